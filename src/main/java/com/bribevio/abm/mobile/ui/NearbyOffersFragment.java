/*
 * Locates the user through the location SDK, turns an accurate fix into a nearby-offer load and a
 * reverse-geocoded address, and shows the result in the base class list with a status row and a
 * report-missing-offer row. Searches start from onCreate2, onResume and onJoinNow through
 * openSearch and startSdkLocation. onLocationReady handles a fix and posts it as
 * FOCUS_LOCATION_CHANGED, which onNotification turns into a loadOffers call and a stored
 * lastLocation. The shared emptyItem toggle carries both the fetching state (as its checked flag)
 * and the address label across list rebuilds. forceRefresh is read by the next loadOffers call:
 * update and voucher events set it true, and each automatic search sets it false.
 */
package com.bribevio.abm.mobile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennoza.android.sdk.FocusSdk;
import com.zennoza.android.sdk.common.location.FAGPSData;
import com.zennoza.android.sdk.common.location.FALocation;
import com.zennoza.android.sdk.services.exceptions.FocusSdkInitializationException;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.common.ZipSaveApplication;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.manager.FocusLocationManager;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.LocationData;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.listitem.PlaceLocation;
import com.bribevio.abm.mobile.receiver.AddressResultReceiver;
import com.bribevio.abm.mobile.service.FetchAddressIntentService;
import com.bribevio.abm.mobile.ui.items.RowItem;
import com.bribevio.abm.mobile.ui.items.ReportMissingOfferItem;
import com.bribevio.abm.mobile.ui.items.ToggleItem;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.GeoUtil;
import com.bribevio.abm.mobile.util.NavigationConstants;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

/**
 * Screen that locates the user and lists nearby offers. The location flow keeps fetchingAddress
 * true from the moment the location SDK is started until a null location change, an address
 * result or an SDK init failure clears it, so one lookup runs at a time.
 */
public class NearbyOffersFragment extends BaseFragment implements NotificationCenter.Observer {
    static final String TAG2 = NearbyOffersFragment.class.getSimpleName();
    /**
     * Rows handed to the base list; each rebuild here starts with emptyItem.
     */
    protected ArrayList<RowItem> offers;
    /**
     * Created once on first use and reused by every rebuild, so its checked state and address
     * label survive list reloads.
     */
    ToggleItem emptyItem;
    boolean fetchingAddress;
    /**
     * Set only from a FOCUS_LOCATION_CHANGED bundle and null until the first one; while it is
     * null, onResume starts a new search.
     */
    private FALocation lastLocation;
    /**
     * Reset to an empty string on each fetchAddress call.
     */
    private String address;
    /**
     * Read by the next loadOffers call, so whichever event last set it decides whether that load
     * is forced.
     */
    private boolean forceRefresh;
    /**
     * The receiver is registered at most once, from onStart or onResume while no location is
     * known, and unregistered only in onDestroyView.
     */
    private final BroadcastReceiver locationReceiver = new LocationUpdateReceiver(this);
    /**
     * Guards registerLocationReceiver against a second registration and is cleared in
     * unregisterLocationReceiver.
     */
    private boolean receiverRegistered;
    /**
     * Static, so it holds the context from the latest onAttach and is shared by all instances of
     * this fragment.
     */
    static NearbyOffersListener listener;

    /**
     * Each call starts a separate thread running LocationAddressResolver for the given location;
     * nothing here waits for or joins it.
     */
    void startLocationThread(final FALocation location) {
        Thread workerThread = new Thread(new LocationAddressResolver(this, location));
        workerThread.start();
    }

    /**
     * Sends the points converted by toMapEntries, the brand name as the title and the offer
     * distance as a string.
     */
    private void openMap(ArrayList<LocationData> list, Offer offer) {
        String place = offer.getBrand().getName();
        String distance = String.valueOf(offer.getDistance());
        Intent intent = new Intent(getActivity(), GetDirectionsMapActivity.class);
        intent.putParcelableArrayListExtra("map_bundle_list", toMapEntries(list));
        intent.putExtra(NavigationConstants.destinationTitleKey, place);
        intent.putExtra(NavigationConstants.distanceKey, distance);
        startActivity(intent);
    }

