package com.bribevio.abm.mobile.model;

/**
 * Request body that links a net-banking account: the bank, the login the user gives for it and a
 * nickname; the MFA step sends the token of the first step with the answer.
 */
public class AddAccountData {
    private int bankId;
    private String userName;
    private String password;
    private String password2;
    private String nickname;
    private String pin;
    private String token;
    private String mfaAnswer;

    public AddAccountData(int bankId, String userName, String password, String password2, String nickname, String pin) {
        this.bankId = bankId;
        this.userName = userName;
        this.password = password;
        this.password2 = password2;
        this.nickname = nickname;
        this.pin = pin;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMfaAnswer(String mfaAnswer) {
        this.mfaAnswer = mfaAnswer;
    }
}
