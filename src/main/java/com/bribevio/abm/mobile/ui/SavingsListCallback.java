/*
 * Handles the server reply for the savings summary. A successful status stores the summary in the
 * fragment, binds it to the views and shows the container; a null summary, a failed status or an
 * error shows a retryable error dialog.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.ui.items.SavingsSummary;
import com.bribevio.abm.mobile.util.DialogUtils;

class SavingsListCallback implements ResponseListener<SavingsSummary> {

  final MySavingsListFragment fragment;
  private final View rootView;

  SavingsListCallback(MySavingsListFragment fragment, View view) {
    this.fragment = fragment;
    rootView = view;
  }

  public void onError(RestError restError) {
    // The progress dialog is dismissed on both success and error.
    DialogUtils.dismissProgressDialog();
    DialogUtils.showErrorDialog(fragment.getActivity(), restError, true);
  }

  public void onSuccess(SavingsSummary savingsSummary) {
    DialogUtils.dismissProgressDialog();
    if (savingsSummary != null) {
      if (savingsSummary.isStatusSuccess()) {
        // The data is stored before bindViews renders it.
        fragment.savingsInfo = savingsSummary;
        fragment.bindViews(rootView);
        // 0 is View.VISIBLE, so the container appears only after its views hold the new data.
        fragment.container.setVisibility(0);
        return;
      } else {
        DialogUtils.showErrorDialog(fragment.getActivity(), true);
        return;
      }
    } else {
      DialogUtils.showErrorDialog(fragment.getActivity(), true);
      return;
    }
  }
}
