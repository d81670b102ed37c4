/*
 * Base class for a parcelable status: a code string and a message. The parcel constructor reads
 * both fields in the same order that writeToParcel writes them. A concrete subclass needs its own
 * CREATOR to be read back from a parcel.
 */
package com.zennoza.android.sdk.common.messaging;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbstractStatusCode implements Parcelable {

    private final String code;
    private final String message;

    /**
     * Field order must stay code then message, matching writeToParcel.
     */
    protected AbstractStatusCode(Parcel inputParcel) {
        code = inputParcel.readString();
        message = inputParcel.readString();
    }

    public AbstractStatusCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccessful() {
        // Success is judged only by the first character. For example, "0000" succeeds and "1001"
        // fails. The code must not be null.
        return code.startsWith("0");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(message);
    }
}
