/*
 * Request built on BaseRequest carrying a single User object under protostuff tag 100. The field
 * is named userForm, while its accessors and toString label it newUserInfo. Both names refer to
 * the same value, which can be set through the constructor or the chained setter.
 */
package com.zennoza.android.sdk.base.api.updateUserInfo.v0;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;
import com.zennoza.android.sdk.androidbase.common.user.User;

import io.protostuff.Tag;

public class UpdateUserInfoRequest extends BaseRequest {

    private static final long serialVersionUID = -2247284625884914292L;

    @Tag(100)
    private User userForm;

    public UpdateUserInfoRequest() {
    }

    public UpdateUserInfoRequest(User userForm) {
        this.userForm = userForm;
    }

    public User getNewUserInfo() {
        return userForm;
    }

    public UpdateUserInfoRequest setNewUserInfo(User userForm) {
        this.userForm = userForm;
        return this;
    }

    @Override
    public String toString() {
        return "UpdateUserInfoRequest{" +
                "newUserInfo=" + userForm +
                "} " + super.toString();
    }
}
