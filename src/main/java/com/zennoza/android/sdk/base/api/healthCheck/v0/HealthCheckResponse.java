/*
 * Empty response message for a health check; it carries only the state inherited from the base
 * response and labels its text.
 */
package com.zennoza.android.sdk.base.api.healthCheck.v0;

import com.zennoza.android.sdk.androidbase.common.BaseResponse;

public class HealthCheckResponse extends BaseResponse {
	private static final long serialVersionUID = 7399343782194774000L;

	@Override
	public String toString() {
		return "HealthCheckResponse{} " + super.toString();
	}
}
