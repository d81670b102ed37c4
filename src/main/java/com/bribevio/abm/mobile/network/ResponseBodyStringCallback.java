/*
 * Reads a raw Retrofit Response body into one String and hands that String to a ResponseListener;
 * errors pass straight through.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.RestError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import retrofit.client.Response;

class ResponseBodyStringCallback extends BaseCallback {
    final ApiManager owner;
    final ResponseListener callback;

    ResponseBodyStringCallback(ApiManager owner, ResponseListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    public void onSuccess(Response response, Response response2) {
        StringBuilder stringBuffer = new StringBuilder();
        try {
            // The reader decodes with the platform default charset.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getBody().in()));
            String line = null;
            try {
                // Lines are joined with no separator, so a body of "a\nb" becomes "ab".
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException iox) {
            iox.printStackTrace();
        }
        // This line is also reached after an IOException: the stack trace is printed, and whatever
        // was read so far, possibly an empty string, is still delivered through onSuccess.
        String body = stringBuffer.toString();
        callback.onSuccess(body);
    }

    @Override
    public void success(Object o, Response response) {
        onSuccess((Response) o, response);
    }
}
