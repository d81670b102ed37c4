package com.zennoza.android.sdk.services.impl;

import android.content.Context;

import com.zennoza.android.sdk.base.api.healthCheck.v0.HealthCheckRequest;
import com.zennoza.android.sdk.base.api.healthCheck.v0.HealthCheckResponse;

/**
 * FocusHealthCheckService is the class that has encapsulates the
 * {@link HealthCheckRequest} and the {@link HealthCheckResponse} in one place
 * to be leveraged and re-used. Take a look at the
 * {@link FocusHealthCheckService.HealthCheckApi} to see how an
 * API is created and leveraged.
 * 
 */
public class  FocusHealthCheckService {
    
    /**
     * Health check call: onPrepare builds an empty request, and execute expects
     * HealthCheckResponse.
     */
    static class HealthCheckApi extends
            FocusApi<HealthCheckRequest, HealthCheckResponse, Void> {

        private static final long serialVersionUID = -805806784687095712L;

        @Override
        public void execute(Context context, HealthCheckRequest request) {
            // Passes the response class on to the generic FocusApi execute.
            execute(context, request, HealthCheckResponse.class);
        }

        @Override
        protected HealthCheckRequest onPrepare(Context context) {

            /*
             * Optionally you can add some pre-processing functionality in here
             */

            return new HealthCheckRequest();
        }
    }

}
