/*
 * Request with no fields of its own: its content comes from BaseRequest, and toString prints an
 * empty brace pair followed by the base-class text.
 */
package com.zennoza.android.sdk.base.api.unregisterUser.v0;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;

public class UnregisterUserRequest extends BaseRequest {

    private static final long serialVersionUID = 3953386642062541666L;

    @Override
    public String toString() {
        return "UnregisterUserRequest{} " + super.toString();
    }
}
