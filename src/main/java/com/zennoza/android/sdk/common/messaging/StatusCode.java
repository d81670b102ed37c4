package com.zennoza.android.sdk.common.messaging;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The status of an SDK call: a code, where "0" and any code starting with "0" mean success, and a
 * message. It travels as a Parcelable extra (IntentUtils) and inside listener callbacks.
 */
public class StatusCode extends AbstractStatusCode {

    public static final Parcelable.Creator<StatusCode> CREATOR = new Parcelable.Creator<StatusCode>() {
        @Override
        public StatusCode createFromParcel(Parcel in) {
            return new StatusCode(in);
        }

        @Override
        public StatusCode[] newArray(int size) {
            return new StatusCode[size];
        }
    };

    protected StatusCode(Parcel inputParcel) {
        super(inputParcel);
    }

    public StatusCode(String code, String message) {
        super(code, message);
    }

    public static StatusCode newStatusCode(String code, String message) {
        return new StatusCode(code, message);
    }

    public static StatusCode successfulStatusCode() {
        return new StatusCode("0", "Success");
    }
}
