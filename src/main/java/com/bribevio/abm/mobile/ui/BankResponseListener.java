/*
 * Handles the bank-list reply for the add-account screen. Both paths first dismiss the progress
 * dialog. On success it fills the fragment's bank spinner with the banks and the preferred bank,
 * then calls onNavigateBack; otherwise it shows an error dialog.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.BankResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

class BankResponseListener implements ResponseListener<BankResponse>
{
    final AddAccountActivityFragment fragment;
    BankResponseListener(AddAccountActivityFragment this0)
    {
        fragment = this0;
    }

    @Override
    public void onSuccess(BankResponse bankResponse)
    {
        DialogUtils.dismissProgressDialog();
        // The reply can arrive after the fragment has left its activity. Then there is nothing to
        // update, although the progress dialog has already been dismissed.
        if (fragment.getActivity() == null)
        {
            return;
        }
        // A null response, or one flagged as a server failure, goes to the generic error dialog
        // instead.
        if (bankResponse != null && !bankResponse.isServerResponseFailure())
        {
            ArrayList banks = bankResponse.getBanks();
            Logger.debug(AddAccountActivityFragment.TAG, "Banks: " + banks);
            int preferredBank = bankResponse.getPreferredBank();
            Logger.debug(AddAccountActivityFragment.TAG, "getPreferredBank: " + preferredBank);
            // The spinner is filled before onNavigateBack runs, so the fragment sees the new bank
            // list by the time it navigates.
            fragment.setupBankSpinner(banks, preferredBank);
            fragment.onNavigateBack();
        }
        else
        {
            DialogUtils.showErrorDialog(fragment.getActivity(), true);
            Logger.debug(AddAccountActivityFragment.TAG, "bankResponse == null");
        }
    }

    @Override
    public void onError(RestError restError)
    {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getActivity(), restError, true);
    }
}
