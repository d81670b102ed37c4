/*
 * Base for activities that sign a user in with Facebook, fetch their basic profile and share a
 * link. onCreate creates the CallbackManager, login and share register their callbacks on it, and
 * onActivityResult forwards SDK results to it. The package's callback classes call back into this
 * activity and report to the one listener, either as an FBUser carrying a status code or as a bare
 * code. The fetched id and name are also written to the user preferences.
 */
package com.bribevio.abm.mobile.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.FBUser;
import com.bribevio.abm.mobile.ui.CircleBitmapTransformation;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.FacebookUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.UserSession;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractFbActivity extends BaseActivity {
    /**
     * Package-visible so the Facebook callback classes log under the same tag.
     */
    static final String LOG_TAG = AbstractFbActivity.class.getSimpleName();

    /**
     * Package-visible because the callback classes report through it; every use checks for null,
     * so results are dropped while no listener is set.
     */
    FbLoginListener listener;
    protected ShareDialog shareDialog;
    private CallbackManager callbackManager;
    private FacebookCallback<LoginResult> loginCallback = new FbLoginCallback(this);
    private FacebookCallback<Sharer.Result> shareCallback = new FbShareCallback(this);

    /**
     * Called by FbBasicInfoCallback with the Graph response. Keys missing from the object leave
     * that FBUser field unset, and the email is trimmed. Preferences are saved before the listener
     * gets the user with status 103. A JSONException goes to onLoginError, which reports 104
     * instead.
     */
    void handleBasicInfoResponse(JSONObject object) {
        Logger.debug(LOG_TAG, "handleBasicInfoFetchCompletedResponse-object : " + object);
        FBUser user = new FBUser();
        try {
            user.setStatusCode(103);
            if (object.has("email")) {
                String email = object.getString("email");
                if (email != null) {
                    user.setEmail(email.trim());
                }
            }
            if (object.has("id")) {
                user.setFacebookId(object.getString("id"));
            }
            if (object.has("name")) {
                user.setName(object.getString("name"));
            }
            Logger.debug(LOG_TAG, "Id : " + user.getFacebookId());
            Logger.debug(LOG_TAG, "Name : " + user.getName());
            Logger.debug(LOG_TAG, "Email : " + user.getEmail());
            saveUserPrefs(user);
            if (listener != null) {
                listener.onUserInfo(user);
            }
        } catch (JSONException e) {
            Logger.debug(LOG_TAG, "JSONException in OnFacebookBasicInfoResponse : " + e.getMessage());
            onLoginError();
            e.printStackTrace();
        }
    }

    /**
     * Stores only the Facebook id and name; the email is not written here.
     */
    private void saveUserPrefs(FBUser user) {
        HashMap<String, Object> prefs = new HashMap<>();
        prefs.put("pref_facebook_id", user.getFacebookId());
        prefs.put("pref_fb_user_name", user.getName());
        UserSession.savePrefs(this, prefs);
    }

    /**
     * Shared failure path for the info fetch: logs out through FacebookUtils, then reports 104.
     */
    void onLoginError() {
        FacebookUtils.logout();
        if (listener != null) {
            listener.onStatusCode(104);
        }
    }

    /**
     * The SDK is initialised only once per process, but each call creates a new CallbackManager,
     * so callbacks registered on an earlier one no longer receive forwarded results.
     */
    protected void initFacebookSdk() {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
        }
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Called by FbShareCallback for a share it counts as successful; sends an FBUser with no data
     * and status 105.
     */
    void onSignInRequested() {
        FBUser user = new FBUser();
        user.setStatusCode(105);
        if (listener != null) {
            listener.onUserInfo(user);
        }
    }

    /**
     * Sends the Graph me request asynchronously; FbBasicInfoCallback then routes the reply to
     * handleBasicInfoResponse, or to onLoginError if no JSON object comes back. Only id, name and
     * email are read from the reply.
     */
    protected void fetchUserInfo(AccessToken currentAccessToken) {
        GraphRequest request = GraphRequest.newMeRequest(currentAccessToken, new FbBasicInfoCallback(this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public void setListener(FbLoginListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty id loads nothing and leaves the ImageView unchanged; otherwise the large
     * picture for that id is loaded and passed through CircleBitmapTransformation.
     */
    protected void loadProfilePicture(String facebookId, ImageView imageView) {
        if (!TextUtils.isEmpty(facebookId)) {
            String url = "https://graph.facebook.com/" + facebookId + "/picture?type=large";
            Picasso.with(this).load(url)
                    .transform(new CircleBitmapTransformation())
                    .into(imageView);
        }
    }

    /**
     * Each call creates and registers a new ShareDialog. If the dialog cannot show link content,
     * nothing is shown and the listener hears nothing. A null quote or hashtag, and a null or
     * empty image URL, are left out; the content URL always comes from the fb_app_link_url
     * resource.
     */
    protected void shareLink(String shareQuote, String hashtag, String imageUrl) {
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, shareCallback);
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            if (shareQuote != null) {
                builder.setQuote(shareQuote);
            }
            if (hashtag != null) {
                builder.setShareHashtag(new ShareHashtag.Builder().setHashtag(hashtag).build());
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                builder.setImageUrl(Uri.parse(imageUrl));
            }
            builder.setContentUrl(Uri.parse(getString(R.string.fb_app_link_url)));
            ShareLinkContent root = builder.build();
            shareDialog.show(root);
        }
    }

    /**
     * When a current token exists, isExpired is only logged: with network the user info is fetched
     * at once, without it the progress dialog is dismissed and a no-network dialog shown. With no
     * token, the login callback is registered and login starts; its result arrives through
     * onActivityResult.
     */
    public void startFacebookLogin() {
        Logger.debug(LOG_TAG, "AccessToken.getCurrentAccessToken(): " + AccessToken.getCurrentAccessToken());
        if (AccessToken.getCurrentAccessToken() != null) {
            Logger.debug(LOG_TAG, "AccessToken.getCurrentAccessToken().isExpired(): " + AccessToken.getCurrentAccessToken().isExpired());
            if (ConnectivityUtils.isNetworkAvailable(this)) {
                fetchUserInfo(AccessToken.getCurrentAccessToken());
            } else {
                DialogUtils.dismissProgressDialog();
                ConnectivityUtils.showNoNetworkDialog(this, false);
            }
        } else {
            LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile, user_friends, email"));
        }
    }

    /**
     * A cancelled result is reported as 107 whatever its request code and is not forwarded; every
     * other result goes to callbackManager, which dispatches it to the registered login or share
     * callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(LOG_TAG, "onActivityResult: resultCode: " + resultCode + " requestCode: " + requestCode);
        if (resultCode == Activity.RESULT_CANCELED) {
            if (listener != null) {
                listener.onStatusCode(107);
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug(LOG_TAG, "AbstractFBActivity: onCreate");
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that callbackManager is non-null before any login, share or
        // onActivityResult uses it.
        initFacebookSdk();
    }

    /**
     * onUserInfo gets an FBUser with status 101 after login, 103 with fetched data or 105 after a
     * share; onStatusCode gets 102 on a login error, 104 on a failed info fetch, 106 on a failed
     * share and 107 on a cancel.
     */
    public interface FbLoginListener {
        public void onUserInfo(FBUser user);

        public void onStatusCode(int statusCode);
    }
}
