/*
 * Empty request message for a health check that adds no fields and only labels the base request's
 * text.
 */
package com.zennoza.android.sdk.base.api.healthCheck.v0;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;

public class HealthCheckRequest extends BaseRequest {
	private static final long serialVersionUID = -8790077772956260778L;

	@Override
	public String toString() {
		return "HealthCheckRequest{} " + super.toString();
	}
}
