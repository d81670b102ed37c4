package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.RestError;

/**
 * Exactly one of the two methods is called per request.
 */
public interface ResponseListener<T> {
    void onSuccess(T response);

    void onError(RestError error);
}
