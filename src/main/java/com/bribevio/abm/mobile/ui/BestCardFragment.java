/*
 * Lists brands, each paired with its best card. onCreateView sets the toolbar, gives the base list
 * an empty row list, and then openReportMissingOffer requests the best-card offers from
 * ApiManager. When BestCardBrandsCallback returns, showBrands turns the offers into rows with a
 * placeholder and a section header at the top, and pushes them with updateItems. Brand and
 * category taps are passed to the hosting activity through BestCardListener, which onAttach takes
 * from the context.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.model.BestBrands;
import com.bribevio.abm.mobile.model.Brand;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.items.BrandCardItem;
import com.bribevio.abm.mobile.ui.items.PlaceholderItem;
import com.bribevio.abm.mobile.ui.items.RowItem;
import com.bribevio.abm.mobile.ui.items.SectionItem;
import com.bribevio.abm.mobile.ui.items.TitleItem;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.KeyboardUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

public class BestCardFragment extends BaseFragment  {

    /**
     * The rows shown by the list. showBrands replaces this list when offers arrive.
     */
    private ArrayList<RowItem> items;
    private static final String TAG = BestCardFragment.class.getSimpleName();
    /**
     * Stays null when the host activity does not implement BestCardListener. Every use checks for
     * null, so taps are then ignored.
     */
    private BestCardListener listener;

    public interface BestCardListener {
        void selectBrand(Brand brand);
        void submitSearch(String search);
    }

    /**
     * Makes one BrandCardItem per offer, holding that offer's brand and its first card. Each offer
     * must have a non-empty card list.
     */
    private ArrayList<RowItem> toItems(ArrayList<Offer> offers) {
        ArrayList<RowItem> rowItems = new ArrayList<>(offers.size());

        BrandCardItem brandCardItem;

        for (Offer offer : offers) {

            Card card = offer.getCards().get(0);
            Brand brand = offer.getBrand();

            brandCardItem = new BrandCardItem();
            brandCardItem.setBrand(brand);
            brandCardItem.setCard(card);
            rowItems.add(brandCardItem);
        }
        return rowItems;
    }

    @Override
    protected void onOfferUpdateNeeded() {

    }

    private void openReportMissingOffer() {

        if (getActivity() != null) {

            // The cache flag is read from AppPrefs and passed to the request. openSearch sets it
            // to false.
            boolean isCache = AppPrefs.isBestCardCache(getActivity());

            final boolean connected = ConnectivityUtils.isNetworkAvailable(getActivity());

            if (connected) {

                DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading));

                BestCardBrandsCallback callback = new BestCardBrandsCallback(this);

                ApiManager.getInstance(getActivity()).getBestCardOffers(isCache, callback);

            } else {

                ConnectivityUtils.showNoNetworkDialog(getActivity(), true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        setupHeader(view);

        // An empty list is handed to the base class first, so the list has a backing collection
        // before the network reply arrives.
        items = new ArrayList<>();
        setItems(items);

        openReportMissingOffer();

        return view;
    }

    @Override
    protected void loadItems() {
    }

    /**
     * A null response or a failed status shows the error dialog, and the rows stay as they were.
     */
    void showBrands(BestBrands bestBrands) {

        if (bestBrands != null) {

            if (bestBrands.isStatusSuccess()) {

                ArrayList<Offer> offers = bestBrands.getBestBrands();

                if (offers != null && offers.size() > 0) {

                    // With 3 offers, the result is [placeholder, section header, card 1, card 2,
                    // card 3]. The placeholder goes in at index 0 first, so the section lands at
                    // index 1.
                    items = toItems(offers);
                    openEarnPoints();
                    openMakeItPersonal();
                }
                else {

                    // With no offers, the placeholder is placed at the front of the existing list
                    // and the "no spends" title is added to the end.
                    openEarnPoints();
                    TitleItem noSpendsItem = new TitleItem();
                    noSpendsItem.setTitle(getString(R.string.no_spent_found));
                    items.add(noSpendsItem);
                }

                updateItems(items);
            }
            else {
                DialogUtils.showErrorDialog(getActivity(), true);
            }
        }
        else {
            DialogUtils.showErrorDialog(getActivity(), true);
        }
    }

    @Override
    public void onBrandSelected(Brand brand) {

        if (listener != null) {

            listener.selectBrand(brand);

            if (getView() != null) {
                KeyboardUtils.hideKeyboard(getActivity(), getView());
            }
        }
    }

    @Override
    public void onCategorySelected(String category) {

        // A category that is empty or only whitespace is ignored. Any other category is passed to
        // the host as a search.
        if (!TextUtils.isEmpty(category.trim())) {

            showInfoDialog(category);

            if (getView() != null) {
                KeyboardUtils.hideKeyboard(getActivity(), getView());
            }
        }
    }

    private void checkSearchView() {
        if (getView() != null) {
        }
    }

    private void showInfoDialog(String text) {

        if (listener != null) {
            checkSearchView();
            listener.submitSearch(text);
        }
    }

    @Override
    public void onBrandLogoClicked(Brand brand) {

        if (listener != null) {
            listener.selectBrand(brand);
        }
    }

    /**
     * Turns off the best-card cache flag, so the next offer request is sent with isCache false.
     */
    final void openSearch() {
        AppPrefs.setBestCardCache(getActivity(), false);
    }

    @Override
    public void onVoucherViewed() {
    }

    @Override
    public void onVoucherDismissed() {
    }

    private void openMakeItPersonal() {
        SectionItem sectionItem = new SectionItem();
        sectionItem.setTitle(getString(R.string.best_card_list_title));
        items.add(1,sectionItem);
    }

    private void openEarnPoints() {

        if (items != null) {

            PlaceholderItem earnItem = new PlaceholderItem();
            items.add(0, earnItem);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If the host does not implement the interface, the cast fails, the failure is only
            // logged and listener stays null.
            listener = (BestCardListener) context;
        }
        catch (ClassCastException e) {
            Logger.debug(TAG, "Activity should implement the interface");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

        if (getView() != null && getActivity() != null) {

            // The key listener is attached in onResume(), once the fragment's view exists, and only while
            // both the view and the activity are present.
            getView().setOnKeyListener(new BackKeyListener(this));
        }
    }

    private void setupHeader(View view) {
        setupToolbar(view);
        setToolbarTitle(getString(R.string.knw_ur_best_card), view);
        setHomeEnabled(true);
    }

}
