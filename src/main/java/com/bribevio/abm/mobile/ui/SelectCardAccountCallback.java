/*
 * Handles the card response for SelectCardFragment, dismissing the progress dialog first on every
 * path. On success, with an attached activity and a non-failed response that has accounts, it
 * turns the accounts into list items and shows them. In every other case it shows an error dialog.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class SelectCardAccountCallback implements ResponseListener<AccountResponse> {

    final SelectCardFragment fragment;

    SelectCardAccountCallback(SelectCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AccountResponse accountResponse) {
        DialogUtils.dismissProgressDialog();
        if (fragment.getActivity() != null) {
            if (accountResponse != null && !accountResponse.isServerResponseFailure() && accountResponse.getAccounts() != null) {
                fragment.showCards(fragment.buildItems(accountResponse.getAccounts()));
            } else {
                DialogUtils.showErrorDialog(fragment.getActivity(), true);
            }
        }
    }

    @Override
    public void onError(RestError apiError) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getActivity(), apiError, true);
    }
}
