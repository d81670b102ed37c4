/*
 * Makes sure the FocusSdk is ready before asking it to predict a location. If setup is already
 * complete it predicts at once; otherwise it initializes the SDK and lets FocusInitListener
 * predict after a successful callback.
 */
package com.bribevio.abm.mobile.manager;

import android.content.Context;
import android.os.Handler;

import com.zennoza.android.sdk.FocusSdk;
import com.zennoza.android.sdk.common.internal.state.FocusSdkState;
import com.zennoza.android.sdk.services.exceptions.FocusSdkInitializationException;
import com.bribevio.abm.mobile.util.Logger;

public class FocusLocationManager  {
    private static FocusLocationManager instance;
    /**
     * Package-visible so FocusInitListener can query setup state with the same context; it is set
     * once, from the first getInstance call.
     */
    Context context;
    private FocusLocationManager(Context context) {
        this.context = context;
    }
    public static FocusLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new FocusLocationManager(context);
        }
        return instance;
    }
    public static final String TAG = FocusLocationManager.class.getSimpleName();
    private Handler handler = new Handler();

    /**
     * Callers must handle the declared exception from the immediate path; failures inside the
     * asynchronous init path are caught and printed by FocusInitListener instead.
     */
    public void initLocation() throws FocusSdkInitializationException {
        Logger.debug(TAG, FocusSdk.getSetupState(context).toString());
        if (FocusSdkState.ALL_OK.equals(FocusSdk.getSetupState(context))) {
            FocusSdk.getInstance().predictLocation();
        } else {
            FocusSdk.initialize(context, new FocusInitListener(this));
        }
    }
}
