/*
 * Share callback registered by AbstractFbActivity.shareLink. When the Facebook app is installed,
 * any onSuccess counts as a success; without the app, the result must carry a post id. A success
 * goes to onSignInRequested (status 105), a failure reports 106 and a cancel reports 107.
 */
package com.bribevio.abm.mobile.common;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.bribevio.abm.mobile.util.FacebookUtils;
import com.bribevio.abm.mobile.util.Logger;

class FbShareCallback implements FacebookCallback<Sharer.Result> {
    final AbstractFbActivity activity;

    FbShareCallback(AbstractFbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Logger.debug(AbstractFbActivity.LOG_TAG, "Facebook Share Cancelled");
        if (activity.listener != null) {
            activity.listener.onStatusCode(107);
        }
    }

    /**
     * Example: without the app, a result whose post id is null is logged as cancelled but reported
     * as 106, not 107; a null result also gives 106.
     */
    @Override
    public void onSuccess(Sharer.Result result) {
        Logger.debug(AbstractFbActivity.LOG_TAG, "Facebook result: " + result);
        boolean isFBAppInstalled = FacebookUtils.isFacebookAppInstalled(activity);
        Logger.debug(AbstractFbActivity.LOG_TAG, "isFBAppInstalled: " + isFBAppInstalled);
        if (isFBAppInstalled) {
            Logger.debug(AbstractFbActivity.LOG_TAG, "Facebook Share Success");
            activity.onSignInRequested();
        } else if (result != null) {
            String postId = result.getPostId();
            Logger.debug(AbstractFbActivity.LOG_TAG, "Facebook result.getPostId(): " + postId);
            if (postId != null) {
                Logger.debug(AbstractFbActivity.LOG_TAG, "Facebook Share Success");
                activity.onSignInRequested();
            } else {
                Logger.debug(AbstractFbActivity.LOG_TAG, "Facebook Share Cancelled");
                if (activity.listener != null) {
                    activity.listener.onStatusCode(106);
                }
            }
        } else {
            Logger.debug(AbstractFbActivity.LOG_TAG, "onSuccess: FB App not installed and result == null");
            if (activity.listener != null) {
                activity.listener.onStatusCode(106);
            }
        }
    }

    /**
     * Errors report the same 106 as an unconfirmed share, so the listener cannot tell the two
     * apart.
     */
    @Override
    public void onError(FacebookException error) {
        Logger.debug(AbstractFbActivity.LOG_TAG, "Facebook Share Error : " + error.getMessage());
        if (activity.listener != null) {
            activity.listener.onStatusCode(106);
        }
    }
}
