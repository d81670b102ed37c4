package com.facebook;

/**
 * Stand-in for Facebook's SDK callback (see FacebookSdk).
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
