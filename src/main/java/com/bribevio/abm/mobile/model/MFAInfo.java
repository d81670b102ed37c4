/*
 * Read-only holder for a display string, an error code, a type, a value and an int timer; it has
 * no setters.
 */
package com.bribevio.abm.mobile.model;

public class MFAInfo {
    private String displayString;
    private String errorCode;
    private String type;
    private String value;
    private int timer;

    public String getDisplayString() {
        return displayString;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * The timer is an int and reads 0 when never populated.
     */
    public int getTimer() {
        return timer;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
