/*
 * Request with no fields of its own: everything it carries comes from BaseRequest, whose text
 * toString appends after an empty brace pair.
 */
package com.zennoza.android.sdk.base.api.unregisterService.v0;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;

public class UnregisterServiceRequest extends BaseRequest {

    private static final long serialVersionUID = -3429140744574225223L;

    @Override
    public String toString() {
        return "UnregisterServiceRequest{} " + super.toString();
    }
}
