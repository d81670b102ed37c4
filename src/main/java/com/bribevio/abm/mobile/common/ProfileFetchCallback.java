/*
 * Bridges ApiManager's profile response to AbstractProfileActivity. Both outcomes first dismiss
 * the progress dialog; an error then goes to onFetchError, and a profile is saved to preferences
 * before onProfileLoaded runs.
 */
package com.bribevio.abm.mobile.common;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.UserProfile;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class ProfileFetchCallback implements ResponseListener<UserProfile> {
    final AbstractProfileActivity owner;

    ProfileFetchCallback(AbstractProfileActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RestError restError) {
        DialogUtils.dismissProgressDialog();
        owner.onFetchError(restError);
    }

    @Override
    public void onSuccess(UserProfile userProfile) {
        DialogUtils.dismissProgressDialog();
        // A null profile skips the saving step but is still passed on to onProfileLoaded.
        if (userProfile != null) {
            owner.saveProfilePrefs(userProfile);
        }
        owner.onProfileLoaded(userProfile);
    }
}
