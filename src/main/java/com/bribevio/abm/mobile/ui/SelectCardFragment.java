/*
 * Lists the user's cards grouped by bank and opens a search for the card the user taps.
 * onCreateView inflates the layout, sets up the RecyclerView with a linear layout manager and
 * requests the cards. SelectCardAccountCallback receives the response and calls buildItems and
 * showCards back on this fragment. The adapter reports taps through onCardClick, which starts
 * SearchResultsActivity with the chosen card.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.model.Account;
import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.ui.adapter.SelectCardAdapter;
import com.bribevio.abm.mobile.ui.items.SelectCardItem;
import com.bribevio.abm.mobile.ui.items.ContentItem;
import com.bribevio.abm.mobile.ui.items.TextItem;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

public class SelectCardFragment extends Fragment implements SelectCardAdapter.OnCardClickListener {

    private RecyclerView recyclerView;

    /**
     * The request is sent only when the network is available. The callback dismisses the progress
     * dialog shown here on both success and error.
     */
    private void loadCards() {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading_explore_offer_display_cards_before_msg));
            ResponseListener<AccountResponse> listener = new SelectCardAccountCallback(this);
            ApiManager.getInstance(getActivity()).getCards(listener);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    /**
     * Each result gets a new adapter, which replaces any previous one. This fragment registers as
     * the adapter's click listener so taps reach onCardClick.
     */
    void showCards(ArrayList<ContentItem> contentItems) {
        SelectCardAdapter adapter = new SelectCardAdapter(getActivity(), contentItems);
        adapter.setOnCardClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Flattens accounts into one list: each account adds a text header with its bank name,
     * followed by one item per card. For example, two accounts with two cards and one card give
     * five items: header, card, card, header, card. An account with no cards still adds its
     * header.
     */
    ArrayList<ContentItem> buildItems(ArrayList<Account> accounts) {
        ArrayList<ContentItem> items = new ArrayList<>();
        for (Account account : accounts) {
            TextItem itemBank = new TextItem();
            itemBank.setText(account.getBankName());
            items.add(itemBank);
            for (Card card : account.getCards()) {
                SelectCardItem itemCard = new SelectCardItem();
                itemCard.setCard(card);
                items.add(itemCard);
            }
        }
        return items;
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.select_card_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * The card travels as the extra "extra_search_card"; putExtra accepts it only because Card is
     * Serializable or Parcelable.
     */
    private void openSearch(Card card) {
        Intent intent = new Intent(getActivity(), SearchResultsActivity.class);
        intent.putExtra("extra_search_card", card);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_card, container, false);
        initViews(view);
        loadCards();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracking here runs once each time the fragment is created, not each time its view is
        // recreated.
        AnalyticsTracker.trackScreen(getActivity(),
                getString(R.string.screen_name_explore_offer_search_card));
    }

    @Override
    public void onCardClick(Card card) {
        // The network is checked again at tap time. An offline tap shows the dialog and opens
        // nothing.
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            openSearch(card);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }
}
