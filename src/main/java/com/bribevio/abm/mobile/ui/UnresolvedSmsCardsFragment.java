/*
 * Lists card accounts found from SMS that still need a card assigned, and sends the user's choices
 * back to the server. A fetch starts the first time the fragment is shown with a view, and again
 * on each UPDATE_CARDS event. UnresolvedSmsCardsCallback stores the accounts, AccountGroupLoader
 * turns them into rows, and setupRecyclerView binds those rows to the adapter made in onStart.
 * Choosing or deleting a card on one row sends a one-account request through CardLinkCallback.
 * onDataChanged checks every row, then submits the whole stored list through CardUpdateCallback.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.Account;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.SmsCardAccount;
import com.bribevio.abm.mobile.model.SmsCardList;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.adapter.ResolveCardAdapter;
import com.bribevio.abm.mobile.ui.adapter.ResolveSmsCardAdapter;
import com.bribevio.abm.mobile.ui.items.CardConflictItem;
import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;
import com.bribevio.abm.mobile.ui.items.NoConflictedCardsItem;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.view.LinearLayoutManagerWithSmoothScroller;

import java.util.ArrayList;
import java.util.Iterator;

public class UnresolvedSmsCardsFragment extends android.support.v4.app.Fragment implements NotificationCenter.Observer, ResolveCardAdapter.ResolveListener,ResolveSmsCardAdapter.CardActionListener {

    /**
     * Used as the log tag by CardUpdateCallback.
     */
    static final String TAG = UnresolvedSmsCardsFragment.class.getSimpleName();

    /**
     * Accounts from the last successful fetch; while this is null, submitAccounts sends nothing.
     */
    ArrayList<SmsCardAccount> smsCardAccounts;
    /**
     * Set by UnresolvedSmsCardsCallback on any successful response, so that becoming visible fetches only
     * once.
     */
    boolean hasFetched = false;

    private ResolveCardAdapter adapter;
    /**
     * Rows the adapter shows, replaced on each fetch; validateCardTypes walks it in the same order
     * as the adapter positions.
     */
    ArrayList<ListItem> items;


    void showSmsCardList(View _view, SmsCardList _smsCardList) {
        ArrayList<SmsCardAccount> _cardList = _smsCardList.getSmsCardList();
        loadAccountItems(_view, _cardList);

    }

    private void loadAccountItems(View view, ArrayList<SmsCardAccount> smsCardAccounts) {
        // With no view there is nowhere to bind rows, so nothing is done.
        if (view != null) {
            if (smsCardAccounts != null && smsCardAccounts.size() > 0){
                // The loader groups the accounts into rows, and AccountsLoadCallback stores them,
                // closes the dialog and binds the list.
                AccountGroupLoader task = new AccountGroupLoader(getActivity(), new AccountsLoadCallback(this,view));
                task.execute(new ArrayList[]{smsCardAccounts});
            }else{
                // No loader runs on this path, so the dialog is closed here and a single
                // empty-state row is shown.
                DialogUtils.dismissProgressDialog();
                items = new ArrayList<ListItem>(1);
                NoConflictedCardsItem emptyItem = new NoConflictedCardsItem();
                items.add(emptyItem);
                setupRecyclerView(view);
            }
        }
    }

    private void sendCardLink(ArrayList<SmsCardAccount> _accounts, SmsCardAccountDetail item, String successMessage) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            // Unlike submitAccounts, no progress dialog is shown; a null list sends nothing.
            if (_accounts != null) {
                CardLinkCallback callback = new CardLinkCallback(this,successMessage,item);
                ApiManager.getInstance(getActivity()).resolveConflictFromSmsCards(_accounts, callback);
            }
        }else{
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    private void registerForUpdates() {
        // Added when the view is created and removed in onDestroyView, so events are handled only
        // while a view can exist.
        NotificationCenter.getInstance().addObserver(AppEvent.UPDATE_CARDS, this);
    }

    private void createAdapter() {
        adapter = new ResolveCardAdapter(getActivity(), this);
    }

    /**
     * Returns false at the first row that has no real label (empty or the hint text) and is not
     * editable. That row is hidden and scrolled to, and submission is blocked.
     */
    private boolean validateCardTypes() {
        // Counts every row, not only detail rows, so it matches the adapter position: an
        // unlabelled, non-editable detail at index 2, after two other rows, scrolls to position 2.
        int index = 0;
        for (ListItem _item : items) {
            if (_item instanceof SmsCardAccountDetail) {
                String cardType = ((SmsCardAccountDetail) _item).getLabel();
                if ((TextUtils.isEmpty(cardType) || cardType.equals(getString(R.string.select_card_hint)))
                        && !((SmsCardAccountDetail) _item).isEditable()) {
                    ((SmsCardAccountDetail) _item).setHidden(true);
                    if (getView() != null) {
                        RecyclerView smsCardTypeList = (RecyclerView) getView().findViewById(R.id.conflict_card_type_list);
                        // The adapter is notified before scrolling so the row's new hidden state
                        // is drawn.
                        adapter.notifyDataSetChanged();
                        smsCardTypeList.scrollToPosition(index);
                    }
                    return false;
                }
            }
            index++;
        }
        return true;
    }

    private void submitAccounts() {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            if (smsCardAccounts != null) {
                // CardUpdateCallback closes this dialog on success and on error.
                DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading_offers_different_tabs_msg));
                CardUpdateCallback callback = new CardUpdateCallback(this);
                ApiManager.getInstance(getActivity()).resolveConflictFromSmsCards(smsCardAccounts, callback);
            }
        }else{
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unresolved_sms_cards, container, false);
        registerForUpdates();
        return view;
    }

    @Override
    public void onDestroyView() {
        NotificationCenter.getInstance().removeObserver(AppEvent.UPDATE_CARDS, this);
        super.onDestroyView();
    }

    @Override
    public void onNewCard() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNotification(AppEvent event, Bundle data) {
        // The link and update callbacks post this event on success, so each accepted change
        // fetches the list again.
        if (event == AppEvent.UPDATE_CARDS) {
            if (getView() != null) {
                refreshCards(getView());
            }
        }
    }

    @Override
    public void onCardConfirmed(SmsCardAccountDetail cardId) {

    }

    @Override
    public void onCardChosen(SmsCardAccountDetail item, int position) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            String successMessage = getString(R.string.card_linked_success_message);
            sendCardLink(buildAccountRequest(item, position), item, successMessage);
        } else {
            // When offline, the row's masked flag is cleared and the adapter redrawn before the
            // dialog shows.
            clearCardLink(item);
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    @Override
    public void onConflictResolved(CardConflictItem item, int position, int cardId) {
        // Every stored account holding a card whose id equals cardId gets its resolved card id
        // reset to 0; accounts without that card keep theirs.
        for (SmsCardAccount smsCardAccount : smsCardAccounts) {
            Iterator<Card> _cards = smsCardAccount.getAccount().getCards().iterator();
            while (_cards.hasNext()) {
                if (_cards.next().getId() == cardId) {
                    (smsCardAccount).setResolvedCardId(0);
                }
            }
        }
    }

    @Override
    public void onCancelAll() {

    }

    @Override
    public void onCardDeleted(SmsCardAccountDetail item, int position) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            String successMessage = getString(R.string.card_updated_success_message);
            sendCardLink(buildAccountRequest(item, position), item, successMessage);
        } else {
            // When offline, the row is marked optional as well as unmasked, unlike in
            // onCardChosen.
            item.setOptional(true);
            clearCardLink(item);
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    @Override
    public void onAffiliationSelected(SmsCardAccountDetail item, int position) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new adapter is made on each start, and setupRecyclerView relies on it, so rows can
        // only be bound after onStart.
        createAdapter();
    }

    @Override
    public void setUserVisibleHint(boolean visibleToUser) {
        super.setUserVisibleHint(visibleToUser);
        // Fetches only once: when the fragment is shown, has a view, and no reply has yet set
        // hasFetched.
        if (visibleToUser && getView() != null && !hasFetched) {
            refreshCards(getView());
        }
    }

    @Override
    public void onDataChanged() {
        // Submission is skipped when any row fails the check; the failing row has already been
        // hidden and scrolled to.
        if (validateCardTypes()) {
            submitAccounts();
        }
    }

    final void refreshBestCardOffers() {
        // Sets the best-card cache flag before posting, so listeners of the event see it already
        // set.
        AppPrefs.setBestCardCache(getActivity(), true);
        NotificationCenter.getInstance().postNotification(AppEvent.UPDATE_BEST_CARD_OFFERS, null);
    }

    void refreshCards(View _parent) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            // UnresolvedSmsCardsCallback closes this dialog on failure, or it is closed once the
            // rows are built on success.
            DialogUtils.showProgressDialog(getActivity(), getString(R.string.making_your_cards_pretty));
            UnresolvedSmsCardsCallback callback = new UnresolvedSmsCardsCallback(this,_parent);
            ApiManager.getInstance(getActivity()).getUnResolvedCards(callback);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), true);
        }
    }

    void clearCardLink(SmsCardAccountDetail item) {
        // Only clears the masked flag; the redraw is skipped if onStart has not yet made an
        // adapter.
        item.setMasked(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    void setupRecyclerView(View view) {
        // Skipped when detached; otherwise it needs items set and the adapter from onStart.
        if (getActivity() != null) {
            final RecyclerView smsCardTypeList = (RecyclerView) view.findViewById(R.id.conflict_card_type_list);
            adapter.setItems(items);
            smsCardTypeList.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getActivity()));
            smsCardTypeList.setAdapter(adapter);
        }
    }

    private void trackCardSelection(SmsCardAccountDetail item) {
        if (getActivity() != null) {
            String category = getString(R.string.category_card_selection);
            String label = "";
            // For example, a description Gold gives Gold_ followed by the click action string; an
            // empty description gives that string alone.
            if (!TextUtils.isEmpty(item.getDescription())) {
                label += item.getDescription() + "_";
            }
            label += getString(R.string.click_action);
            String affiliation = getString(R.string.affiliation_unlinked);
            // The built label is passed twice.
            AnalyticsTracker.trackOffer(getActivity(), category, affiliation, label, label);
        }
    }

    private ArrayList<SmsCardAccount> buildAccountRequest(SmsCardAccountDetail item, int cardId) {
        // Records the selection in analytics before the request is built.
        trackCardSelection(item);
        SmsCardAccount _account = new SmsCardAccount();
        Account _acc = new Account();

        // The second argument becomes the resolved card id; onCardChosen and onCardDeleted pass
        // the row position here.
        _account.setResolvedCardId(cardId);
        _account.setSmsId(item.getSmsId());
        _acc.setBankId(item.getCount());
        _account.setAccount(_acc);

        // A one-element list, since the same server call also takes the whole stored list in
        // submitAccounts.
        ArrayList<SmsCardAccount> _smsCardAccountList = new ArrayList<>(1);
        _smsCardAccountList.add(_account);

        return _smsCardAccountList;
    }

}
