package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AccountManager;
import com.bribevio.abm.mobile.model.Account;
import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.util.DialogUtils;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Follows a bank account link that the bank has taken (extra "add_account_token"): polls it until
 * the accounts come, the bank refuses the login or the polls fail, and then offers the next step.
 */
public class AddAccountValidationActivity extends BaseActivity {

    static final String TAG = AddAccountValidationActivity.class.getSimpleName();
    /** Milliseconds between two polls. */
    private static final long POLL_PERIOD = 5000;
    /** Without an answer after this many milliseconds, the user may go on while the polls go on. */
    private static final long SLOW_DELAY = 30000;

    private Timer timer;
    private final Handler handler = new Handler();
    private final Runnable slowRunnable = new ValidationPollRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account_validation);
        String token = getIntent().getStringExtra("add_account_token");
        timer = new Timer();
        timer.schedule(new ValidationTimerTask(this, token), 0, POLL_PERIOD);
        handler.postDelayed(slowRunnable, SLOW_DELAY);
    }

    @Override
    protected void onDestroy() {
        cancelPolling();
        super.onDestroy();
    }

    void startPolling(String accountId) {
        ApiManager.getInstance(this).pollAddAccount(accountId, false, new AccountValidationCallback(this));
    }

    void cancelPolling() {
        timer.cancel();
        handler.removeCallbacks(slowRunnable);
    }

    /**
     * Shows the outcome: the progress stays only while the polls go on; the button, when given,
     * leads on.
     */
    private void showState(boolean polling, int title, int message, int action, View.OnClickListener listener) {
        findViewById(R.id.validation_progress).setVisibility(polling ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.validation_title)).setText(title);
        ((TextView) findViewById(R.id.validation_message)).setText(message);
        Button button = (Button) findViewById(R.id.validation_button);
        button.setVisibility(View.VISIBLE);
        button.setText(action);
        button.setOnClickListener(listener);
    }

    void onEmailValidationSuccess(AccountResponse response) {
        cancelPolling();
        showState(false, R.string.add_account_linked_title, R.string.add_account_linked_message,
                R.string.screen_label_next, new SaveAccountClickListener(this, response));
    }

    /**
     * Cards whose type is not known yet are asked first; else the new cards are shown.
     */
    void routeToAccountSelection(AccountResponse response) {
        ArrayList<Account> accounts = response.getAccounts();
        if (AccountManager.getInstance().hasConflictedCards(accounts)) {
            AccountManager.getInstance().openSelectCardType(this, accounts, SelectCardTypeActivity.CardTypeAction.ADD_ACCOUNT);
        } else {
            AccountManager.getInstance().openMyCards(this, accounts, MyCardsActivity.LaunchType.ADD_ACCOUNT);
        }
    }

    void openAddAccount() {
        startActivity(new Intent(this, AddAccountActivity.class));
    }

    void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    /**
     * Also called from the poll timer's thread, so the screen changes on the main thread.
     */
    void showNetworkError() {
        cancelPolling();
        runOnUiThread(new ValidationRetryRunnable(this));
    }

    void showNoNetwork() {
        DialogUtils.showConfirmDialog(this, getString(R.string.no_network), getString(R.string.please_check_internet_connection),
                getString(R.string.add_account_try_again), getString(R.string.cancel), new NetworkErrorDialogListener(this));
    }

    void showServerSlow() {
        showState(true, R.string.add_account_linking_title, R.string.add_account_slow_message,
                R.string.add_account_continue, new ContinueClickListener(this));
    }

    void showTimeout() {
        cancelPolling();
        showState(false, R.string.validating_screen_title, R.string.add_account_timeout_message,
                R.string.add_account_continue, new TimeoutContinueClickListener(this));
    }

    void showWrongCredentialsAndStop() {
        cancelPolling();
        showState(false, R.string.wrong_pwd_title, R.string.wrong_pwd_message,
                R.string.add_account_try_again, new CloseClickListener(this));
    }
}
