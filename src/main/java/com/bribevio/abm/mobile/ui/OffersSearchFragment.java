/*
 * Shows the offers that match a search and lets the user filter and open them. onCreate reads the
 * search data and filter from the arguments and starts the request right away. OffersCallback
 * stores the returned list in offers and then calls openMakeItPersonal, which turns it into rows
 * and caches it in OfferManager. The filter screen returns through onActivityResult, and
 * applyFilter rebuilds the rows from the stored list. A NEED_OFFER_UPDATE notification, a retry,
 * or viewing a voucher runs the search again. When the fragment is destroyed, the cache is
 * cleared.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.manager.OfferManager;
import com.bribevio.abm.mobile.model.Filter;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.OfferSearchData;
import com.bribevio.abm.mobile.model.SearchData;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.ui.items.ExclusiveOfferItem;
import com.bribevio.abm.mobile.ui.items.OfferListItem;
import com.bribevio.abm.mobile.ui.items.RowItem;
import com.bribevio.abm.mobile.ui.items.TitleItem;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

public class OffersSearchFragment extends BaseFragment {

  /**
   * Used as the log tag here and by OffersCallback.
   */
  static final String TAG = OffersSearchFragment.class.getSimpleName();

  /**
   * Text for the progress dialog, read from the arguments.
   */
  private String alertMessage;

  /**
   * Stays null until it comes from the arguments or is set by the menu or a filter result.
   */
  private Filter filter = null;
  /**
   * The full unfiltered result, which OffersCallback writes directly. Filtering reads from this
   * list and never writes back to it.
   */
  ArrayList<Offer> offers;
  /**
   * The query sent with every search. If it is null, results are never shown.
   */
  private SearchData searchData;

  /**
   * These argument keys must match the ones read in onCreate, or the values come back null.
   */
  public static OffersSearchFragment newInstance(SearchData searchData, Filter filter,
      String alertMessage) {
    OffersSearchFragment fragment = new OffersSearchFragment();
    Bundle args = new Bundle();
    args.putParcelable("extra_search_filter", filter);
    args.putParcelable("extra_search_search_search_data", searchData);
    args.putString("alert_msg_key", alertMessage);
    fragment.setArguments(args);
    return fragment;
  }

  private void openSearch() {
    if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
      // Any open progress dialog is closed before a new one is shown, so repeated searches do not
      // stack dialogs.
      DialogUtils.dismissProgressDialog();
      DialogUtils.showProgressDialog(getActivity(), alertMessage);
      ResponseListener<ArrayList<Offer>> responseListener = new com.bribevio.abm.mobile.ui.OffersCallback(this);
      OfferSearchData offersListData = new OfferSearchData();
      offersListData.setSearchData(searchData);
      // The request is tagged with the origin "search" and the device's current location.
      offersListData.setOrigin("search");
      offersListData.setLocationData(DeviceHelper.getLocationData(getActivity()));
      ApiManager.getInstance(getActivity())
          .loadOffers(offersListData, false, true, false, responseListener);
    } else {
      ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
    }
  }

  /**
   * Runs only after OffersCallback has stored offers. The rows and the cache are both built from
   * the same full list.
   */
  final void openMakeItPersonal() {

    if (searchData != null) {
      ArrayList<RowItem> mPovs = buildOfferItems(offers);
      updateItems(mPovs);
      OfferManager.getInstance().cacheOffers(offers);
    }
  }

  /**
   * Called after a voucher is viewed, and opens the vouchers screen.
   */
  private void openEarnPoints() {
    Intent vouchersIntent = new Intent(getActivity(), VouchersActivity.class);
    startActivity(vouchersIntent);
  }

  /**
   * Opens the detail screen for one offer, marked as launched from search, so the detail screen
   * gets only the id.
   */
  private void openTasteOffer(int offerId) {
    Intent intent = new Intent(getActivity(), OfferDetailActivity.class);
    intent.putExtra("extra_offer_id", offerId);
    intent.putExtra("launch_type", OfferLaunch.LaunchType.SEARCH_OFFER);
    startActivity(intent);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = super.onCreateView(inflater, container, savedInstanceState);

    setupViews(root);

    return root;
  }

  /**
   * A null input gives no rows. An empty list gives a single "no offers" title row. Otherwise a
   * header row holds the count, followed by one row per offer. For example, three offers with one
   * of type 2 give four rows: the header, one ExclusiveOfferItem, and two OfferListItems.
   */
  protected ArrayList<RowItem> buildOfferItems(ArrayList<Offer> searchResults) {
    ArrayList<RowItem> items = new ArrayList<RowItem>();

    if (searchResults != null) {
      if (searchResults.isEmpty()) {
        //no results found
        final TitleItem titleRow = new TitleItem();
        titleRow.setTitle(getString(R.string.search_no_offers_msg));
        items.add(titleRow);
      } else {
        //found results
        final int len = searchResults.size();

        final TitleItem titleRow = new TitleItem();

        // The header string is formatted with the result count, which fills its placeholder.
        titleRow.setTitle(String.format(getString(R.string.search_keyword_result_header), len));
        items.add(titleRow);

        OfferListItem offerItem;

        for (Offer pov : searchResults) {
          // Only offers whose type is exactly 2 get the exclusive row type. Every other value gets
          // the plain offer row.
          if (pov.getOfferType() == 2) {
            ExclusiveOfferItem povItem = new ExclusiveOfferItem();
            povItem.setFeaturedOffer(pov);
            items.add(povItem);
          } else {
            offerItem = new OfferListItem();
            offerItem.setOffer(pov);
            items.add(offerItem);
          }
        }
      }
    }

    return items;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {

      // 100 is the request code used when starting FilterSearchActivity in onOptionsItemSelected.
      case 100:
        if (resultCode == Activity.RESULT_OK) {
          Filter filter = data.getParcelableExtra("extra_search_filter");
          applyFilter(filter);
        }
        break;

      default:
        break;
    }
  }

  /**
   * The search starts here, before the view exists. onActivityCreated later sets an empty item
   * list, which the callback's rows replace.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      filter = getArguments().getParcelable("extra_search_filter");
      searchData = getArguments().getParcelable("extra_search_search_search_data");
      alertMessage = getArguments().getString("alert_msg_key");
    }
    openSearch();

    // Registering here is what lets onNotification re-run the search.
    NotificationCenter.getInstance().addObserver(AppEvent.NEED_OFFER_UPDATE, this);
  }

  @Override public void onNotification(AppEvent eventType, Bundle data) {
    super.onNotification(eventType, data);

    if (eventType == AppEvent.NEED_OFFER_UPDATE) {
      openSearch();
    }
  }

  /**
   * Each call filters the full offers list, not the previous filtered result, so filters never
   * narrow each other down. The cache is then replaced with the filtered list.
   */
  public void applyFilter(Filter filter) {
    this.filter = filter;
    ArrayList<Offer> filteredOffers =
        OfferManager.getInstance().applyFilter(offers, this.filter);
    ArrayList<RowItem> items = buildOfferItems(filteredOffers);
    updateItems(items);

    OfferManager.getInstance().cacheOffers(filteredOffers);
  }

  @Override public void onVoucherDismissed() {

  }

  /**
   * The search runs again so the list is fresh when the user comes back from the vouchers screen.
   */
  @Override public void onVoucherViewed() {
    openSearch();
    openEarnPoints();
  }

  /**
   * Opening the detail screen needs a network connection. Without one, a no-network dialog is
   * shown instead.
   */
  @Override public void onOfferSelected(Offer offer) {
    if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
      openTasteOffer(offer.getId());
    } else {
      ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
    }
  }

  /**
   * Left empty because rows are supplied through updateItems once the search returns.
   */
  @Override
  protected void loadItems() {
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The list starts out empty until results arrive.
    ArrayList<RowItem> items = new ArrayList<RowItem>();
    setItems(items);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Clearing the cache here means cached offers do not outlive this screen.
    OfferManager.getInstance().clearCachedOffers();
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    menu.add(Menu.NONE, R.id.filter, Menu.NONE, R.string.title_activity_filter_search);
  }

  /**
   * Filter opens the filter screen on the current filter (popular first, until one is applied);
   * its result comes back as request 100.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() != R.id.filter) {
      return super.onOptionsItemSelected(item);
    }
    if (filter == null) {
      filter = new Filter();
      filter.setSortType(Filter.SortType.POPULAR);
    }
    Intent intent = new Intent(getActivity(), FilterSearchActivity.class);
    intent.putExtra("extra_search_filter", filter);
    startActivityForResult(intent, 100);
    return true;
  }

  /**
   * A retry repeats the whole search, including the progress dialog and connectivity check.
   */
  @Override
  protected void onRetry() {
    openSearch();
  }
}
