/*
 * Request with no fields of its own beyond BaseRequest; its toString prints an empty brace pair
 * followed by the base class's text.
 */
package com.zennoza.android.sdk.base.api.fetchUserInfo.v0;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;

public class FetchUserRequest extends BaseRequest {

    private static final long serialVersionUID = -5841532754482003179L;

    public FetchUserRequest() {
    }

    @Override
    public String toString() {
        return "FetchUserRequest{} " + super.toString();
    }
}
