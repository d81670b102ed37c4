/*
 * Loads offers for the add-account flow and shows them under a title row. loadItems calls
 * openSearch, which sends the request with OfferSearchCallback; that callback either sets the
 * items built by buildOfferItems or tells the host through OfferSearchListener that there are
 * none. onAttach requires the host to implement that interface.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Context;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.OfferSearchData;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.items.FeaturedOfferItem;
import com.bribevio.abm.mobile.ui.items.RowItem;
import com.bribevio.abm.mobile.ui.items.TitleItem;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

public class OfferSearchFragment extends BaseFragment {

    static final String TAG = OfferSearchFragment.class.getSimpleName();

    /**
     * The host activity, set in onAttach; OfferSearchCallback calls it when no offers can be
     * shown.
     */
    OfferSearchListener listener;

    /**
     * Returns a bare instance with no arguments.
     */
    public static OfferSearchFragment openReportMissingOffer() {
        return new OfferSearchFragment();
    }

    /**
     * A null or empty list gives an empty result with no title; otherwise the title comes first,
     * followed by the items FeaturedOfferItem builds from the offers.
     */
    ArrayList<RowItem> buildOfferItems(ArrayList<Offer> offers) {
        ArrayList<RowItem> items = new ArrayList<>();
        if ((offers != null) && !offers.isEmpty()) {
            TitleItem title = new TitleItem();
            title.setTitle(getString(R.string.validating_offer_mag));
            items.add(title);
            items.addAll(FeaturedOfferItem.fromFeaturedOffers(offers));
        }
        return items;
    }

    private void openSearch() {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            OfferSearchCallback searchCallback = new OfferSearchCallback(this);
            OfferSearchData searchData = new OfferSearchData();
            // The request carries the origin "addaccount" and the device location from
            // DeviceHelper.
            searchData.setOrigin("addaccount");
            searchData.setLocationData(DeviceHelper.getLocationData(getActivity()));
            ApiManager.getInstance(getActivity()).loadOffers(searchData, false, false, false, searchCallback);
        } else {
            // Without a network no request is sent and the host is not told, so the screen keeps
            // whatever it showed.
            Logger.debug(TAG, "No Network");
        }
    }

    @Override
    public void onOfferSelected(Offer offer) {

    }

    @Override
    public void onMoreOffers() {

    }

    @Override
    protected void onOfferUpdateNeeded() {

    }

    @Override
    public void onVoucherViewed() {

    }

    @Override
    public void onVoucherDismissed() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (OfferSearchListener) context;
        } catch (ClassCastException e) {
            // A host that does not implement OfferSearchListener fails at attach time rather than
            // later, when a result arrives.
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    protected void loadItems() {
        openSearch();
    }

    @Override
    public void onSavingsChanged(int totalSavings, boolean isAnimated, int additionalSavings) {

    }

    @Override
    public void onLocationRefresh() {

    }

    public interface OfferSearchListener {
        void onOffersUnavailable();
    }


}
