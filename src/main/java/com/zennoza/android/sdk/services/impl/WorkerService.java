/*
 * Single-method callback contract for handling a central service response with a context.
 */
package com.zennoza.android.sdk.services.impl;

import android.content.Context;

import com.zennoza.android.sdk.androidbase.common.BaseResponse;

public interface WorkerService {
    void processResponse(Context context, BaseResponse apiResponse);
}
