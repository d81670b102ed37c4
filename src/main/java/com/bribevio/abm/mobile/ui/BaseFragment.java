/*
 * Shared base for fragments that show offers as rows in a RecyclerView and answer the adapter's
 * tap callbacks. onCreateView2 builds the list, then onActivityCreated calls the subclass's
 * loadItems, which fetches data through loadOffers or loadHomeOffers and hands rows to setItems.
 * setItems creates the adapter and stores offerItems, and the later update methods read both. Most
 * tap handlers check the network, then open a detail, search or other activity, or show a
 * no-network dialog. Grouping helpers fill a LinkedHashMap keyed by campaign id, and groupOffers
 * flattens it into section headers and OfferSection rows.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennoza.android.sdk.common.location.FALocation;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.model.Brand;
import com.bribevio.abm.mobile.model.Campaign;
import com.bribevio.abm.mobile.model.FavouriteData;
import com.bribevio.abm.mobile.model.GenericData;
import com.bribevio.abm.mobile.model.HomeOffers;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.ui.adapter.OfferSection;
import com.bribevio.abm.mobile.ui.adapter.OffersAdapter;
import com.bribevio.abm.mobile.ui.items.OfferHolder;
import com.bribevio.abm.mobile.ui.items.ExclusiveOfferItem;
import com.bribevio.abm.mobile.ui.items.OfferListItem;
import com.bribevio.abm.mobile.ui.items.OfferLoadingItem;
import com.bribevio.abm.mobile.ui.items.RowItem;
import com.bribevio.abm.mobile.ui.items.SectionItem;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.MessageHelper;
import com.bribevio.abm.mobile.util.NavigationConstants;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.UserSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Common code placed for reuse
 */
