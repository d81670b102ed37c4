package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Account;
import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.heading.HeadingItem;
import com.bribevio.abm.mobile.ui.adapter.SelectCardTypeAdapter;
import com.bribevio.abm.mobile.ui.widget.AnyFontButtonView;
import com.bribevio.abm.mobile.view.LinearLayoutManagerWithSmoothScroller;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.UserSession;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.network.ApiManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the conflicted cards of the accounts passed in the intent and, on submit, sends them back
 * with the user's chosen value written into the field that held the conflict.
 */
public class SelectCardTypeActivityFragment extends ToolbarFragment
        implements SelectCardTypeAdapter.OnSelectCardTypeListener {

    static final String tag = SelectCardTypeActivityFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    ArrayList<Account> accounts;
    private SelectCardTypeAdapter cardAdapter;
    private ArrayList<ItemTypeProvider> listItems;

    /**
     * Only the first field whose value contains "|" is replaced, checked in the order name,
     * affiliation, affiliation category, type. A card with "|" in two fields keeps the later ones
     * unchanged. A card with no "|" anywhere is returned as it came.
     */
    private Card resolveConflict(Card card) {

    String name = card.getName();
    String bankName = card.getAffiliation();
    String affiliation = card.getAffiliationCategory();
    String cardType = card.getType();

    if (name != null && name.contains("|")) {
        card.setName(card.getSelectedValue());
    } else if (bankName != null && bankName.contains("|")) {
        card.setAffiliation(card.getSelectedValue());
    } else if (affiliation != null && affiliation.contains("|")) {
        card.setAffiliationCategory(card.getSelectedValue());
    } else if (cardType != null && cardType.contains("|")) {
        card.setType(card.getSelectedValue());
    }

    Logger.debug(tag, "Conflict Resolved Card: " + card);
    return card;
}

    private void collapseGroup(RadioGroup radioGroup, ImageView imageView) {
        radioGroup.setVisibility(View.GONE);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_down_arrow));
    }

    /**
     * Keeps the built list in listItems because selection state, submit enabling and card lookup
     * all read that same list the adapter shows.
     */
    private void setupList(ArrayList<Account> accounts, SelectCardTypeActivity.CardTypeAction actionType) {
        this.listItems = buildListItems(accounts, actionType);
        cardAdapter = new SelectCardTypeAdapter(getActivity(), listItems);
        recyclerView.setAdapter(cardAdapter);
        cardAdapter.setSelectCardTypeListener(this);
    }

    /**
     * Check if atLeast one card is selected before enabling the submit button.
     */
    private boolean isSubmitEnabled() {

        boolean enabled = false;
        for (ItemTypeProvider item : listItems) {
            if (item instanceof CardItem && ((CardItem) item).isSelected()) {
                enabled = true;
                break;
            }
        }

        Logger.info(tag, "shouldEnableSubmitButton: " + enabled);
        return enabled;
    }

    /**
     * Index 0 is always a heading or text row, so card rows start at index 1 and adapter positions
     * line up with listItems indexes. Accounts with no conflicted cards add no rows.
     */
    private ArrayList<ItemTypeProvider> buildListItems(ArrayList<Account> accounts, SelectCardTypeActivity.CardTypeAction actionType) {
        ArrayList<ItemTypeProvider> listItems = new ArrayList<>();

        if (actionType == SelectCardTypeActivity.CardTypeAction.IMPORT_ACCOUNTS) {
            HeadingItem headingItem = new HeadingItem();
            headingItem.setTitle(buildBankNames(accounts));
            listItems.add(headingItem);
        } else {
            TextItem textItem = new TextItem();
            listItems.add(textItem);
        }

        for (Account account : accounts) {
            ArrayList<Card> cards = account.getConflictedCards();
            if (cards != null) {
                for (Card card : cards) {
                    CardItem cardItem = new CardItem();
                    cardItem.setCard(card);
                    listItems.add(cardItem);
                }
            }
        }

        return listItems;
    }

    /**
     * Replaces each account's conflicted cards with resolved copies built from the on-screen
     * state. A card whose id is no longer in the list is dropped and not kept. An account with
     * null cards ends up with an empty list, not null.
     */
    final void applyResolvedCards() {

        if (accounts != null) {
            for (Account account : accounts) {

                ArrayList<Card> resolvedCards = new ArrayList<>();
                ArrayList<Card> cards = account.getConflictedCards();

                if (cards != null) {
                    for (Card card : cards) {
                        // findCardById returns a fresh Card, so resolveConflict changes that copy
                        // and never the row the adapter still shows.
                        Card cardFromView = findCardById(card.getId());
                        if (cardFromView != null) {
                            Card resolvedCard = resolveConflict(cardFromView);
                            resolvedCards.add(resolvedCard);
                        } else {
                            Logger.debug(tag, "cardFromView == null");
                        }
                    }
                }

                account.setConflictedCards(resolvedCards);
            }
        }
    }

    /**
     * The accounts are wrapped in an AccountResponse because that is the type resolveConflict
     * takes. With no connection nothing is sent and no progress dialog is shown.
     */
    void submitAccounts(ArrayList<Account> accounts) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showProgressDialog(getActivity(), getString(R.string.the_wait_will_be));
            ResolveConflictCallback callback =
                    new ResolveConflictCallback(this);

            AccountResponse accountResponse = new AccountResponse();
            accountResponse.setAccounts(accounts);

            ApiManager.getInstance(getActivity()).resolveConflict(accountResponse, callback);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    /**
     * Each non-empty bank name ends with a newline, including the last one. Two accounts give
     * "A\nB\n". Null or empty names are skipped.
     */
    private String buildBankNames(ArrayList<Account> accounts) {
        StringBuilder builder = new StringBuilder();
        for (Account account : accounts) {
            String bankName = account.getBankName();

            if (!TextUtils.isEmpty(bankName)) {
                builder.append(bankName).append("\n");
            }
        }

        return builder.toString();
    }

    /**
     * Saves both flags in one call.
     */
    final void markCardSelected() {

        HashMap<String, Object> preferences = new HashMap<>();
        preferences.put("has_card", true);
        preferences.put("pref_is_aggreg_attempted", true);
        UserSession.savePrefs(getActivity(), preferences);
    }

    private void setupSubmitButton(View view) {
        view.findViewById(R.id.submit).setOnClickListener(new ResolveConflictClickListener(this));
    }

    /**
     * Returns the first row whose card id matches, or null. The copy takes only the listed fields,
     * so any other Card field is left at its default in the result.
     */
    private Card findCardById(int cardId) {
        Card resolvedCard = null;
        for (ItemTypeProvider item : listItems) {
            if (item instanceof CardItem) {
                Card cardFromList = ((CardItem) item).getCard();
                if (cardFromList.getId() == cardId) {
                    resolvedCard = new Card();
                    resolvedCard.setId(cardFromList.getId());
                    resolvedCard.setResolvedValue(cardFromList.getResolvedValue());
                    resolvedCard.setSelectionPosition(cardFromList.getSelectionPosition());
                    resolvedCard.setName(cardFromList.getName());
                    resolvedCard.setBankName(cardFromList.getBankName());
                    resolvedCard.setAffiliation(cardFromList.getAffiliation());
                    resolvedCard.setAffiliationCategory(cardFromList.getAffiliationCategory());
                    resolvedCard.setOperation(cardFromList.getOperation());
                    resolvedCard.setSelectedValue(cardFromList.getSelectedValue());
                    resolvedCard.setType(cardFromList.getType());
                    break;
                }
            }
        }
        return resolvedCard;
    }

    private void setupRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.select_card_type_list);
        recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_select_card_type, container, false);
        setupRecyclerView(rootView);
        setupToolbar(rootView);
        setupSubmitButton(rootView);

        /* Analytics tracking */
        SelectCardTypeActivity.CardTypeAction launchReason = (SelectCardTypeActivity.CardTypeAction) getActivity().getIntent().
                getSerializableExtra("selectcard_launch_type");

        if (launchReason == SelectCardTypeActivity.CardTypeAction.ADD_ACCOUNT) {
            AnalyticsTracker.trackScreen(getActivity(), getString(R.string.screen_name_add_acc_select_card_type));
        } else if (launchReason == SelectCardTypeActivity.CardTypeAction.IMPORT_ACCOUNTS) {
            AnalyticsTracker.trackScreen(getActivity(), getString(R.string.screen_name_import_acc_select_card_type));
        }

        // Without this extra, accounts stays null, no adapter is set, and the list is empty.
        accounts = getActivity().getIntent().
                getParcelableArrayListExtra("aggregated_account_list");

        Logger.debug(tag, "mAccounts: " + accounts);
        if (accounts != null) {
            setupList(accounts, launchReason);
        } else {
            Logger.debug(tag, "mAccounts == null");
        }

        return rootView;
    }

    @Override
    public void onConflictToggled(int position, RadioGroup radioGroup, ImageView imageView) {

        // Collapsing hides only the given row's group. Expanding goes through the adapter so the
        // expanded position is tracked in a single place.
        if (radioGroup.getVisibility() == View.VISIBLE) {
            collapseGroup(radioGroup, imageView);
        } else {
            // Just refresh the particular one here.
            refreshItem(position);
        }
    }

    private void refreshItem(int position) {
        cardAdapter.setSelectedPosition(position);
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCardTypeSelected(int cardPosition, String resolvedValue, int selectedId) {

        Logger.debug(tag, "Position: " + cardPosition + ", resolvedValue: " + resolvedValue);
        updateCardSelection(cardPosition, resolvedValue, selectedId);

        // The button is only ever enabled here and never disabled again.
        if (isSubmitEnabled()) {
            ((AnyFontButtonView) getView().findViewById(R.id.submit)).setEnabled(true);
        }

        // Move on to the next card in the list.
        if (cardPosition < cardAdapter.getItemCount() - 1) {
            refreshItem(cardPosition + 1);
            recyclerView.scrollToPosition(cardPosition + 1);
        }
    }

    private void updateCardSelection(int cardPosition, String resolvedValue, int selectedId) {
        CardItem cardItem = (CardItem) listItems.get(cardPosition);
        Card card = cardItem.getCard();
        card.setSelectionPosition(selectedId);
        card.setSelectedValue(resolvedValue);
        cardItem.setSelected(true);
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * True as soon as any non-null account has a non-empty getCards() list. This looks at
     * getCards, not the conflicted cards. Null or empty input logs and gives false.
     */
    public boolean hasCards(ArrayList<Account> bankAccounts) {

        if (bankAccounts != null && !bankAccounts.isEmpty()) {
            for (Account account : bankAccounts) {
                if (account != null) {
                    ArrayList<Card> cards = account.getCards();
                    if (cards != null && !cards.isEmpty()) {
                        return true;
                    }
                }
            }
        } else {
            Logger.debug(tag, "bankAccounts == null");
        }

        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setToolbarTitle(getResources().getString(R.string.select_card_type), getView());
        setHomeEnabled(false);
    }
}
