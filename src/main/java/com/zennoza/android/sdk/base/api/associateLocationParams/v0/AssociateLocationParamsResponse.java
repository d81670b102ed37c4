/*
 * Response that adds no fields of its own to BaseResponse, so its content is whatever the base
 * class carries.
 */
package com.zennoza.android.sdk.base.api.associateLocationParams.v0;

import com.zennoza.android.sdk.androidbase.common.BaseResponse;

public class AssociateLocationParamsResponse extends BaseResponse {

    private static final long serialVersionUID = 4554043933345637290L;

    public AssociateLocationParamsResponse() {
    }

}
