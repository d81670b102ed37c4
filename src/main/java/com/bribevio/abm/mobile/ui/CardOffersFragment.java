/*
 * Shows the offers for one card, passed in through the argument bundle, as promoted offer rows
 * followed by a loading row, in the list the base fragment sets up. Loading the items also reveals
 * a header whose button opens MakeItPersonalActivity. Picking an offer opens OfferDetailActivity
 * as a taste offer. Both paths check the network first and show the no-network dialog when
 * offline. The card is read back from the arguments on every use rather than kept in a field.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.OfferManager;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.ui.items.LoadingItem;
import com.bribevio.abm.mobile.ui.items.PromotedOfferItem;
import com.bribevio.abm.mobile.ui.items.RowItem;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

public class CardOffersFragment extends BaseFragment {

    /**
     * The card goes into the argument bundle so it can be read back later through getArguments().
     */
    public static CardOffersFragment newInstance(Card card) {
        CardOffersFragment mFragment = new CardOffersFragment();
        Bundle _args = new Bundle();
        _args.putParcelable("card_key", card);
        mFragment.setArguments(_args);
        return mFragment;
    }

    @Override
    protected void setupRecyclerView(View view, boolean disableTaste) {
        // Passes false to the base set-up whatever disableTaste holds, then puts the toolbar
        // shadow over the content and removes the list's padding.
        super.setupRecyclerView(view, false);
        FrameLayout contentView = (FrameLayout) view.findViewById(R.id.offer_shadow_layout);
        contentView.setForeground(getActivity().getResources().getDrawable(R.drawable.toolbar_shadow));
        RecyclerView offersListView = (RecyclerView) view.findViewById(R.id.offers_list);
        offersListView.setPadding(0, 0, 0, 0);

    }

    private void openTasteOffer(int _offerId) {
        Intent _intent = new Intent(getActivity(), OfferDetailActivity.class);
        _intent.putExtra("extra_offer_id", _offerId);
        Card selectedCard = (Card) getArguments().getParcelable("card_key");
        // A card with id -1 is left out of the extras, so the detail screen gets only the offer id
        // and the launch type.
        if (selectedCard.getId() != -1) {
            _intent.putExtra("extra_card", selectedCard);
        }
        _intent.putExtra("launch_type", OfferLaunch.LaunchType.TASTE_OFFER);
        startActivity(_intent);
    }

    @Override
    public void onOfferSelected(Offer offer) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            openTasteOffer(offer.getId());
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    @Override
    protected void onOfferUpdateNeeded() {
        // Rebuilds the whole row list from OfferManager; unlike loadItems, the header is not
        // touched here.
        super.setItems(openMakeItPersonal());
    }

    @Override
    public void onVoucherViewed() {

    }

    @Override
    public void onVoucherDismissed() {

    }

    private void openReportMissingOffer() {
        // Returns early when detached or before the view exists, since the header is looked up
        // through getView().
        if (getActivity() == null || getView() == null) {
            return;
        }

        View makeItPersonalHeader = getView().findViewById(R.id.make_it_personal_header_layout);
        makeItPersonalHeader.setVisibility(View.VISIBLE);
        View searchBtn = getView().findViewById(R.id.make_it_personal_header_btn);
        searchBtn.setOnClickListener(new MakeItPersonalClickListener(this));
    }

    final void openSearch() {
        Intent intent = new Intent(getActivity(), MakeItPersonalActivity.class);
        startActivity(intent);
    }

    /**
     * For example, three offers give four rows: three promoted offers and the LoadingItem, which
     * is always last.
     */
    private ArrayList<RowItem> openMakeItPersonal() {
        Card selectedCard = (Card) getArguments().getParcelable("card_key");
        ArrayList<Offer> offers = OfferManager.getInstance().getOffersForCard(selectedCard);
        ArrayList<RowItem> items = new ArrayList<>();
        items.addAll(PromotedOfferItem.fromOffers(offers));
        LoadingItem loadingItem = new LoadingItem();
        items.add(loadingItem);
        return items;
    }

    @Override
    protected void loadItems() {
        openReportMissingOffer();
        super.setItems(openMakeItPersonal());
    }

}
