/*
 * Handles the resolve-conflict response for SelectCardTypeActivityFragment. On success it
 * dismisses the progress dialog. If the fragment still has an activity and the response is usable,
 * it marks a card selected when the accounts contain cards, then maps the launching intent's card
 * action to a MyCards launch type. Finally it opens MyCards with the accounts and finishes the
 * activity. A null or failed response shows an error dialog instead.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.manager.AccountManager;
import com.bribevio.abm.mobile.model.Account;
import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

class ResolveConflictCallback implements ResponseListener<AccountResponse> {

    final SelectCardTypeActivityFragment fragment;

    ResolveConflictCallback(SelectCardTypeActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AccountResponse result) {
        DialogUtils.dismissProgressDialog();
        Logger.debug(SelectCardTypeActivityFragment.tag, "sendResolveConflict success. Cards: " + result);
        // The callback may arrive after the fragment has detached. With no activity nothing more
        // happens, although the progress dialog has already been dismissed.
        if (fragment.getActivity() != null) {
            if (result != null && !result.isServerResponseFailure()) {
                ArrayList<Account> bankAccounts = result.getAccounts();
                if (fragment.hasCards(bankAccounts)) {
                    fragment.markCardSelected();
                }
                Logger.debug(SelectCardTypeActivityFragment.tag, "bankAccounts: " + bankAccounts);
                // A missing extra, or any action other than ADD_ACCOUNT or IMPORT_ACCOUNTS, leaves
                // cardType null when it is passed to openMyCards.
                SelectCardTypeActivity.CardTypeAction cardAction =
                        (SelectCardTypeActivity.CardTypeAction) fragment.getActivity().getIntent().getSerializableExtra("selectcard_launch_type");
                MyCardsActivity.LaunchType cardType = null;
                if (cardAction == SelectCardTypeActivity.CardTypeAction.ADD_ACCOUNT) {
                    cardType = MyCardsActivity.LaunchType.ADD_ACCOUNT;
                } else if (cardAction == SelectCardTypeActivity.CardTypeAction.IMPORT_ACCOUNTS) {
                    cardType = MyCardsActivity.LaunchType.IMPORT_ACCOUNTS;
                }
                AccountManager.getInstance().openMyCards(fragment.getActivity(), bankAccounts, cardType);
                // Finishing right after starting MyCards removes this screen from the back stack.
                fragment.getActivity().finish();
            } else {
                DialogUtils.showErrorDialog(fragment.getActivity(), false);
                Logger.debug(SelectCardTypeActivityFragment.tag, "response == null");
            }
        }
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getActivity(), error, false);
    }
}
