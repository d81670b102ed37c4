package com.bribevio.abm.mobile.ui;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.manager.AccountManager;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.AddCardData;
import com.bribevio.abm.mobile.model.Bank;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.adapter.HeaderSpinnerAdapter;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds one card by hand: the card type (credit or debit), then a bank that issues that type, then
 * one of the bank's payment networks (affiliation images), then the card itself. Both spinners keep
 * a prompt as the hidden last item of their list.
 */
public class AddCardActivityFragment extends Fragment {

    static final String TAG = AddCardActivityFragment.class.getSimpleName();

    /**
     * A row of the card spinner: a card (its id and name), the prompt, or a header (checked); the
     * prompt and headers carry the id -1.
     */
    public static class CardItem {
        private final int id;
        private final String label;
        private final boolean checked;

        CardItem(int id, String label, boolean checked) {
            this.id = id;
            this.label = label;
            this.checked = checked;
        }

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    /**
     * Remembers whether the user has touched the bank spinner (SpinnerTouchListener).
     */
    static class SpinnerTouchHelper {
        private boolean userTouched;

        void setUserTouched(boolean userTouched) {
            this.userTouched = userTouched;
        }
    }

    Spinner bankSpinner;
    Spinner cardSpinner;
    ArrayList banks = new ArrayList();
    Bank selectedBank;
    String selectedCardType;
    String selectedAffiliation;
    ArrayList<ImageView> affiliationImages = new ArrayList<>();
    LinearLayout cardTypePanel;
    Button submitButton;
    final SpinnerTouchHelper helper = new SpinnerTouchHelper();
    private View cardContainer;
    private RadioGroup cardTypeGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_card, container, false);
        cardTypeGroup = (RadioGroup) view.findViewById(R.id.card_type_group);
        cardContainer = view.findViewById(R.id.card_container);
        bankSpinner = (Spinner) view.findViewById(R.id.bank_spinner);
        cardSpinner = (Spinner) view.findViewById(R.id.spinner_card);
        cardTypePanel = (LinearLayout) view.findViewById(R.id.card_type_panel);
        submitButton = (Button) view.findViewById(R.id.submit);
        bankSpinner.setOnTouchListener(new SpinnerTouchListener(this));
        cardSpinner.setOnItemSelectedListener(new CardSpinnerListener2(this));
        submitButton.setOnClickListener(new AddCardClickListener(this));
        disableSubmit();
        loadBanks();
        return view;
    }

    private void loadBanks() {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading));
            ApiManager.getInstance(getActivity()).getBanks(true, new BankResponseCallback(this));
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    /**
     * Fills the bank spinner with the given banks and the prompt after them, which stays selected
     * until a bank is picked. The card type buttons always filter the full list in banks.
     */
    void populateBanks(ArrayList list) {
        ArrayList items = new ArrayList(list);
        items.add(getString(R.string.select_bank));
        bankSpinner.setAdapter(new PromptAdapter(items));
        bankSpinner.setSelection(items.size() - 1);
        bankSpinner.setOnItemSelectedListener(new BankSpinnerListener(this, items));
        cardTypeGroup.setOnCheckedChangeListener(new CardTypeChangeListener(this, banks));
    }

    /**
     * The banks that issue at least one card of the given type ("credit" or "debit").
     */
    ArrayList filterBanksByCardType(String type, ArrayList list) {
        ArrayList filtered = new ArrayList();
        for (Object item : list) {
            Bank bank = (Bank) item;
            if (bank.getCards() != null) {
                for (Card card : bank.getCards()) {
                    if (type != null && type.equalsIgnoreCase(card.getType())) {
                        filtered.add(bank);
                        break;
                    }
                }
            }
        }
        return filtered;
    }

    /**
     * One greyed image per payment network among the cards of the chosen type; tapping one picks it
     * (CardPickerClickListener).
     */
    void showAffiliations(ArrayList cards, ArrayList banks) {
        cardTypePanel.removeAllViews();
        affiliationImages.clear();
        List<String> affiliations = new ArrayList<>();
        for (Object item : cards) {
            Card card = (Card) item;
            if (selectedCardType != null && selectedCardType.equalsIgnoreCase(card.getType())
                    && card.getAffiliation() != null && !affiliations.contains(card.getAffiliation())) {
                affiliations.add(card.getAffiliation());
            }
        }
        ColorMatrix matrix = new ColorMatrix();
        // A saturation of 0 renders the icon in greyscale.
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        for (int i = 0; i < affiliations.size(); i++) {
            ImageView image = (ImageView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.affiliation_image_item, cardTypePanel, false);
            image.setImageResource(DeviceHelper.getAffiliationIcon(affiliations.get(i)));
            image.setContentDescription(affiliations.get(i));
            image.setColorFilter(filter);
            image.setOnClickListener(new CardPickerClickListener(this, filter, affiliations, i, cards));
            cardTypePanel.addView(image);
            affiliationImages.add(image);
        }
    }

    void setImageFilter(ArrayList<ImageView> images, ColorMatrixColorFilter filter) {
        for (ImageView image : images) {
            image.setColorFilter(filter);
        }
    }

    /**
     * The cards of the chosen type and payment network, then the prompt.
     */
    ArrayList<CardItem> findMatchingCards(ArrayList cards) {
        ArrayList<CardItem> items = new ArrayList<>();
        for (Object item : cards) {
            Card card = (Card) item;
            if (selectedCardType != null && selectedCardType.equalsIgnoreCase(card.getType())
                    && selectedAffiliation != null && selectedAffiliation.equalsIgnoreCase(card.getAffiliation())) {
                items.add(new CardItem(card.getId(), card.getName(), false));
            }
        }
        items.add(new CardItem(-1, getString(R.string.tell_us_your_card), false));
        return items;
    }

    void populateCardSpinner(ArrayList<CardItem> items) {
        cardSpinner.setAdapter(new HeaderSpinnerAdapter(getActivity(), R.layout.add_card_spinner_list_item, items));
        if (!items.isEmpty()) {
            cardSpinner.setSelection(items.size() - 1);
        }
    }

    void validateCard(int cardId) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showProgressDialog(getActivity(), getString(R.string.the_wait_will_be));
            AddCardData data = new AddCardData();
            data.setId(cardId);
            ApiManager.getInstance(getActivity()).addCard(data, new AddCardResponseCallback(this));
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    void enableSubmit() {
        submitButton.setEnabled(true);
    }

    void disableSubmit() {
        submitButton.setEnabled(false);
    }

    void enableAffiliations() {
        for (ImageView image : affiliationImages) {
            image.setEnabled(true);
        }
    }

    void disableAffiliations() {
        for (ImageView image : affiliationImages) {
            image.setEnabled(false);
        }
    }

    void hideCardViews() {
        cardTypePanel.setVisibility(View.GONE);
        cardSpinner.setVisibility(View.GONE);
    }

    void showCardContainer() {
        cardContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The best-card offers depend on the cards held, so their cache is marked outdated.
     */
    void refreshBestCardOffers() {
        AppPrefs.setBestCardCache(getActivity(), true);
        NotificationCenter.getInstance().postNotification(AppEvent.UPDATE_BEST_CARD_OFFERS, null);
    }

    /**
     * Shows the user's cards with the one just added, in place of this screen.
     */
    void showAddAccountSuccess(ArrayList accounts) {
        AccountManager.getInstance().openMyCards(getActivity(), accounts, MyCardsActivity.LaunchType.ADD_CARD);
        getActivity().finish();
    }

    /**
     * Hides the last item (the prompt) from the drop-down; the closed spinner still shows it while
     * it is selected.
     */
    private class PromptAdapter extends ArrayAdapter<Object> {
        PromptAdapter(List<Object> items) {
            super(getActivity(), R.layout.spinner_item, items);
            setDropDownViewResource(R.layout.spinner_dropdown_item_normal);
        }

        @Override
        public int getCount() {
            int count = super.getCount();
            return count > 0 ? count - 1 : count;
        }
    }
}
