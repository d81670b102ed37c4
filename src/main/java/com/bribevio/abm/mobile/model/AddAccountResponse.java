/*
 * Response to adding an account, carrying an MFAInfo object and a token string alongside the
 * inherited status fields.
 */
package com.bribevio.abm.mobile.model;

public class AddAccountResponse extends GenericResponse {
    private MFAInfo mfaInfo;
    private String token;

    public MFAInfo getMfaInfo() {
        return mfaInfo;
    }

    public String getToken() {
        return token;
    }
}
