package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.AddAccountData;
import com.bribevio.abm.mobile.model.Bank;
import com.bribevio.abm.mobile.model.MFAInfo;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

/**
 * Links a net-banking account: the bank and the login the user has there (some banks ask a PIN, a
 * nickname or the password twice), then the bank's extra question when it asks one. The link is
 * then followed on AddAccountValidationActivity.
 */
public class AddAccountActivityFragment extends Fragment {

    static final String TAG = AddAccountActivityFragment.class.getSimpleName();

    Spinner bankSpinner;
    /** The details of the link started last; the answer to the bank's question goes with them. */
    private AddAccountData pendingAccount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_account, container, false);
        bankSpinner = (Spinner) view.findViewById(R.id.bank_spinner);
        view.findViewById(R.id.add_account_submit).setOnClickListener(new AddAccountClickListener(this));
        view.findViewById(R.id.btn_how).setOnClickListener(new LearnHowClickListener(this));
        view.findViewById(R.id.mfa_submit).setOnClickListener(new MfaAnswerSubmitListener(this));
        view.findViewById(R.id.password_hide_show_btn).setOnClickListener(
                new AddAccountPasswordToggleListener(this, (EditText) view.findViewById(R.id.password)));
        loadBanks();
        return view;
    }

    private void loadBanks() {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading));
            ApiManager.getInstance(getActivity()).getBanks(false, new BankResponseListener(this));
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    AddAccountActivity getHostActivity() {
        return (AddAccountActivity) getActivity();
    }

    /**
     * Shows the banks with the preferred one selected.
     */
    void setupBankSpinner(ArrayList banks, int preferredBank) {
        ArrayAdapter<Bank> adapter = new ArrayAdapter<Bank>(getActivity(), R.layout.spinner_item, banks);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_normal);
        bankSpinner.setAdapter(adapter);
        for (int i = 0; i < banks.size(); i++) {
            if (((Bank) banks.get(i)).getId() == preferredBank) {
                bankSpinner.setSelection(i);
            }
        }
        bankSpinner.setOnItemSelectedListener(new AddAccountBankSpinnerListener(this));
    }

    /**
     * Brings the user back to the form, which stays hidden while the banks load.
     */
    void onNavigateBack() {
        getView().findViewById(R.id.add_account_form).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.mfa_panel).setVisibility(View.GONE);
    }

    String textOrNull(Editable text) {
        return TextUtils.isEmpty(text) ? null : text.toString();
    }

    /**
     * The login and password are always needed; bank 11 also asks the password twice and bank 7 a
     * nickname.
     */
    boolean isFormValid(int bankId, String userName, String password, String password2, String nickname) {
        return userName != null && password != null
                && (bankId != 11 || password2 != null)
                && (bankId != 7 || nickname != null);
    }

    void clearInputs() {
        View view = getView();
        if (view != null) {
            ((EditText) view.findViewById(R.id.customer_id)).setText("");
            ((EditText) view.findViewById(R.id.password)).setText("");
            ((EditText) view.findViewById(R.id.password2)).setText("");
            ((EditText) view.findViewById(R.id.nickname)).setText("");
        }
    }

    void setNicknameVisible(boolean visible) {
        getView().findViewById(R.id.nickname).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setPinVisible(boolean visible) {
        getView().findViewById(R.id.spinner_pin).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setPasswordConfirmVisible(boolean visible) {
        getView().findViewById(R.id.password2).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void openLearnHow() {
        startActivity(new Intent(getActivity(), LearnHowActivity.class));
    }

    /**
     * Starts the link; AddAccountCallback keeps the same details to start it again after a new
     * login.
     */
    void addAccount(int bankId, String userName, String password, String password2, String nickname, String pin) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading));
            pendingAccount = new AddAccountData(bankId, userName, password, password2, nickname, pin);
            ApiManager.getInstance(getActivity()).addAccount(pendingAccount,
                    new AddAccountCallback(this, bankId, userName, password, password2, nickname, pin));
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    /**
     * The bank asks a question before it lets the link go on: it is shown in place of the form,
     * and the answer goes with the token of the link.
     */
    void handleMfa(MFAInfo mfaInfo, String token) {
        pendingAccount.setToken(token);
        View view = getView();
        view.findViewById(R.id.add_account_form).setVisibility(View.GONE);
        view.findViewById(R.id.mfa_panel).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.mfa_question)).setText(mfaInfo.getDisplayString());
    }

    void submitAnswer(String answer) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading));
            addAccount(answer);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    /**
     * Sends the answer to the bank's question; also the retry after a new login.
     */
    void addAccount(String answer) {
        pendingAccount.setMfaAnswer(answer);
        ApiManager.getInstance(getActivity()).addMfaAccount(pendingAccount, new AddAccountResponseCallback(this, answer));
    }

    /**
     * The bank took the login: the link is followed on the validation screen, which replaces this
     * one.
     */
    void launchValidation(String token) {
        Intent intent = new Intent(getActivity(), AddAccountValidationActivity.class);
        intent.putExtra("add_account_token", token);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * The reason is a code: MU_WRONG_CREDENTIALS is a login the bank refused, any other a server
     * error.
     */
    void showFailure(String reason) {
        DialogUtils.dismissProgressDialog();
        if ("MU_WRONG_CREDENTIALS".equalsIgnoreCase(reason)) {
            DialogUtils.showAlertDialog(getActivity(), getString(R.string.wrong_pwd_title), getString(R.string.wrong_pwd_message));
        } else {
            DialogUtils.showErrorDialog(getActivity(), false);
        }
    }
}
