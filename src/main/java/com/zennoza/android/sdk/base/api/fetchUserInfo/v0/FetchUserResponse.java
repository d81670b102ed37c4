/*
 * Response that extends BaseResponse with one User, tagged 100 for protostuff; the constructors
 * pass code and message up to the base class and can also set the user in the same call.
 */
package com.zennoza.android.sdk.base.api.fetchUserInfo.v0;

import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.androidbase.common.user.User;

import io.protostuff.Tag;

public class FetchUserResponse extends BaseResponse {

    private static final long serialVersionUID = 8554329753754994902L;

    @Tag (100)
    private User userInfo;

    public FetchUserResponse() {
    }

    public FetchUserResponse(String code, String message) {
        super(code, message);
    }

    public FetchUserResponse(String code, String message, User userInfo) {
        super(code, message);
        this.userInfo = userInfo;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public FetchUserResponse setUserInfo(User userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    @Override
    public String toString() {
        // userInfo is left out here, so the output shows empty braces followed by only the base
        // class's text.
        return "FetchUserResponse{} " + super.toString();
    }
}
