package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.RestError;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Base of the Retrofit callbacks of ApiManager: a failed request reaches onError as a RestError
 * with the HTTP status, or RestError.NETWORK_ERROR when no answer came. Subclasses override
 * onError or onFailure; onError hands on to onFailure.
 */
public abstract class BaseCallback<T> implements Callback<T> {

    @Override
    public void failure(RetrofitError error) {
        Response response = error.getResponse();
        int code = response != null ? response.getStatus()
                : error.getKind() == RetrofitError.Kind.NETWORK ? RestError.NETWORK_ERROR : 0;
        onError(new RestError(code, error.getMessage()));
    }

    public void onError(RestError error) {
        onFailure(error);
    }

    public void onFailure(RestError error) {
    }
}