    /**
     * Builds a fresh two-row list, the shared emptyItem toggle followed by the
     * report-missing-offer row, and hands it to the base list, so any offer rows shown before are
     * dropped.
     */
    final void loadOfferList() {
        offers = openReportMissingOffer();
        offers.add(createMissingOfferItem());
        setItems(offers);
    }

    /**
     * Also turns the app-wide ads flag off; when the fragment is detached it does nothing, and
     * receiverRegistered stays set.
     */
    private void unregisterLocationReceiver() {
        if (getActivity() != null) {
            getActivity().unregisterReceiver(locationReceiver);
            receiverRegistered = false;
            ZipSaveApplication.setAdsEnabled(false);
        }
    }

    /**
     * The click action string is passed both as the action and as the last argument.
     */
    final void sendScreenAnalytics() {
        String category = getString(R.string.category_nearby);
        String action = getString(R.string.click_action);
        String label = getString(R.string.gps);
        if (getActivity() != null) {
            AnalyticsTracker.trackOffer(getActivity(), category, label, action, action);
        }
    }

    /**
     * The ads flag is switched on at every call, even when the receiver is already registered or
     * the fragment is detached; registration uses the SDK's predicted-location intent filter.
     */
    private void registerLocationReceiver() {
        ZipSaveApplication.setAdsEnabled(true);
        if (getActivity() != null && !receiverRegistered) {
            getActivity().registerReceiver(locationReceiver, FocusSdk.getPredictedLocationIntentFilter(getActivity()));
            receiverRegistered = true;
        }
    }

    /**
     * The title is set only while attached; otherwise the row keeps its default title.
     */
    final RowItem createMissingOfferItem() {
        ReportMissingOfferItem item = new ReportMissingOfferItem();
        if (getActivity() != null) {
            item.setTitle(getString(R.string.report_missing_offer_nearby));
        }
        return item;
    }

    /**
     * Undoes showLocationJumping by stopping the bouncing icon, hiding its container and bringing
     * the floating button back; a no-op once the view is gone.
     */
    final void hideLocationProgress() {
        if (getView() != null) {
            FrameLayout mapIconContainer = (FrameLayout) getView().findViewById(
                    R.id.location_jumping_container);
            ImageView imageView = (ImageView) mapIconContainer.findViewById(R.id.nearby_anim_icon);
            imageView.clearAnimation();
            mapIconContainer.setVisibility(View.GONE);
            setFabVisible(getView(), true);
        }
    }

    final void clearOffers() {
        if (offers != null) {
            offers.clear();
        }
    }

    /**
     * Sets fetchingAddress and checks the status row before initLocation, so a second call made
     * while waiting for a fix does nothing.
     */
    private void startSdkLocation() {
        try {
            if (!fetchingAddress) {
                fetchingAddress = true;
                updateFetchingState(fetchingAddress);
                FocusLocationManager focusLocationManager = FocusLocationManager.getInstance(getActivity());
                focusLocationManager.initLocation();
            }
        } catch (FocusSdkInitializationException e) {
            // An SDK init failure clears fetchingAddress and stops the progress, so a later
            // openSearch can start again.
            e.printStackTrace();
            fetchingAddress = false;
            hideLocationProgress();
            updateFetchingState(fetchingAddress);
        }
    }

    private void openVouchers() {
        Intent intent = new Intent(getActivity(), VouchersActivity.class);
        startActivity(intent);
    }

    /**
     * Stores the fix's latitude and longitude through DeviceHelper; a null fix is ignored.
     */
    void saveUserLocation(FAGPSData location) {
        if (location != null) {
            LocationData locationData = new LocationData(location.getLatitude(), location.getLongitude());
            DeviceHelper.saveLocationData(getActivity(), locationData);
        }
    }

    /**
     * Three outcomes: an accurate GPS fix is broadcast, saved and reverse-geocoded; with location
     * services off, the progress stops and the enable-location dialog opens with a listener bound
     * to this fragment; otherwise the progress stops and the list is reset to the status and
     * report rows. locationData must not be null, since it is dereferenced first.
     */
    void onLocationReady(FALocation locationData) {
        if (locationData.isGpsAvailable() && isAccurate(locationData)) {
            FAGPSData location = locationData.getGpsData();
            // The broadcast comes before saving and geocoding; onNotification then loads offers
            // for this fix and keeps it as lastLocation.
            broadcastLocationChanged(locationData);
            saveUserLocation(location);
            fetchAddress(location);
        } else if (!GeoUtil.isLocationEnabled(getActivity())) {
            hideLocationProgress();
            GeoUtil.showEnableLocationDialog(getActivity(), new NearbyOffersDialogListener(this));
        } else {
            hideLocationProgress();
            loadOfferList();
        }
    }

