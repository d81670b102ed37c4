/*
 * Handles the user profile response for SmsReceiver. A non-null profile is passed to
 * saveUserProfile, and a failed request dismisses the shared dialog through DialogUtils.
 */
package com.bribevio.abm.mobile.receiver;

import android.content.Context;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.UserProfile;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class UserProfileCallback implements ResponseListener<UserProfile> {
    final SmsReceiver receiver;
    final Context context;

    UserProfileCallback(SmsReceiver smsReceiver, Context context) {
        receiver = smsReceiver;
        this.context = context;
    }

    @Override
    public void onError(RestError restError) {
        DialogUtils.dismissDialog();
    }

    @Override
    public void onSuccess(UserProfile userProfile) {
        // A null body on success is ignored: nothing is saved and the dialog is left as it is.
        if (userProfile != null) {
            receiver.saveUserProfile(context, userProfile);
        }
    }
}
