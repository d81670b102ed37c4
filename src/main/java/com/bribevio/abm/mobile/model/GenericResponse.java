/*
 * Base response holding a numeric code, a reason and a status string, with two helpers that
 * compare the status against failure and success, ignoring case.
 */
package com.bribevio.abm.mobile.model;

import android.text.TextUtils;

public class GenericResponse {
    private int    code;
    private String reason;
    private String status;

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    /**
     * A null status yields false here, and isStatusSuccess also yields false, so a missing status
     * counts as neither failure nor success.
     */
    public boolean isServerResponseFailure() {
        boolean is = false;
        if (status != null && status.equalsIgnoreCase("failure")) {
            is = true;
        }
        return is;
    }
    
    public boolean isStatusSuccess() {
        boolean is = false;
        // TextUtils.isEmpty treats both null and an empty string as empty, so either case returns
        // false.
        if (!TextUtils.isEmpty(status)) {
            if (status.equalsIgnoreCase("success")) {
                is = true;
            }
        }
        return is;
    }
}
