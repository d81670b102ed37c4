/*
 * Builds and sends a request that associates a location key with a scan mode, a read time and
 * event parameters. The API object stores these four values, which come from the constructor or
 * the chainable setters, and onPrepare copies them into a new request. execute sends that request
 * with the matching response class. The resulting status depends only on whether a response object
 * is present.
 */
package com.zennoza.android.sdk.services.impl;

import android.content.Context;

import com.zennoza.android.sdk.base.api.associateLocationParams.v0.AssociateLocationParamsRequest;
import com.zennoza.android.sdk.base.api.associateLocationParams.v0.AssociateLocationParamsResponse;
import com.zennoza.android.sdk.base.api.predictLocation.v0.ScanMode;
import com.zennoza.android.sdk.common.messaging.StatusCode;
import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.services.utils.StatusCodeUtils;

import java.util.Date;
import java.util.Map;

public class FocusAssociateLocationParams {

    //Private constructor to make sure class cannot be instantiated
    private FocusAssociateLocationParams(){
    }

    static class AssociateLocationParamsApi extends FocusApi<AssociateLocationParamsRequest, AssociateLocationParamsResponse, Void> {

        private static final long serialVersionUID = 7895470457924899939L;
        /**
         * Stays ON_DEMAND when the no-argument constructor is used and setScanMode is never
         * called.
         */
        private ScanMode scanMode = ScanMode.ON_DEMAND;
        private String locationKey;
        private Date scanTime;
        private Map<String,String> eventParams;

        public AssociateLocationParamsApi() {

        }

        public AssociateLocationParamsApi(ScanMode scanMode, String locationKey, Date scanTime, Map<String,String> eventParams){
            this.scanMode = scanMode;
            this.locationKey = locationKey;
            this.scanTime = scanTime;
            this.eventParams = eventParams;
        }

        @Override
        public void execute(Context context, AssociateLocationParamsRequest apiRequestObject) {
            execute(context,apiRequestObject, AssociateLocationParamsResponse.class);

        }

        /**
         * Replaces the base logic. The execution exception and onPostExecute are ignored, so a
         * null response always reports serverUnreachableFailure, even when the server returned a
         * status code error. The base step that disables the client service level is also skipped.
         */
        @Override
        protected StatusCodeObjectWrapper<Void> getStatusOnPostExecute(Context context) {
            if(getApiResponseObject() != null){
                return new StatusCodeObjectWrapper<Void>(StatusCode.successfulStatusCode(), null);
            }
            return new StatusCodeObjectWrapper<Void>(StatusCodeUtils.serverUnreachableFailure(), null);

        }

        @Override
        protected AssociateLocationParamsRequest onPrepare(Context context) {
            // The values are read only when prepare runs, so setter calls made after prepare do
            // not change the stored request until prepare is called again. Null fields are passed
            // through unchanged.
            return new AssociateLocationParamsRequest().setLocationKey(locationKey).setReadTime(scanTime).setScanMode(scanMode).setEventParams(eventParams);
        }
        public AssociateLocationParamsApi setEventParams(Map<String,String> eventParams){
            this.eventParams = eventParams;
            return this;
        }
        public AssociateLocationParamsApi setLocationKey(String locationKey){
            this.locationKey = locationKey;
            return this;
        }
        public AssociateLocationParamsApi setScanMode(ScanMode scanMode){
            this.scanMode = scanMode;
            return this;
        }
        public AssociateLocationParamsApi setScanTime(Date scanTime){
            this.scanTime = scanTime;
            return this;
        }
    }
}
