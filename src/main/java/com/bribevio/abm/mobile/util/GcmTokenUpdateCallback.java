/*
 * Response listener for UserSession.sendGcmToken that only writes the outcome to the debug log
 * under UserSession's tag. Neither success nor error changes any stored state.
 */
package com.bribevio.abm.mobile.util;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;

final class GcmTokenUpdateCallback implements ResponseListener<GenericResponse> {
    @Override
    public void onSuccess(GenericResponse response) {
        Logger.debug(UserSession.TAG, "sendGCMRegistrationTokenUpdateRequest Response : " + response.getStatus());
    }

    @Override
    public void onError(RestError error) {
        Logger.debug(UserSession.TAG, "sendGCMRegistrationTokenUpdateRequest Error: " + error);
    }
}
