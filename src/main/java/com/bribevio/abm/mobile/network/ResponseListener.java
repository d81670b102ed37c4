package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.RestError;

/**
 * Exactly one of onSuccess and onError is called per request. A listener implements onSuccess, or
 * onResponse, which onSuccess hands on to.
 */
public interface ResponseListener<T> {
    default void onSuccess(T response) {
        onResponse(response);
    }

    default void onResponse(T response) {
    }

    void onError(RestError error);
}
