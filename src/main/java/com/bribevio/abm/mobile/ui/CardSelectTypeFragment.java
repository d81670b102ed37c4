/*
 * Shows SMS-detected card accounts whose card type is in conflict as a RecyclerView list, and lets
 * the user pick, link, update or unlink a card for each row. loadCardTypes passes the accounts to
 * AccountGroupLoader with a CardTypeListCallback. setupCardList binds cardTypeItems to
 * cardTypeAdapter, and onCardSelected looks rows up by adapter position. Linking and updating
 * build a one-entry SmsCardAccount list and send it through
 * ApiManager.resolveConflictFromSmsCards. Unlinking first asks for confirmation, then sends an
 * Account with the matched card through saveEditedCards. The static linkedCardCount, shared by
 * every instance in the process, decides whether the show-offers button is visible.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.Account;
import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.SmsCardAccount;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.adapter.CardListAdapter;
import com.bribevio.abm.mobile.ui.adapter.CardListAdapter.CardSelectListener;
import com.bribevio.abm.mobile.ui.adapter.ResolveCardAdapter;
import com.bribevio.abm.mobile.ui.adapter.ResolveCardAdapter.ResolveListener;
import com.bribevio.abm.mobile.ui.items.ConflictTitleItem;
import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.KeyboardUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.MessageHelper;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.view.LinearLayoutManagerWithSmoothScroller;

import java.util.ArrayList;

public class CardSelectTypeFragment extends ToolbarFragment implements CardSelectListener, ResolveListener {
    private static final String logTag = CardSelectTypeFragment.class.getSimpleName();

    /**
     * Static and shared across instances; finishLinking raises it only when a link did not report
     * an error.
     */
    static int newLinkCount;

    /**
     * Static count of linked cards. finishLinking and onNewCard raise it, and onCardUnlinked and
     * onCancelAll lower it. updateShowOffersButton shows the button while it is above zero and
     * clamps anything else back to 0.
     */
    private static int linkedCardCount;

    private CardListAdapter presenter;

    /**
     * Created in onCreateView; the null checks before notifyDataSetChanged cover calls made before
     * that.
     */
    ResolveCardAdapter cardTypeAdapter;


    /**
     * Rows bound to cardTypeAdapter. It must be filled before setupCardList or addConflictHeader
     * run, because neither checks it for null.
     */
    ArrayList<ListItem> cardTypeItems;

    /**
     * Holds the list last passed to loadCardTypes.
     */
    ArrayList<SmsCardAccount> smsCardAccounts;

    /**
     * Stored by onLocationTypeSelected; CardTypeSelectActivity passes itself here.
     */
    OnCardSelectionCompleteListener selectionListener;

    /**
     * Sends an account change, such as an unlink, through saveEditedCards. The result comes back
     * through AccountResponseCallback, which holds this fragment and the card row.
     */
    private void submitAccounts(AccountResponse accountResponse, final SmsCardAccountDetail cardDetail) {
        final AccountResponseCallback uploadContactsCallback = new AccountResponseCallback(this, cardDetail);
        ApiManager.getInstance(getActivity()).saveEditedCards(true, accountResponse, uploadContactsCallback);
    }

    /**
     * Runs after a link or update request finishes. linkedCardCount rises even when isError is
     * true, while newLinkCount rises only on success. The button is updated last so it sees the
     * new count; for example, a count of 0 becomes 1 and the button turns VISIBLE.
     */
    void finishLinking(SmsCardAccountDetail cardDetail, String message, boolean isError) {
        NotificationCenter.getInstance().postNotification(AppEvent.UPDATE_CARDS, null);
        NotificationCenter.getInstance().postNotification(AppEvent.DEEP_OFFER_REFRESH, null);

        resetLinkingState(cardDetail);

        MessageHelper.showSnackbar(message, getView());

        ++linkedCardCount;

        refreshBestCardOffers();

        if (!isError) {
            ++newLinkCount;
        }

        updateShowOffersButton();
    }

    /**
     * Does nothing when detached. When offline it only shows the no-network dialog, and a null
     * list sends nothing. The callback is given the row, message and isCardUpdate for the result.
     */
    private void submitSmsCards(ArrayList<SmsCardAccount> smsCards, final SmsCardAccountDetail cardDetail,
                                final String message, final boolean isCardUpdate) {
        if (getActivity() == null) {
            return;
        }

        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            if (smsCards != null) {
                final CardSelectCallback cardSelectCallback = new CardSelectCallback(this, cardDetail, message, isCardUpdate);
                ApiManager.getInstance(getActivity()).resolveConflictFromSmsCards(smsCards, cardSelectCallback);
            }
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }

    }

    /**
     * The toolbar home button appears only when the launching intent carries "enable_back" set to
     * true; CardTypeSelectActivity.onBackPressed reads the same extra.
     */
    private void setBackNavigation() {
        if (getActivity() == null) {
            return;
        }

        boolean backEnabled = getActivity().getIntent() != null
                && getActivity().getIntent().getBooleanExtra("enable_back", false);
        if (backEnabled) {
            setHomeEnabled(true);
        }

    }

    /**
     * Must run before anything calls cardTypeAdapter, which is why onCreateView calls it before
     * the view is returned.
     */
    private void initPresenterAndAdapter() {
        presenter = new CardListAdapter(this);
        cardTypeAdapter = new ResolveCardAdapter(getActivity(), this);
    }

    /**
     * Inserting at index 0 moves every card row down one place, so adapter positions count the
     * header.
     */
    final void addConflictHeader() {
        final ConflictTitleItem labelItem = new ConflictTitleItem();
        labelItem.setLabel(getString(R.string.card_conflict_title));
        cardTypeItems.add(0, labelItem);
    }

    /**
     * The button stays disabled while a link, update or unlink request is in flight.
     */
    private void disableShowOffersButton() {
        if (getView() != null) {
            Button showMeOffers = (Button) getView().findViewById(R.id.btn_show_me_offers);
            showMeOffers.setEnabled(false);
        }
    }

    final void enableShowOffersButton() {
        if (getView() != null) {
            Button showMeOffers = (Button) getView().findViewById(R.id.btn_show_me_offers);
            showMeOffers.setEnabled(true);
        }
    }

    /**
     * Each call that shows the button attaches a fresh ProceedClickListener. A count at or below
     * zero hides it and resets the count, so -1 after an extra decrement is stored as 0.
     */
    private void updateShowOffersButton() {
        if (getView() != null) {
            Button showMeOffers = (Button) getView().findViewById(R.id.btn_show_me_offers);
            if (linkedCardCount > 0) {
                showMeOffers.setVisibility(View.VISIBLE);
                showMeOffers.setOnClickListener(new ProceedClickListener(this));
            } else {
                linkedCardCount = 0;
                showMeOffers.setVisibility(View.GONE);
            }
        } else {
            Logger.error(logTag, "getView() returned null");
        }
    }

    /**
     * Sets the best-card cache flag in prefs, then posts UPDATE_BEST_CARD_OFFERS.
     */
    private void refreshBestCardOffers() {
        AppPrefs.setBestCardCache(getActivity(), true);
        NotificationCenter.getInstance().postNotification(AppEvent.UPDATE_BEST_CARD_OFFERS, null);
    }

    /**
     * Hides the soft keyboard using the window token of the view that currently has focus. It does
     * nothing when detached or when no view has focus.
     */
    private void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }

        final View focusedView = getActivity().getCurrentFocus();

        if (focusedView != null) {
            final InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * When no card matches the row's label, the row is only unmasked and no request is sent.
     * Otherwise the button is disabled until the save result comes back.
     */
    void unlinkCard(SmsCardAccountDetail cardDetail) {
        if (findCardByName(cardDetail) == null) {
            resetCardState(cardDetail);
            return;
        }

        disableShowOffersButton();

        final ArrayList<Account> accounts = buildUnlinkAccounts(cardDetail);
        final AccountResponse accountResponse = new AccountResponse();
        accountResponse.setAccounts(accounts);

        submitAccounts(accountResponse, cardDetail);
    }

    /**
     * Builds a single-account request that marks the matching card with operation 2.
     * unlinkCard calls it only when findCardByName finds the card.
     */
    private ArrayList<Account> buildUnlinkAccounts(final SmsCardAccountDetail cardDetail) {

        final ArrayList<Account> accounts = new ArrayList<>();
        final Account account = new Account();
        final ArrayList<Card> cards = new ArrayList<>();

        final Card card = findCardByName(cardDetail);

        // The bank id is taken from the row's getCount() as it stands.
        account.setBankId(cardDetail.getCount());
        account.setBankName(cardDetail.getIssuer());
        account.setResponseId(cardDetail.getSmsId());
        // The Card is the same object held in the row's card list, because the ArrayList copy in
        // findCardByName copies only references. Setting the operation therefore changes the row's
        // own card too.
        card.setOperation(2);
        cards.add(card);
        account.setType("sms_card");
        account.setCards(cards);

        accounts.add(account);

        return accounts;
    }

    /**
     * Fires the card-selection analytics event on every call, before any request is made. The
     * request carries the resolved card id, the row's SMS id and an Account holding only the bank
     * id.
     */
    private ArrayList<SmsCardAccount> buildLinkAccounts(final SmsCardAccountDetail cardDetail, int resolvedCardId) {
        trackCardSelection(cardDetail);

        final SmsCardAccount smsCardAccount = new SmsCardAccount();
        final Account account = new Account();

        smsCardAccount.setResolvedCardId(resolvedCardId);

        account.setBankId(cardDetail.getCount());

        smsCardAccount.setSmsId(cardDetail.getSmsId());
        smsCardAccount.setAccount(account);

        final ArrayList<SmsCardAccount> smsCardAccountList = new ArrayList<>(1);
        smsCardAccountList.add(smsCardAccount);

        return smsCardAccountList;
    }

    /**
     * Does nothing when detached. Otherwise it binds the current cardTypeItems and a
     * smooth-scrolling layout manager to the list.
     */
    void setupCardList(View view) {

        if (getActivity() != null) {

            final RecyclerView cardList = (RecyclerView) view.findViewById(R.id.conflict_card_type_list);

            cardTypeAdapter.setItems(cardTypeItems);

            cardList.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getActivity()));
            cardList.setAdapter(cardTypeAdapter);
        }
    }

    /**
     * Matches on the label, ignoring case, against getOtherCards(), then getCards(). An empty
     * label, or no match, gives null.
     */
    private Card findCardByName(SmsCardAccountDetail cardDetail) {
        final String name = cardDetail.getLabel();
        if (!TextUtils.isEmpty(name)) {
            // The label comes from the account's cards, while otherCards follows the network
            // picked last, so the account's own cards are searched after them.
            final ArrayList<Card> cards = new ArrayList<>(cardDetail.getOtherCards());
            cards.addAll(cardDetail.getCards());
            for (final Card card : cards) {
                if (!TextUtils.isEmpty(card.getName()) && name.equalsIgnoreCase(card.getName())) {
                    return card;
                }
            }
        }

        return null;
    }

    /**
     * Marks the row required and unmasked without changing linkedCardCount, then refreshes the
     * button from the existing count.
     */
    void markCardUpdated(SmsCardAccountDetail cardDetail) {
        cardDetail.setRequired(true);
        cardDetail.setMasked(false);

        if (cardTypeAdapter != null) {
            cardTypeAdapter.notifyDataSetChanged();
        }

        updateShowOffersButton();

    }

    /**
     * The count is lowered before updateShowOffersButton runs; unlinking the only linked card
     * takes it from 1 to 0 and hides the button. Clearing the label and setting selectedIndex to
     * -1 leaves the row with no chosen card.
     */
    void onCardUnlinked(SmsCardAccountDetail cardDetail) {
        --linkedCardCount;

        cardDetail.setRequired(false);
        cardDetail.setLabel(null);
        cardDetail.setSelectedIndex(-1);
        cardDetail.setAvailable(true);
        cardDetail.setMasked(false);

        if (cardTypeAdapter != null) {
            cardTypeAdapter.notifyDataSetChanged();
        }

        MessageHelper.showSnackbar(getString(R.string.card_un_linked_success_message), getView());

        updateShowOffersButton();
    }

    /**
     * The action is the row description plus "_" in front of the click_action text, or that text
     * alone when the description is empty. The action is passed twice, once in each of the last
     * two arguments.
     */
    private void trackCardSelection(SmsCardAccountDetail cardDetail) {
        if (getActivity() == null) {
            return;
        }

        final String category = getString(R.string.category_card_selection);

        String description = "";

        if (!TextUtils.isEmpty(cardDetail.getDescription())) {
            description = cardDetail.getDescription() + "_";
        }

        final String action = description + getString(R.string.click_action);

        final String label = getString(R.string.affiliation);

        AnalyticsTracker.trackOffer(getActivity(), category, label, action, action);
    }

    /**
     * Only unmasks the row; used when an unlink finds no matching card.
     */
    private void resetCardState(SmsCardAccountDetail cardDetail) {
        cardDetail.setMasked(false);
        if (cardTypeAdapter != null) {
            cardTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the row to an active, required, unmasked state after a request, and hides the
     * keyboard.
     */
    void resetLinkingState(SmsCardAccountDetail cardDetail) {
        KeyboardUtils.hideKeyboard(getActivity(), getView());
        cardDetail.setMasked(false);
        cardDetail.setActive(true);
        cardDetail.setRequired(true);
        if (cardTypeAdapter != null) {
            cardTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The toolbar must be set up before the title and home button are applied. The adapters are
     * created here so later callbacks find them.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_select_type, container, false);
        setupToolbar(view);
        initPresenterAndAdapter();
        setToolbarTitle(getString(R.string.select_card_type), view);
        setBackNavigation();
        return view;
    }


    /**
     * Raises the count without refreshing the button; the new value shows at the next
     * updateShowOffersButton call.
     */
    @Override
    public void onNewCard() {
        ++linkedCardCount;
    }

    /**
     * The given view is passed to CardTypeListCallback along with this fragment.
     */
    public void loadCardTypes(final View view, final ArrayList<SmsCardAccount> smsCardAccounts) {
        this.smsCardAccounts = smsCardAccounts;
        final AccountGroupLoader taskLoader = new AccountGroupLoader(getActivity(), new CardTypeListCallback(this, view));
        taskLoader.execute(smsCardAccounts);
    }

    /**
     * Only stores the listener.
     */
    public void onLocationTypeSelected(final OnCardSelectionCompleteListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Opens the unlink confirmation dialog with upper-cased button labels. ConflictDialogCallback
     * receives this fragment and the row; nothing happens when detached.
     */
    @Override
    public void onCardConfirmed(SmsCardAccountDetail cardDetail) {
        if (getActivity() != null) {

            final String title = getActivity().getString(R.string.unlink_title);
            final String body = getActivity().getString(R.string.unlink_card_message);
            final String positiveButton = getActivity().getString(R.string.confirm).toUpperCase();
            final String negativeButton = getActivity().getString(R.string.cancel).toUpperCase();

            DialogUtils.showConfirmDialog(getActivity(), title, body, positiveButton, negativeButton, new ConflictDialogCallback(this, cardDetail));
        }
    }

    /**
     * When offline the row is unmasked and no request is made. When online the button is disabled
     * and a link request is sent with isCardUpdate false.
     */
    @Override
    public void onCardChosen(SmsCardAccountDetail cardDetail, int resolveCardId) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            disableShowOffersButton();

            String message = getString(R.string.card_linked_success_message);

            submitSmsCards(buildLinkAccounts(cardDetail, resolveCardId), cardDetail, message, false);
        } else {
            cardDetail.setMasked(false);
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }

    }

    /**
     * Reads cardTypeItems by raw adapter position and casts it, so the position must point at a
     * card row, not the header. The label set here is what findCardByName later matches.
     */
    @Override
    public void onCardSelected(String cardName, int cardType, int position) {

        final SmsCardAccountDetail accountDetail = (SmsCardAccountDetail) cardTypeItems.get(position);

        accountDetail.setActive(true);
        accountDetail.setPageIndex(cardType);
        accountDetail.setLabel(cardName);

        hideKeyboard();

        if (cardTypeAdapter != null) {
            cardTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lowers the count without refreshing the button.
     */
    @Override
    public void onCancelAll() {
        --linkedCardCount;
    }

    /**
     * Follows the same path as onCardChosen, but uses the update message and isCardUpdate true.
     * When offline it also marks the row optional.
     */
    @Override
    public void onCardDeleted(SmsCardAccountDetail cardDetail, int resolvedCardId) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            disableShowOffersButton();

            final String message = getString(R.string.card_updated_success_message);

            submitSmsCards(buildLinkAccounts(cardDetail, resolvedCardId), cardDetail, message, true);
        } else {
            cardDetail.setOptional(true);
            cardDetail.setMasked(false);
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    public interface OnCardSelectionCompleteListener {

        void onSelectionComplete();

    }

}
