/*
 * Plain holder for a Facebook-derived user profile: date of birth, email, Facebook id, mobile
 * number and name, plus an error message and an int status code. Every field has a matching getter
 * and setter, and none of them checks its input.
 */
package com.bribevio.abm.mobile.model;

public class FBUser {

    private String mDOB;
    private String mEmail;
    private String mErrorMessage;
    private String mFacebookId;
    private String mMobileNo;
    private String mName;
    /**
     * Primitive, so it reads 0 until setStatusCode is called.
     */
    private int    mStatusCode;

    public String getDOB() {
        return mDOB;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getFacebookId() {
        return mFacebookId;
    }

    public String getMobileNo() {
        return mMobileNo;
    }

    public String getName() {
        return mName;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * Stores the date of birth exactly as given; no format is checked.
     */
    public void setDOB(String dOB) {
        mDOB = dOB;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public void setFacebookId(String facebookId) {
        mFacebookId = facebookId;
    }

    public void setMobileNo(String mobileNo) {
        mMobileNo = mobileNo;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }
}
