/*
 * Passes a list of NotificationSettingData, or a RestError, from Retrofit to a ResponseListener.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.NotificationSettingData;
import com.bribevio.abm.mobile.model.RestError;

import java.util.ArrayList;

import retrofit.client.Response;

class NotificationSettingListCallback extends BaseCallback {
    final ApiManager owner;
    final ResponseListener callback;

    NotificationSettingListCallback(ApiManager owner, ResponseListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    public void onSuccess(ArrayList<NotificationSettingData> notificationSettingDataList, Response response) {
        callback.onSuccess(notificationSettingDataList);
    }

    @Override
    public void success(Object o, Response response) {
        // The raw ArrayList cast checks only the container, so element types are not verified
        // here; an empty list is forwarded as it is.
        onSuccess((ArrayList) o, response);
    }
}
