/*
 * Receives the asynchronous Graph me reply started by AbstractFbActivity.fetchUserInfo and routes
 * it back. A JSON object goes to handleBasicInfoResponse and a null object goes to onLoginError,
 * which reports 104; the GraphResponse itself is only logged.
 */
package com.bribevio.abm.mobile.common;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.bribevio.abm.mobile.util.Logger;

import org.json.JSONObject;

class FbBasicInfoCallback implements GraphRequest.GraphJSONObjectCallback {
    final AbstractFbActivity activity;

    FbBasicInfoCallback(AbstractFbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        if (response != null) {
            Logger.debug(AbstractFbActivity.LOG_TAG, "fetchFBUserBasicInfo:response:  " + response.toString());
        }
        if (object != null) {
            activity.handleBasicInfoResponse(object);
        } else {
            activity.onLoginError();
        }
    }
}