public abstract class BaseFragment extends BaseDialogFragment implements
        OffersAdapter.OffersListener, VoucherDialogFragment.VoucherDialogListener {
    /**
     * Used as the log tag and as the fragment tag of the voucher dialog.
     */
    static final String tag = BaseFragment.class
            .getSimpleName();
    // recycler view list
    private RecyclerView offersList;

    // recycler view's adapter
    private OffersAdapter adapter;

    // items to display in list
    private ArrayList<RowItem> offerItems;

    @Override
    public View onCreateView2(LayoutInflater layoutinflatter,
                  ViewGroup vg, Bundle bundle) {
        // attachToRoot is false, so the view is only returned here and is not added to vg. The
        // RecyclerView is set up on it, with a divider, before any data arrives.
        View rootView = layoutinflatter.inflate(R.layout.fragment_offers_list, vg, false);
        setupRecyclerView(rootView, true);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so a subclass's loadItems can call setItems, which needs
        // offersList from setupRecyclerView.
        loadItems();
    }

    /**
     * Each subclass supplies its own loading. It runs on every onActivityCreated and should end in
     * setItems or updateItems.
     */
    protected abstract void loadItems();

    /**
     * Lists that reload on the offer-update event themselves keep this default.
     */
    @Override
    protected void onOfferUpdateNeeded() {
    }

    /**
     * Empty callbacks here and below leave the event unhandled unless a subclass overrides them.
     */
    @Override
    public void onBrandSelected(Brand brand) {
    }

    @Override
    public void onAddCard() {
    }

    @Override
    public void onSeeAllCards() {
        // Opens the report-missing-offer screen, which does its own network check.
        openReportMissingOffer();
    }

    @Override
    public void onJoinNow() {
    }

    @Override
    public void onHomeRefresh() {
    }

    @Override
    public void onLocationRefresh() {
        // Same pattern as the other handlers: with no network, only the no-network dialog shows
        // (flag false) and nothing opens.
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            openMakeItPersonal();
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    @Override
    public void onOfferSelected(Offer offer) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            int offerId = offer.getId();
            // The offer's id goes to the detail screen with the TASTE_OFFER launch type.
            openTasteOffer(offerId);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    @Override
    public void onPositionChanged(int position) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            // The adapter position itself is sent as extra_offer_id, with the EXCLUSTIVE_OFFER
            // launch type.
            openExclusiveOffer(position);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    /* Refresh adapter. */
    protected void refreshAdapter() {
        // adapter is null until setItems has run, so this does nothing before the first load.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCategorySelected(String type) {

    }

    @Override
    public void onOfferDetails(Offer offer) {
        int offerId = offer.getId();
        String title = offer.getOfferTitle();

        // Marks the offer activated locally only; no server call is made here. setOfferActivated
        // uses adapter without a null check, so setItems must have run.
        setOfferActivated(offer, true);

        String action = getString(R.string.action_offer_used);
        // Tracked under the activate category with the offer-used action. trackOfferRedeemed uses
        // the same action under the redeem category.
        AnalyticsTracker.trackOffer(getActivity(),
                getString(R.string.activate),
                title,
                String.valueOf(offerId),
                action);

        MessageHelper.showToast(getActivity(), getString(R.string.offer_activated_toast));
    }

    @Override
    public void onOfferActivate(Offer offer) {
    }

    @Override
    public void onSavingsChanged(int position, boolean favourite, int offerId) {
        // The shown state changes first. setFavourite then sends the change, or reverts it when
        // offline.
        updateFavouriteState(offerId, favourite);

        setFavourite(position, favourite, offerId);
    }

    @Override
    public void onToggleFavorite(int offerId, boolean favourite) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            // The favourite flag is passed to the detail screen as extra_offer_activated.
            openOfferDetail(offerId, favourite);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    @Override
    public void onMoreOffers() {
        openSearch();
    }

    protected void setupRecyclerView(View root, boolean hasDivider) {
        offersList = (RecyclerView) root.findViewById(R.id.offers_list);
        offersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fixed size tells RecyclerView that item changes do not resize the list itself.
        offersList.setHasFixedSize(true);

        if (hasDivider) {
            offersList.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        }
    }

    /**
     * Must follow setupRecyclerView. A null list is ignored and the previous adapter stays.
     */
    protected void setItems(ArrayList<RowItem> items) {
        if (items != null) {
            this.offerItems = items;

            // Each non-null call builds a new adapter with this fragment as its listener.
            // offerItems and the adapter are given the same list object.
            adapter = new OffersAdapter(getActivity(), offerItems, this);
            offersList.setAdapter(adapter);
        }
    }

    /**
     * Before setItems has created an adapter, the new items are dropped and offerItems is not
     * replaced.
     */
    protected void updateItems(ArrayList<RowItem> itemsNew) {
        if (adapter != null) {
            this.offerItems = itemsNew;

            adapter.setItems(itemsNew);
            adapter.notifyDataSetChanged();
        }
    }

    private void openSearch() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
    }

    private void openEarnPoints() {
        Activity activity = getActivity();
        // The fragment may be detached, in which case getActivity() is null and nothing opens.
        if (activity != null) {
            // open earn points
            Intent intent = new Intent(activity,
                    EarnPointsActivity.class);
            // Started from the activity, so the result goes to the activity's onActivityResult,
            // not this fragment's.
            activity.startActivityForResult(intent,
                    NavigationConstants.destinationRequestCode);
        }
    }

    private void openMakeItPersonal() {
        // open make it personal
        Intent intent = new Intent(getActivity(),
                MakeItPersonalActivity.class);
        startActivity(intent);
    }

    private void openReportMissingOffer() {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(),
                    ReportMissingOfferActivity.class);
            startActivity(intent);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    /**
     * Shows the floating action button.
     */
    protected void showFab(View view) {
        // A null view is ignored; the fab is looked up inside the given view.
        if (view != null) {
            view.findViewById(R.id.fab).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tracks a redeemed offer.
     */
    protected void trackOfferRedeemed(String title, int offerId) {
        // Same action string as onOfferDetails, but under the redeem category.
        String id = String.valueOf(offerId);
        String action = getString(R.string.action_offer_used);
        AnalyticsTracker.trackOffer(getActivity(), getString(R.string.redeem), title, id, action);
    }

    @Override
    public void onSearchSubmitted(String code, int amount, boolean generated) {
        Activity act = getActivity();
        Map<String, Object> map = UserSession.getPrefs(act);

        // The points are read only for the debug log. They default to 0 when the prefs map is null
        // or has no pref_gm_points.
        int points = 0;
        if (map != null && map.containsKey("pref_gm_points")) {
            points = (Integer) map.get("pref_gm_points");
        }
        Logger.debug(tag, "updatePointsText: points: " + points);

        if (generated) {
            // The amount is passed on as markOfferUsed's eStoreId, which becomes the redeem
            // request's id.
            markOfferUsed(code, amount);
        } else if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            // Not generated: with network, the earn-points screen opens for a result.
            openEarnPoints();
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    /**
     * Shows the stored points balance in points_text. A missing value shows 0, and a stored 250
     * shows as "250". A null root, or a layout without points_text, changes nothing.
     */
    public void updatePointsText(View root) {
        if (root != null) {
            TextView pointsText = (TextView) root.findViewById(R.id.points_text);

            int points = 0;

            Activity act = getActivity();
            Map<String, Object> map = UserSession.getPrefs(act);
            if (map != null && map.containsKey("pref_gm_points")) {
                points = (Integer) map.get("pref_gm_points");
            }
            Logger.debug(tag, "updatePointsText: points: " + points);

            if (pointsText != null) {
                pointsText.setText(Integer.valueOf(points).toString());
            }
        }
    }

    @Override
    public void onBrandLogoClicked(Brand brand) {
    }

    private void openOfferDetail(int id, boolean isActivated) {
        Activity activity = getActivity();
        Intent intent = new Intent(activity,
                OfferDetailActivity.class);
        intent.putExtra("extra_offer_id", id);
        intent.putExtra("extra_offer_activated", isActivated);
        intent.putExtra(
                "launch_type",
                OfferLaunch.LaunchType.MALL_OFFER);
        // Started from the activity with the MALL_OFFER launch type; the flag goes in as
        // extra_offer_activated.
        activity.startActivity(intent);
    }

    private void openTasteOffer(int offerId) {
        Intent intent = new Intent(getActivity(),
                OfferDetailActivity.class);
        intent.putExtra("extra_offer_id", offerId);
        intent.putExtra("launch_type",
                OfferLaunch.LaunchType.TASTE_OFFER);
        startActivity(intent);
    }

    private void openExclusiveOffer(int position) {
        Activity activity = getActivity();
        Intent intent = new Intent(activity,
                OfferDetailActivity.class);
        intent.putExtra("extra_offer_id", position);
        intent.putExtra(
                "launch_type",
                OfferLaunch.LaunchType.EXCLUSTIVE_OFFER);
        // The result goes to the activity under request code 101.
        activity.startActivityForResult(intent,
                101);
    }

    void updateFavouriteState(int offerId, boolean isFavourite) {
        // Only the first item with the matching id is changed, among the rows and the offers of
        // each section; offerItems must be set before this runs.
        ArrayList<RowItem> rows = new ArrayList<>();
        // Flattens one level, so each OfferSection is followed by its own offers. For example,
        // [header, section{A id 5, B id 7}] becomes [header, section, A, B], and offerId 7 updates
        // B.
        for (RowItem rowItem : offerItems) {
            rows.add(rowItem);
            if (rowItem instanceof OfferSection) {
                rows.addAll(((OfferSection) rowItem).getItems());
            }
        }
        for (RowItem rowItem : rows) {
            // Only items that are OfferHolder are matched. adapter is used without a null check,
            // so setItems must have run.
            if (rowItem instanceof OfferHolder && ((OfferHolder) rowItem).getOffer().getId() == offerId) {
                ((OfferHolder) rowItem).getOffer().setIsFavorite(isFavourite);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    // common code
    private void setFavourite(int position, boolean favourite, int offerId) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            // The callback undoes the local change by offer id if the server refuses it.
            OfferStatusCallback listener = new OfferStatusCallback(
                    this, offerId, favourite);

            FavouriteData data = new FavouriteData();
            data.setId(offerId);
            data.setFavourite(favourite);

            ApiManager apiManager = ApiManager
                    .getInstance(getActivity());
            apiManager.saveFavouriteOffer(data, listener);
        } else {
            // onSavingsChanged already applied favourite, so offline it is flipped back with
            // !favourite before the dialog shows.
            updateFavouriteState(offerId, !favourite);

            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    protected void loadHomeOffers(boolean loadBrands, boolean loadProducts, boolean storeToDb, ResponseListener<HomeOffers> listener) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            String message = getString(R.string.home_offer_loading_message);
            // The progress dialog opened here is dismissed by HomeOffersCacheCallback only for a
            // null response; otherwise the listener must close it.
            showDialog(createProgressDialog(message));

            HomeOffersCacheCallback callback = new HomeOffersCacheCallback(this, listener);
            ApiManager apiManager = ApiManager.getInstance(getActivity());
            // The three flags go to ApiManager unchanged. Non-empty offers are also stored in
            // OfferManager by the callback before the listener runs.
            apiManager.loadHomeOffers(loadBrands, loadProducts, storeToDb, callback);
        } else {
            showNoNetworkError();
        }
    }


    /**
     * Loads offers, from locaiton.
     */
    protected void loadOffers(final FALocation location, boolean showCategoryAndStore, boolean showOnlyMallOffer, boolean isResetInputValue, boolean showLoading, ResponseListener<ArrayList<Offer>> listener) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            // With showLoading false, no dialog opens and the listener has none to close.
            if (showLoading) {
                String message = getString(R.string.loading_offers_different_tabs_msg);
                showDialog(createProgressDialog(message));
            }

            // The wrapper forwards results and errors unchanged to listener.
            OffersCallbackWrapper callback = new OffersCallbackWrapper(this, listener);

            ApiManager apiManager = ApiManager.getInstance(getActivity());
            apiManager.loadNearbyOffers(location, showCategoryAndStore, showOnlyMallOffer, isResetInputValue, callback);
        } else {
            showNoNetworkError();
        }
    }

    /**
     * Redeems the offer.
     */
    private void markOfferUsed(String code, int eStoreId) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            // dialog
            String message = getString(R.string.loading);
            // Uses DialogUtils' progress dialog rather than showDialog; the redeem callback is
            // given code and eStoreId.
            DialogUtils.showProgressDialog(getActivity(), message);

            VoucherRedeemCallback listener = new VoucherRedeemCallback(this,
                    code, eStoreId);

            GenericData data = new GenericData();
            // Only eStoreId goes into the request; code stays with the callback.
            data.setId(eStoreId);

            ApiManager apiManager = ApiManager.getInstance(getActivity());
            apiManager.redeemOffer(data, listener);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }

    }

    protected void markOfferActivated(int offerId) {
        // Scans only top-level rows, not offers inside an OfferSection. Rows of item type 12 are
        // cast to OfferLoadingItem, and every row with a matching id is set and notified, not just
        // the first.
        for (RowItem offerHolder : offerItems) {
            if (offerHolder.getItemType() == 12) {
                OfferLoadingItem offerItem = (OfferLoadingItem) offerHolder;
                Offer offer = offerItem.getOffer();
                if (offer.getId() == offerId) {
                    offer.setIsActivated(true);

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private void setOfferActivated(Offer offer, boolean activated) {
        offer.setIsActivated(activated);

        // adapter is used without a null check, so setItems must have run first.
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles app events.
     */
    @Override
    public void onNotification(AppEvent event, Bundle bundle) {
        // A stopped screen can't show a dialog (its state is saved): the dialog shows only while
        // it is resumed.
        if (event == AppEvent.PROFILE_UPDATED && isResumed()) {
            String message = getProfileUpdateMessage();

            showVoucherDialog(message);
        }

        // super runs for every event, after the profile dialog when one was shown.
        super.onNotification(event, bundle);
    }

    /**
     * The message for a profile update: the points balance that the update stored.
     */
    String getProfileUpdateMessage() {
        int points = 0;
        Map<String, Object> map = UserSession.getPrefs(getActivity());
        // The instanceof check turns a missing or non-Integer value into 0. A stored 120 is
        // formatted into profile_points_message as 120.
        if (map != null && map.get("pref_gm_points") instanceof Integer) {
            points = (Integer) map.get("pref_gm_points");
        }
        return getString(R.string.profile_points_message, points);
    }

    /**
     * For a list shown inside a screen that has a toolbar of its own: the list's toolbar is hidden.
     */
    protected void setupViews(View root) {
        // Delegates to the inherited hideToolbar on the given root.
        hideToolbar(root);
    }

    /**
     * Loads the list again; the host screen calls it when the user asks to retry.
     */
    protected void onRetry() {
    }

    /**
     * The search box in the list's view, or null while there is none.
     */
    View getSearchView() {
        View root = getView();
        // getView is null before the view is created and after it is destroyed.
        return root != null ? root.findViewById(R.id.search_edit_text) : null;
    }

    /**
     * Shows info dialog.
     */
    void showVoucherDialog(String message) {
        VoucherDialogFragment fragment = VoucherDialogFragment.newInstance(message);
        // This fragment receives the dialog's callbacks.
        fragment.setListener(this);
        fragment.show(getFragmentManager(), tag);
    }


    /**
     * Processes the offers on a background thread.
     */
    protected void fetchOffersAsync(ArrayList<Offer> items, OffersCallback offersCallback) {
        // Each call starts a new plain thread that runs OffersSortTask with this fragment, the
        // offers and the callback.
        OffersSortTask task = new OffersSortTask(this, items, offersCallback);
        new Thread(task).start();
    }

    /**
     * Receives the grouped list items.
     */
    public interface OffersCallback {
        /**
         * Gets the grouped rows that the task builds.
         */
        void onOffers(ArrayList<RowItem> rowItems);
    }

    /**
     * Adds an exclusive offer to its group.
     */
    void addExclusiveOffer(ArrayList<RowItem> rowItems, LinkedHashMap<Integer, ArrayList<RowItem>> offerMap, int i) {
        // The row at index i must be an ExclusiveOfferItem, or the cast throws.
        ExclusiveOfferItem offerItem = (ExclusiveOfferItem) rowItems.get(i);

        // Every exclusive offer shares group key 998. The first creates the group, and later ones
        // are added unless containsOffer finds the same id.
        int campaignId = 998;
        if (offerMap.containsKey(campaignId)) {
            //existing campaign category
            ArrayList<RowItem> offers = offerMap.get(campaignId);

            //only add if not added already
            boolean isFound = containsOffer(offerItem, offers);

            if (!isFound) {
                offers.add(offerItem);
            }
        } else {
            //new campaign category
            ArrayList<RowItem> offers = new ArrayList<>();
            offers.add(offerItem);

            offerMap.put(campaignId, offers);
        }
    }

    /**
     * Checks whether the list already holds an item with the same offer id.
     */
    private boolean containsOffer(OfferHolder offerItem, ArrayList<RowItem> offers) {
        boolean isFound = false;

        // A linear scan that compares ids only against OfferListItem entries and stops at the
        // first match. Other row types never count as a match.
        for (ItemTypeProvider offerItemThird : offers) {
            if (offerItemThird instanceof OfferListItem) {
                OfferListItem offerListItem = (OfferListItem) offerItemThird;
                Offer offerTwo = offerItem.getOffer();

                int offerIdTwo = offerListItem.getOffer().getId();
                int offerId = offerTwo.getId();

                if (offerIdTwo == offerId) {
                    isFound = true;
                    break;
                }
            }
        }
        return isFound;
    }

    void addMallOffer(ArrayList<RowItem> rowItems, LinkedHashMap<Integer, ArrayList<RowItem>> offerMap, int i) {
        // The row at index i must be an OfferLoadingItem. All of them share group key 999, with
        // the same duplicate check.
        OfferLoadingItem offerOne = (OfferLoadingItem) rowItems.get(i);

        int campaignId = 999;
        if (offerMap.containsKey(campaignId)) {
            //existing campaign category
            ArrayList<RowItem> offers = offerMap.get(campaignId);

            //only add if not added already
            boolean isFound = containsOffer(offerOne, offers);

            if (!isFound) {
                offers.add(offerOne);
            }
        } else {
            //new campaign category
            ArrayList<RowItem> offers = new ArrayList<>();
            offers.add(offerOne);

            offerMap.put(campaignId, offers);
        }
    }

    /**
     * Adds offers to a group, based on the campaign id
     */
    void groupByCampaign(ArrayList<RowItem> rowItems, LinkedHashMap<Integer, ArrayList<RowItem>> offerMap, int i) {
        OfferListItem offerItem = (OfferListItem) rowItems.get(i);
        Campaign campaign = offerItem.getOffer().getCampaign();

        // Offers without a campaign are skipped and end up in no group.
        if (campaign != null) {
            int campaignId = campaign.getCampaignId();
            // The first offer of a campaign creates its group, and the LinkedHashMap keeps that
            // first-seen order for groupOffers.
            if (offerMap.containsKey(campaignId)) {
                //existing campaign category
                ArrayList<RowItem> offers = offerMap.get(campaignId);
                //only add if not added already
                boolean isFound = containsOffer(offerItem, offers);
                if (!isFound) {
                    offers.add(offerItem);
                }
            } else {
                //new campaign category
                ArrayList<RowItem> offers = new ArrayList<>();
                offers.add(offerItem);

                offerMap.put(campaignId, offers);
            }
        }
    }

    /**
     * Converts from hashmap to an array list
     * sets campaign names as list headers
     */
    ArrayList<RowItem> groupOffers(LinkedHashMap<Integer, ArrayList<RowItem>> offerMap) {
        // Walks the groups in insertion order and emits an optional header, then an OfferSection
        // of that group's rows. For example, {999:[mall A], 42:[B with campaign "Summer"]} gives
        // [header mall_offers, section[A], header "Summer", section[B]].
        ArrayList<RowItem> rowItemArrayList = new ArrayList<>();

        if (offerMap != null && offerMap.size() > 0) {
            Set<Integer> keys = offerMap.keySet();

            for (Integer key : keys) {
                ArrayList<RowItem> offers = offerMap.get(key);

                SectionItem sectionItem = new SectionItem();

                if (offers != null && offers.size() > 0) {
                    // The first row's type picks the title. A campaign offer whose description is
                    // empty, or whose campaign is null, still gets a header, just without a title.
                    RowItem rowItem = offers.get(0);
                    if (rowItem instanceof OfferListItem) {
                        Campaign campaign = ((OfferListItem) rowItem).getOffer().getCampaign();
                        if (campaign != null) {
                            String campaignDescription = campaign.getCampaignDescription();

                            if (!TextUtils.isEmpty(campaignDescription)) {
                                sectionItem.setTitle(campaignDescription);
                            }
                        }

                        rowItemArrayList.add(sectionItem);
                    } else if (rowItem instanceof OfferLoadingItem) {
                        sectionItem.setTitle(getString(R.string.mall_offers));

                        rowItemArrayList.add(sectionItem);
                    } else if (rowItem instanceof ExclusiveOfferItem) {
                        sectionItem.setTitle(getString(R.string.exclusive_label));

                        rowItemArrayList.add(sectionItem);
                    }
                }

                // Added even when the group is null or empty, or its first row matches none of the
                // three types, in which case no header precedes it.
                OfferSection section = new OfferSection();
                section.setItems(offers);
                rowItemArrayList.add(section);
            }
        }

        return rowItemArrayList;
    }

}
