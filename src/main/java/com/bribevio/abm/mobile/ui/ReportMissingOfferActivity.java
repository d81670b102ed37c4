package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.ReportMissingOfferData;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.adapter.CardSpinnerAdapter;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

/**
 * Reports an offer the user misses: one of the user's cards, the brand or offer name and an
 * optional description. Submit stays off until a card is picked and a name is typed.
 */
public class ReportMissingOfferActivity extends BaseActivity {
    static final String TAG = ReportMissingOfferActivity.class.getSimpleName();

    Spinner cardSpinner;
    EditText offerNameField;
    EditText descriptionField;
    private Button submitButton;

    /**
     * The cards go into the spinner with a "tell us your card" entry last, which CardSpinnerAdapter
     * keeps out of the list and the spinner shows until a card is picked.
     */
    void loadCards(ArrayList<Card> cards) {
        Card hint = new Card();
        hint.setName(getString(R.string.tell_us_your_card));
        ArrayList<Card> items = new ArrayList<>(cards);
        items.add(hint);
        CardSpinnerAdapter adapter = new CardSpinnerAdapter(this, R.layout.spinner_item, items);
        cardSpinner.setAdapter(adapter);
        cardSpinner.setSelection(cards.size());
        updateState();
    }

    void updateState() {
        boolean cardSelected = cardSpinner.getAdapter() != null
                && cardSpinner.getSelectedItemPosition() < cardSpinner.getAdapter().getCount();
        boolean named = !TextUtils.isEmpty(offerNameField.getText().toString().trim());
        submitButton.setEnabled(cardSelected && named);
    }

    void showResultDialog(String title, String message, boolean finishOnDismiss) {
        DialogUtils.showAlertDialog(this, title, message, false, new DialogDismissListener(this, finishOnDismiss));
    }

    void submitReport(String offerName, int cardId, String description) {
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            DialogUtils.showProgressDialog(this, getString(R.string.loading));
            ReportMissingOfferData data = new ReportMissingOfferData();
            data.setBrandName(offerName);
            data.setCardId(cardId);
            data.setComments(description);
            ApiManager.getInstance(this).reportMissingOffer(data, new MissingOfferReportCallback(this));
        } else {
            ConnectivityUtils.showNoNetworkDialog(this, false);
        }
    }

    private void loadAccounts() {
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            DialogUtils.showProgressDialog(this, getString(R.string.loading));
            ApiManager.getInstance(this).getCards(new AccountsResponseCallback(this));
        } else {
            ConnectivityUtils.showNoNetworkDialog(this, true);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.title_activity_report_missing_offer));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_missing_offer);
        setupToolbar();
        cardSpinner = (Spinner) findViewById(R.id.card_spinner);
        offerNameField = (EditText) findViewById(R.id.offer_name);
        descriptionField = (EditText) findViewById(R.id.offer_description);
        submitButton = (Button) findViewById(R.id.submit);
        cardSpinner.setOnItemSelectedListener(new CardSelectedListener(this));
        offerNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateState();
            }
        });
        submitButton.setOnClickListener(new SubmitMissingOfferClickListener(this));
        loadAccounts();
        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_report_missing_offer));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