    private void openOfferFromExtras(Bundle extra) {
        if (extra != null) {
            // -1 marks a missing id, so an offer id of -1 is never marked.
            int id = extra.getInt("extra_offer_id", -1);
            if (id != -1) {
                markOfferActivated(id);
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no layout space.
     */
    private void setFabVisible(View view, boolean visible) {
        FloatingActionButton fabNearby = (FloatingActionButton) view.findViewById(R.id.fab);
        int fabVisible = visible ? View.VISIBLE : View.GONE;
        fabNearby.setVisibility(fabVisible);
    }

    /**
     * Only an accuracy strictly below 1.0 passes: 0.5 is accepted, 1.0 is not. onLocationReady
     * calls this only after isGpsAvailable.
     */
    private boolean isAccurate(FALocation location) {
        return location.getGpsData().getAccuracy() < 1.0;
    }

    /**
     * Wraps the whole location under location_data_extra, the key onNotification reads back.
     */
    void broadcastLocationChanged(FALocation location) {
        Bundle extra = new Bundle();
        extra.putSerializable("location_data_extra", location);
        NotificationCenter.getInstance().postNotification(AppEvent.FOCUS_LOCATION_CHANGED, extra);
    }

    /**
     * Needs a known lastLocation with GPS data and an offer with at least one location, otherwise
     * nothing opens. Only the offer's first location is used. The list order, user first and offer
     * second, gives them the flags 0 and 1 in toMapEntries.
     */
    private void showOfferOnMap(final Offer offer) {
        if (lastLocation != null && offer != null && offer.getLocations() != null && offer.getLocations().size() >= 1) {
            FAGPSData gpsLcatoin = lastLocation.getGpsData();
            if (gpsLcatoin != null) {
                double lat = gpsLcatoin.getLatitude();
                double lng = gpsLcatoin.getLongitude();
                double offer_lat = offer.getLocations().get(0).getLatitude();
                double offer_lng = offer.getLocations().get(0).getLongitude();
                ArrayList<LocationData> list = new ArrayList<>(2);
                LocationData myLocation = new LocationData();
                myLocation.setLatitude(lat);
                myLocation.setLongitude(lng);
                list.add(myLocation);
                LocationData offerLocation = new LocationData();
                offerLocation.setLatitude(offer_lat);
                offerLocation.setLongitude(offer_lng);
                list.add(offerLocation);
                openMap(list, offer);
            }
        }
    }

    /**
     * Fills in distances only for offers whose distance is zero or negative, so values already set
     * stay. Each uses the offer's first location, and the result is truncated to int. A computed 0
     * is stored as -787 and an offer without locations gets -786; both stay at or below zero, so
     * they are recomputed on the next call. Does nothing until lastLocation has GPS data.
     */
    void updateDistances(ArrayList<Offer> offers) {
        if (lastLocation != null) {
            FAGPSData location = lastLocation.getGpsData();
            if (location != null) {
                double MyLatitude = location.getLatitude();
                double MyLongitude = location.getLongitude();
                for (Offer o : offers) {
                    if (o.getDistance() <= 0) {
                        ArrayList<LocationData> locationData = o.getLocations();
                        int distance = 0;
                        if (locationData != null && locationData.size() > 0) {
                            LocationData singleLocation = locationData.get(0);
                            double OfferLatitude = singleLocation.getLatitude();
                            double OfferLongitude = singleLocation.getLongitude();
                            distance = (int) GeoUtil.distanceBetween(MyLatitude, OfferLatitude, MyLongitude, OfferLongitude, 0.0D, 0D);
                            if (distance == 0) {
                                o.setDistance(-787);
                            } else {
                                o.setDistance(distance);
                            }
                        } else {
                            o.setDistance(-786);
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the detail screen through the activity with request code 102, so the result reaches
     * the activity's onActivityResult rather than this fragment's.
     */
    private void openOfferDetail(Offer offer) {
        Intent intent = new Intent(getActivity(), OfferDetailActivity.class);
        intent.putExtra("extra_offer_id", offer.getId());
        intent.putExtra("launch_type", OfferLaunch.LaunchType.NEARBY_OFFER);
        intent.putExtra("brand", offer.getBrand());
        getActivity().startActivityForResult(intent, 102);
    }

    /**
     * Returns 0 for 0 and 1 for any other value; toMapEntries passes list indexes, so the first
     * entry gets 0 and every later one gets 1.
     */
    private int openTasteOffer(int distance) {
        return (distance == 0) ? 0 : 1;
    }

    /**
     * Bounces the icon forever with a 900 ms translate from -100 to 100 pixels on Y, repeated in
     * REVERSE, and hides the floating button until hideLocationProgress runs.
     */
    private void showLocationJumping(View view) {
        FrameLayout mapIconContainer = (FrameLayout) view.findViewById(R.id.location_jumping_container);
        mapIconContainer.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) mapIconContainer.findViewById(R.id.nearby_anim_icon);
        TranslateAnimation slide = new TranslateAnimation(0, 0, -100, 100);
        slide.setDuration(900);
        slide.setRepeatCount(-1);
        slide.setRepeatMode(Animation.REVERSE);
        imageView.startAnimation(slide);
        setFabVisible(view, false);
    }

    private void setFabClickListener(View view) {
        FloatingActionButton fabNearby = (FloatingActionButton) view.findViewById(R.id.fab);
        NearbyOffersRefreshClickListener click = new NearbyOffersRefreshClickListener(this);
        fabNearby.setOnClickListener(click);
    }

    /**
     * Puts result_data_key into the status row's label, leaving the address field as it is; a null
     * bundle also skips the adapter refresh.
     */
    private void handleAddressResult(Bundle resultData) {
        if (resultData != null) {
            String address = resultData.getString("result_data_key");
            if (emptyItem != null) {
                emptyItem.setLabel(address);
            }
            refreshAdapter();
        }
    }

    /**
     * Checked means a lookup is in flight; the adapter is refreshed even when emptyItem is null.
     */
    private void updateAdapterState(boolean updated) {
        if (emptyItem != null) {
            emptyItem.setChecked(updated);
        }
        refreshAdapter();
    }

    /**
     * Starts the bouncing icon as soon as the view exists, because onCreate2 has already started a
     * search.
     */
    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView2(inflater, container, savedInstanceState);
        setupToolbar(view);
        setToolbarTitle(getString(R.string.nearby_offers_title), view);
        setHomeEnabled(true);
        showFab(view);
        setFabClickListener(view);
        showLocationJumping(view);
        return view;
    }

    /**
     * Reuses emptyItem when it exists, so repeated calls share one toggle row.
     */
    protected ArrayList<RowItem> openReportMissingOffer() {
        ArrayList<RowItem> listItems = new ArrayList<>();
        if (emptyItem == null) {
            emptyItem = new ToggleItem();
        }
        listItems.add(emptyItem);
        return listItems;
    }

    /**
     * The distance field holds the index flag from openTasteOffer, not a measured distance. An
     * empty list gives an empty result.
     */
    protected ArrayList<PlaceLocation> toMapEntries(ArrayList<LocationData> locations) {
        ArrayList<PlaceLocation> places = new ArrayList<>();
        if (!locations.isEmpty()) {
            for (int i = 0; i < locations.size(); i++) {
                PlaceLocation location = new PlaceLocation();
                location.setLatitude(locations.get(i).getLatitude());
                location.setLongitude(locations.get(i).getLongitude());
                location.setPlaces(locations.get(i).getPlaces());
                location.setDistance(openTasteOffer(i));
                places.add(location);
            }
        }
        return places;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement NearbyOffersListener; otherwise attaching fails with a
            // ClassCastException naming the context.
            listener = (NearbyOffersListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteraction");
        }
    }

    /**
     * Starts the first search as soon as the fragment is created, with forceRefresh off; the
     * animation is shown here only if a view already exists.
     */
    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
        offers = openReportMissingOffer();
        if (getView() != null) {
            showLocationJumping(getView());
        }
        forceRefresh = false;
        openSearch();
    }

    /**
     * Clears address, then hands the fix to FetchAddressIntentService with a result receiver whose
     * Handler is bound to the calling thread's looper.
     */
    protected void fetchAddress(FAGPSData data) {
        address = "";
        Intent intent = new Intent(getActivity(), FetchAddressIntentService.class);
        intent.putExtra("address_result_receiver_key", new AddressResultReceiver(new Handler()));
        intent.putExtra("location_data_extra", data);
        getActivity().startService(intent);
    }

    /**
     * A null location does nothing, so a call made before the first fix, or with null, only
     * changes forceRefresh.
     */
    protected void loadOffers(final FALocation location, boolean fromCache, boolean populationOffers) {
        if (location != null) {
            NearbyOffersLoadCallback callback = new NearbyOffersLoadCallback(this);
            loadOffers(location, fromCache, populationOffers, true, forceRefresh, callback);
        }
    }

    @Override
    public void onNotification(AppEvent event, Bundle data) {
        super.onNotification(event, data);
        switch (event) {
            case FOCUS_LOCATION_CHANGED:
                if (data != null) {
                    FALocation locationData = (FALocation) data.getSerializable("location_data_extra");
                    // The fix is loaded before it becomes lastLocation; once it is set, onResume
                    // stops starting new searches.
                    loadOffers(locationData, false, true);
                    lastLocation = locationData;
                } else {
                    fetchingAddress = false;
                    hideLocationProgress();
                    updateFetchingState(fetchingAddress);
                }
                break;
            case ADDRESS_RECEIVED:
                // Ends the fetching state even when the bundle is null.
                fetchingAddress = false;
                updateFetchingState(fetchingAddress);
                handleAddressResult(data);
                break;
            case UPDATE_MALL_OFFERS:
                openOfferFromExtras(data);
                break;
            case NEED_OFFER_UPDATE:
                // While resumed, the base class has already run onOfferUpdateNeeded.
                if (!isResumed()) {
                    forceRefresh = true;
                    loadOffers(lastLocation, false, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onOfferSelected(Offer offer) {
        // Opens details only when a network is available; otherwise the no-network dialog is
        // shown.
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            openOfferDetail(offer);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    @Override
    protected void onOfferUpdateNeeded() {
        forceRefresh = true;
        loadOffers(lastLocation, false, true);
    }

    @Override
    public void onVoucherViewed() {
        forceRefresh = true;
        // Passing null means no load happens here, so only forceRefresh changes before the
        // vouchers screen opens.
        loadOffers(null, false, true);
        openVouchers();
    }

    @Override
    public void onVoucherDismissed() {
    }

    protected void openSearch() {
        // On API 23 and above with location services off, only the dialog is shown, with no
        // listener, and no search starts; below API 23 the setting is not checked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !GeoUtil.isLocationEnabled(getActivity())) {
            GeoUtil.showEnableLocationDialog(getActivity(), null);
        } else {
            startSdkLocation();
        }
    }

    @Override
    protected void loadItems() {
    }

    @Override
    public void onOfferActivate(Offer offer) {
        showOfferOnMap(offer);
    }

    /**
     * Overridable hook for the fetching flag; here it updates the status row.
     */
    protected void updateFetchingState(boolean updated) {
        updateAdapterState(updated);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hands the list built in onCreate2 to the base class.
        setItems(offers);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes to three events on every resume, and starts a new search only while no fix is
        // known and none is in flight.
        NotificationCenter.getInstance().addObserver(AppEvent.FOCUS_LOCATION_CHANGED, this);
        NotificationCenter.getInstance().addObserver(AppEvent.UPDATE_MALL_OFFERS, this);
        NotificationCenter.getInstance().addObserver(AppEvent.ADDRESS_RECEIVED, this);
        if (lastLocation == null && !fetchingAddress) {
            if (getView() != null) {
                showLocationJumping(getView());
            }
            registerLocationReceiver();
            forceRefresh = false;
            openSearch();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onJoinNow() {
        // Sets forceRefresh before searching, but startSdkLocation ignores the request while a
        // lookup is in flight.
        forceRefresh = true;
        openSearch();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers the receiver, a no-op if already registered, and turns ads on.
        registerLocationReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Turns ads off while stopped; the receiver stays registered until onDestroyView.
        ZipSaveApplication.setAdsEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterLocationReceiver();
    }

    /**
     * Implemented by the host activity, as checked in onAttach.
     */
    public interface NearbyOffersListener {
        void onNearbyAction();
    }
}
