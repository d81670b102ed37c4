/*
 * Handles the login result when adding an account: a successful login asks the owning fragment to
 * add the account, using the details held by the AddAccountCallback, and any other outcome shows a
 * generic error dialog.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.manager.LoginManager;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.util.DialogUtils;

class AddAccountLoginCallback implements LoginManager.LoginCallback {

    final AddAccountCallback fragment;
    AddAccountLoginCallback(AddAccountCallback fragment){
        this.fragment = fragment;
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.showErrorDialog(fragment.fragment.getActivity(), null, false);
    }

    @Override
    public void onSuccess(User user) {
        // A null user falls through, so no account is added and no dialog is shown.
        if(user != null){
            String status = user.getStatus();
            if(status != null && status.equalsIgnoreCase("success")){
                fragment.fragment.addAccount(fragment.accountType, fragment.userName, fragment.password, fragment.pin, fragment.email, fragment.phone);
            }else{
                DialogUtils.dismissProgressDialog();
                DialogUtils.showErrorDialog(fragment.fragment.getActivity(), null, false);
            }
        }
    }
}
