package com.bribevio.abm.mobile.model;

/**
 * Registration request: the login fields plus where the user came from and the phone's OS.
 */
public class RegisterData extends LoginData {
    private String leadSource;
    private String mobileOs;
    private String origin;

    public void setLeadSource(String leadSource) {
        this.leadSource = leadSource;
    }

    public void setMobileOs(String mobileOs) {
        this.mobileOs = mobileOs;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
