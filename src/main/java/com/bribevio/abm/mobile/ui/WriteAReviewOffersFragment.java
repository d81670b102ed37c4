/*
 * Lists offers the user has viewed so that one can be picked for a review. onCreate builds a
 * starting list (search header plus an empty title) and requests viewed offers through ApiManager
 * with a ReviewOffersCallback. onCategorySelected filters the offers field by search text and
 * rebuilds the rows with buildItems. Choosing an offer opens OfferDetailWriteReviewActivity in
 * write-review mode, and onOfferUpdateNeeded repeats the request.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.OfferManager;
import com.bribevio.abm.mobile.model.Filter;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.items.HeaderItem;
import com.bribevio.abm.mobile.ui.items.OfferItem;
import com.bribevio.abm.mobile.ui.items.RowItem;
import com.bribevio.abm.mobile.ui.items.SectionItem;
import com.bribevio.abm.mobile.ui.items.TitleItem;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.KeyboardUtils;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

public class WriteAReviewOffersFragment extends BaseFragment
{
    static final String TAG = WriteAReviewOffersFragment.class.getSimpleName();
    ArrayList<Offer> offers;
    private HeaderItem searchHeader;
    ArrayList<RowItem> items;
    /**
     * Rows come in this order: the search header; then a title row carrying message when there are
     * no offers, or a section row titled offer_to_review_title otherwise; then one OfferItem per
     * offer. The header is dropped only when removeHeader is true and there are no offers.
     * Example: null offers with removeHeader true gives just the title row.
     */
    ArrayList<RowItem> buildItems(ArrayList<Offer> foundOffers, boolean removeHeader, String message)
    {
        ArrayList<RowItem> newItems = new ArrayList<>();

        // One header instance is reused across rebuilds, and its label is set again each time.
        if (searchHeader == null)
        {
            searchHeader = new HeaderItem();
        }
        searchHeader.setLabel(getString(R.string.write_review_search_hint));
        if (!removeHeader || (foundOffers != null && !foundOffers.isEmpty()))
        {
            newItems.add(0, searchHeader);
        }

        if (foundOffers == null || (foundOffers != null && foundOffers.isEmpty()))
        {
            TitleItem titleItem = new TitleItem();
            titleItem.setTitle(message);
            newItems.add(titleItem);
        }
        else
        {
            SectionItem s = new SectionItem();
            s.setTitle(getString(R.string.offer_to_review_title));
            newItems.add(s);
        }
        if (foundOffers != null)
        {
            newItems.addAll(OfferItem.fromOffers(foundOffers));
        }
        return newItems;
    }

    private void openSearch()
    {
        if (ConnectivityUtils.isNetworkAvailable(getActivity()))
        {
            DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading_write_review_viewed_offers_msg));
            ReviewOffersCallback callback = new ReviewOffersCallback(this);
            ApiManager.getInstance(getActivity()).getViewedOffers(callback);
        }
        else
        {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    /**
     * Filters offers through OfferManager, using the query as search text, and replaces the rows.
     * search_no_offers_msg becomes the title when nothing matches.
     */
    private void showInfoDialog(String categoryString)
    {
        Filter filter = new Filter();
        filter.setSearchText(categoryString);
        ArrayList<Offer> foundOffers = OfferManager.getInstance().applyFilter(offers, filter);
        ArrayList<RowItem> newItems = buildItems(foundOffers, false, getString(R.string.search_no_offers_msg));
        updateItems(newItems);
    }

    /**
     * Passes the offer id and the WRITE_REVIEW launch type as extras to the detail screen.
     */
    private void openTasteOffer(final int offerId)
    {
        Intent intent = new Intent(getActivity(), OfferDetailWriteReviewActivity.class);
        intent.putExtra("extra_offer_id", offerId);
        intent.putExtra("launch_type", OfferLaunch.LaunchType.WRITE_REVIEW);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // items holds the search header and an empty title row before the viewed-offers request is
        // sent.
        items = buildItems(new ArrayList<Offer>(), false, "");
        openSearch();
    }

    @Override
    protected void loadItems() {
        // Do nothing on overriding instance
    }

    @Override
    public void onLocationRefresh()
    {
    }

    @Override
    public void onCategorySelected(String query)
    {
        showInfoDialog(query);
    }

    @Override
    public void onVoucherDismissed()
    {
    }

    @Override
    public void onVoucherViewed()
    {
    }

    @Override
    public void onOfferSelected(Offer offer)
    {
        // The keyboard is hidden before the offer opens. Without a network the offer is not
        // opened, and the no-network dialog shows instead.
        if (KeyboardUtils.isKeyboardVisible)
        {
            KeyboardUtils.hideKeyboard(getActivity());
        }
        if (ConnectivityUtils.isNetworkAvailable(getActivity()))
        {
            openTasteOffer(offer.getId());
        }
        else
        {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    @Override
    public void onMoreOffers()
    {
    }

    @Override
    protected void onOfferUpdateNeeded()
    {
        openSearch();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Sets an empty row list once the activity exists, so no rows show until a later
        // updateItems call.
        setItems(new ArrayList<RowItem>());
    }
}
