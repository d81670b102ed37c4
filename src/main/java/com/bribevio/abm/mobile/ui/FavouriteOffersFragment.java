/*
 * Fetches the user's favourite offers from the server and shows them in the list that BaseFragment
 * sets up, with this fragment's own toolbar title and list styling. The fetch starts in onCreate
 * and runs again each time onOfferUpdateNeeded is called. Results arrive through a
 * FavouriteOffersCallback that holds this fragment. Selecting an offer opens OfferDetailActivity
 * as a favourite-offer launch, but only when the network is available.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.items.OfferItem;
import com.bribevio.abm.mobile.ui.items.OfferListItem;
import com.bribevio.abm.mobile.ui.items.RowItem;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;
import java.util.List;

public class FavouriteOffersFragment extends BaseFragment {

    static final String LOG_TAG = FavouriteOffersFragment.class.getSimpleName();
    /**
     * Row items for the list. onCreate sets this to the wrapping of an empty offer list before the
     * first fetch.
     */
    ArrayList<RowItem> offers;

    /**
     * Null and empty input both give an empty list. Otherwise the rows come from
     * OfferItem.fromOffers. Example: a list of two offers yields whatever rows fromOffers builds
     * for them, added in order.
     */
    ArrayList<RowItem> convertOffers(ArrayList<Offer> offers) {
        ArrayList<RowItem> result = new ArrayList<>();
        if (offers != null) {
            if (!offers.isEmpty()) {
                List<RowItem> offerItems = OfferItem.fromOffers(offers);
                result.addAll(offerItems);
            }
        }
        return result;
    }

    /**
     * Offline, only the no-network dialog appears and no request is sent. Online, a progress
     * dialog with the favourites loading message is shown before the request goes out.
     */
    private void openSearch() {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            showProgressDialog(createProgressDialog(getString(R.string.loading_fav_menu_msg)));
            FavouriteOffersCallback offersCallback = new FavouriteOffersCallback(this);
            ApiManager.getInstance(getActivity()).getFavouriteOffers(offersCallback);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    /**
     * Unlike convertOffers, this uses OfferListItem.wrapOffers and calls it even for an empty
     * list. Only null input skips the call and returns an empty list.
     */
    private ArrayList<RowItem> buildOfferItems(ArrayList<Offer> offers) {
        ArrayList<RowItem> offerItems = new ArrayList<>();
        if (offers != null) {
            List<RowItem> items = OfferListItem.wrapOffers(offers);
            offerItems.addAll(items);
        }
        return offerItems;
    }

    /**
     * The detail screen receives the offer id and the FAVOURITE_OFFER launch type as extras.
     */
    private void openTasteOffer(int offerId) {
        Intent intent = new Intent(getActivity(), OfferDetailActivity.class);
        intent.putExtra("extra_offer_id", offerId);
        intent.putExtra("launch_type", OfferLaunch.LaunchType.FAVOURITE_OFFER);
        startActivity(intent);
    }

    @Override
    public void onVoucherViewed() {
    }

    @Override
    public void onVoucherDismissed() {
    }

    @Override
    protected void loadItems() {
    }

    /**
     * A null view is ignored. Otherwise the list gets a white background and a top padding of
     * dimen_xs, with zero padding on the other sides.
     */
    private void styleOffersList(View view) {
        if (view != null) {
            RecyclerView offersList = (RecyclerView) view.findViewById(R.id.offers_list);
            offersList.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dimen_xs), 0, 0);
            offersList.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view comes from BaseFragment. The toolbar is set up on that view before its
        // title is set.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        setupToolbar(rootView);
        styleOffersList(rootView);
        String title = getString(R.string.title_activity_favourites);
        setToolbarTitle(title, rootView);
        setHomeEnabled(true);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offers = buildOfferItems(new ArrayList<Offer>());
        openSearch();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onOfferSelected(Offer offer) {
        // The network is checked again when an offer is selected, so an offline tap shows the
        // dialog and opens nothing.
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            openTasteOffer(offer.getId());
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    @Override
    protected void onOfferUpdateNeeded() {
        openSearch();
    }
}
