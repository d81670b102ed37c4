/*
 * Builds and runs the calls that register and unregister this device's service with the central
 * service. Each call is a FocusApi subclass: it supplies its request in onPrepare, runs it through
 * the typed execute overload, and applies the response in onPostExecute. Registration sends OS,
 * kernel, model and device identifier details, then stores the returned server time and
 * configurations. On a sync executor it also asks FocusServices to process SDK verification.
 * Unregistration sends an empty request and only refreshes the stored configurations, read through
 * getApiResponseObject after execution.
 */
package com.zennoza.android.sdk.services.impl;

import android.content.Context;

import com.zennoza.android.sdk.base.api.registerService.v0.RegisterServiceRequest;
import com.zennoza.android.sdk.base.api.registerService.v0.RegisterServiceResponse;
import com.zennoza.android.sdk.base.api.unregisterService.v0.UnregisterServiceRequest;
import com.zennoza.android.sdk.base.api.unregisterService.v0.UnregisterServiceResponse;
import com.zennoza.android.sdk.common.internal.utils.BaseContextUtils;
import com.zennoza.android.sdk.services.exceptions.FocusInvalidConfigurationException;
import com.zennoza.android.sdk.services.exceptions.FocusSdkInitializationException;

/**
 * Contains the APIs for registering and unregistering the service with the central service.
 */
class FocusStateManagementService {
    /**
     * Private constructor to disable external instantiation.
     */
    private FocusStateManagementService() {}

    /**
     * Api to access the registerService Central Service API.
     */
    static class RegisterServiceApi extends FocusApi<RegisterServiceRequest, RegisterServiceResponse, Void> {
        private static final long serialVersionUID = -1221094372884181611L;

        @Override
        protected RegisterServiceRequest onPrepare(Context context) {
            // The OS version field joins two values with a colon, so OS "X" and SDK level "Y" are
            // sent as "X:Y"; UpdateDeviceConfigurationApi sends only the OS part.
            RegisterServiceRequest registerServiceRequest = new RegisterServiceRequest()
                    .setOsVersion(BaseContextUtils.getOsVersion() + ":" + BaseContextUtils.getAndroidSdkVersion())
                    .setModelInfo(BaseContextUtils.getModelInfo())
                    .setKernelVersion(BaseContextUtils.getKernelVersion())
                    .setDeviceIdentifier(BaseContextUtils.getDeviceUniqueIdentifier(context));
            return registerServiceRequest;
        }

        @Override
        protected boolean shouldRequestBePermanentlyPersisted() {
            return true;
        }

        @Override
        protected boolean shouldPostProcessRequest() {
            return true;
        }

        @Override
        public void execute(Context context, RegisterServiceRequest request) {
            // Delegates to the inherited three-argument execute with the response class, so the
            // base can build the RegisterServiceResponse that getApiResponseObject later returns.
            execute(context, request, RegisterServiceResponse.class);
        }

        @Override
        public void onPostExecute(Context context) {
            /* Update server time */
            FocusCommonsService.updateServerTime(getApiResponseObject().getServerTime(), context);

            /* Update persistent configuration */
            FocusCommonsService.updateDatabases(context, false, getApiResponseObject().getUserConfiguration(),
                    getApiResponseObject().getClientConfiguration(), getCentralService());

            // SDK verification runs only on the sync executor path, and its initialization and
            // configuration exceptions end here without reaching the caller of onPostExecute.
            if(isSyncExecutor()) {
                try {
                    FocusServices.getInstance().processSdkVerified(context, getCentralService());
                } catch(FocusSdkInitializationException ex) {
                } catch(FocusInvalidConfigurationException ex) {
                }
            }
        }
    }

    /**
     * Api to access the unregisterService Central Service API.
     */
    static class UnregisterServiceApi extends FocusApi<UnregisterServiceRequest, UnregisterServiceResponse, Object> {
        private static final long serialVersionUID = 8052467340863906108L;

        @Override
        protected UnregisterServiceRequest onPrepare(Context context) {
            UnregisterServiceRequest unregisterServiceRequest = new UnregisterServiceRequest();
            return unregisterServiceRequest;
        }

        @Override
        protected boolean shouldRequestBePermanentlyPersisted() {
            return true;
        }

        @Override
        protected boolean shouldPostProcessRequest() {
            return true;
        }

        @Override
        public void execute(Context context, UnregisterServiceRequest request) {
            execute(context, request, UnregisterServiceResponse.class);
        }

        @Override
        public void onPostExecute(Context context) {
            // Unlike registration, this passes true as the second updateDatabases argument and
            // does not update the server time.
            FocusCommonsService.updateDatabases(context, true, getApiResponseObject().getUserConfiguration(),
                    getApiResponseObject().getClientConfiguration(), getCentralService());
        }
    }

}
