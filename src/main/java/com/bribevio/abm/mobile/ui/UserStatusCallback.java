/*
 * Handles the login-status result for AddAccountResponseCallback. When the status equals
 * "success", ignoring case, it adds the holder's account name through the holder's fragment. Any
 * other status, including null, dismisses the progress dialog and shows an error.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.manager.LoginManager;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.util.DialogUtils;

class UserStatusCallback implements LoginManager.LoginCallback {

    final AddAccountResponseCallback holder;

    UserStatusCallback(AddAccountResponseCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.showErrorDialog(holder.fragment.getActivity(), null, false);
    }

    @Override
    public void onSuccess(User userInfo) {
        // A null user shows no dialog and leaves the progress dialog as it was.
        if (userInfo != null) {
            String status = userInfo.getStatus();
            if (status != null && status.equalsIgnoreCase("success")) {
                holder.fragment.addAccount(holder.accountName);
            } else {
                DialogUtils.dismissProgressDialog();
                DialogUtils.showErrorDialog(holder.fragment.getActivity(), null, false);
            }
        }
    }
}
