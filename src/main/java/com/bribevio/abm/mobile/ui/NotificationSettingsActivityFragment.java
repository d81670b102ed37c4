/*
 * Shows and edits where notifications are received (home and office) and which categories the user
 * follows. onActivityCreated starts two network requests, one for saved settings and one for
 * categories, and their callbacks get this fragment; buildSettingItems returns rows only once both
 * lists exist. Switching a location on starts a chain: connect GoogleApiClient, get one location
 * fix, turn it into an address with FetchAddressIntentService, then save the setting. Picking a
 * point on the map activity feeds the same address step. selectedLocationType and the home/office
 * requested flags must be set before an address comes back, because they decide which setting is
 * saved and which row is relabeled.
 */
package com.bribevio.abm.mobile.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennoza.android.sdk.common.location.FAGPSData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Category;
import com.bribevio.abm.mobile.model.NotificationSettingData;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.service.FetchAddressIntentService;
import com.bribevio.abm.mobile.ui.adapter.NotificationSettingsAdapter;
import com.bribevio.abm.mobile.ui.items.AddressItem;
import com.bribevio.abm.mobile.ui.items.CategoryItem;
import com.bribevio.abm.mobile.ui.items.FlagItem;
import com.bribevio.abm.mobile.ui.items.ListRow;
import com.bribevio.abm.mobile.ui.items.NoteItem;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.GeoUtil;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

public class NotificationSettingsActivityFragment extends com.bribevio.abm.mobile.ui.ToolbarFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, NotificationSettingsAdapter.Listener
{
    static final String TAG = NotificationSettingsActivityFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private NotificationSettingsAdapter adapter;

    /**
     * Rows the handlers below read and edit in place; only updateLocationAddress checks it for
     * null, so the other handlers need it set before any row event arrives.
     */
    ArrayList<ListRow> settingItems;
    ArrayList<NotificationSettingData> notificationSettings;
    ArrayList<Category> categories;
    /**
     * Stops a second client being built while one is already connecting; it is cleared on
     * connection failure, in stopLocationUpdates and after each address result.
     */
    private boolean connecting = false;
    protected GoogleApiClient apiClient;
    protected LocationRequest locationRequest;
    /**
     * After setSelectedLocationType at most one of these two flags is true; it picks which
     * Location field storeLocation overwrites and which row updateLocationAddress relabels.
     */
    private boolean homeRequested;
    private boolean officeRequested;
    private boolean categoryChanged = false;
    /**
     * Reset to empty by each fetchAddress call and filled only on a successful lookup, so a failed
     * lookup passes an empty label to updateLocationAddress.
     */
    private String lastAddress;
    /**
     * Holds the location timeout runnable; onLocationChanged removes every callback on it at once.
     */
    private Handler handler = new Handler();
    private Location homeLocation;
    private Location officeLocation;
    private AddressResultReceiver addressReceiver;
    /**
     * Read by buildSettingData to name the saved option, so it must be set before an address
     * result arrives.
     */
    private AddressItem.AddressType selectedLocationType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View parentView = inflater.inflate(R.layout.fragment_notification_settings, container, false);
        initRecyclerView(parentView);
        setupToolbar(parentView);

        // Built here on the main thread, so address results are delivered to the main thread,
        // where touching rows and dialogs is allowed.
        addressReceiver = new AddressResultReceiver(new Handler());
        return parentView;
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setHomeEnabled(true);
        setToolbarTitle(getString(R.string.title_activity_notification_settings), getView());
        // Both requests run at the same time and may finish in either order; isDataLoaded is true
        // only once both lists are in.
        loadNotifications();
        fetchCategories();
    }



    /**
     * Shows a progress dialog and asks for the saved settings when online; otherwise it only shows
     * the no-network dialog and makes no request.
     */
    public void loadNotifications()
    {
        if (ConnectivityUtils.isNetworkAvailable(getActivity()))
        {
            DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading_your_notification));
            NotificationSettingsLoadCallback callback = new NotificationSettingsLoadCallback(this);
            ApiManager.getInstance(getActivity()).getNotificationSettings(callback);
        }
        else
        {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    private Location createLocation(double latitude, double longitude)
    {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        Logger.debug(TAG, "getLocationObjectFromLatLng location: " + location.toString());
        return location;
    }

    /**
     * Matches the enum name against each setting's option ignoring case, so a saved "home" matches
     * HOME. The first match wins, and a null list or no match gives null.
     */
    private NotificationSettingData findNotificationSetting(ArrayList<NotificationSettingData> list, AddressItem.AddressType type)
    {
        if (list != null)
        {
            for (NotificationSettingData data : list)
            {
                String option = data.getOption();
                if (type.name().equalsIgnoreCase(option))
                {
                    return data;
                }
            }
        }

        return null;

    }

    /**
     * Returns null until both lists are loaded. Rows come out in a fixed order: note, HOME,
     * OFFICE, note, one row per category, then the select-all flag, which updateSelectAllItem
     * expects as the last row.
     */
    ArrayList<ListRow> buildSettingItems(ArrayList<NotificationSettingData> notificationSettings, ArrayList<Category> categories)
    {
        if ((notificationSettings == null) || (categories == null))
        {
            return null;
        }

        ArrayList<ListRow> list = new ArrayList<>();
        //0
        NoteItem receiverText = new NoteItem();
        receiverText.setNote(getString(R.string.receive_notifications_at));
        list.add(receiverText);
        //1
        AddressItem homeAddress = new AddressItem();
        homeAddress.setType(AddressItem.AddressType.HOME);

        NotificationSettingData data = findNotificationSetting(notificationSettings, AddressItem.AddressType.HOME);
        // Without a saved HOME setting the row keeps its defaults and homeLocation is left as it
        // was; a saved one also seeds homeLocation so the map selector opens there.
        if (data != null)
        {
            homeAddress.setLabel(data.getPlace());
            homeAddress.setPrimary(data.isNotify());
            homeLocation = createLocation(data.getLatitude(), data.getLongitude());
        }

        list.add(homeAddress);
        //2
        AddressItem officeAddress = new AddressItem();
        officeAddress.setType(AddressItem.AddressType.OFFICE);

        NotificationSettingData data2 = findNotificationSetting(notificationSettings, AddressItem.AddressType.OFFICE);
        if (data2 != null)
        {
            officeAddress.setLabel(data2.getPlace());
            officeAddress.setPrimary(data2.isNotify());
            officeLocation = createLocation(data2.getLatitude(), data2.getLongitude());
        }

        list.add(officeAddress);
        //3
        NoteItem categoryText = new NoteItem();
        categoryText.setNote(getString(R.string.know_preference));
        list.add(categoryText);
        //4
        list.addAll(CategoryItem.fromCategories(categories));
        FlagItem selectAllOption = new FlagItem();
        // The select-all flag starts on only if every category is already added; an empty category
        // list also gives true.
        selectAllOption.setEnabled(allCategoriesAdded(categories));
        list.add(selectAllOption);
        return list;

    }

    /**
     * The requested flags are set here, only for the selected type, and cleared in
     * updateLocationAddress.
     */
    private void setSelectedLocationType(AddressItem.AddressType type)
    {
        selectedLocationType = type;
        // Any type other than HOME or OFFICE only sets selectedLocationType and leaves both flags
        // unchanged.
        if (type == AddressItem.AddressType.HOME)
        {
            homeRequested = true;
            officeRequested = false;
        }
        else if (type == AddressItem.AddressType.OFFICE)
        {
            officeRequested = true;
            homeRequested = false;
        }
    }

    private void initRecyclerView(View parentView)
    {
        recyclerView = (RecyclerView)parentView.findViewById(R.id.notification_settings_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * A null bundle makes a switch-off record with notify false and no place. Otherwise notify is
     * true, the place comes from the address result, and the coordinates are copied only when the
     * location extra is there. The option is the lower-cased enum name, e.g. OFFICE gives
     * "office", which findNotificationSetting matches back.
     */
    private NotificationSettingData buildSettingData(Bundle data)
    {
        NotificationSettingData notificationSettingData = new NotificationSettingData();
        notificationSettingData.setOption(selectedLocationType.name().toLowerCase());

        if (null == data)
        {
            notificationSettingData.setNotify(false);
        }
        else
        {
            notificationSettingData.setNotify(true);
            notificationSettingData.setPlace(data.getString("result_data_key"));

            FAGPSData locationData = (FAGPSData)data.getSerializable("location_data_extra");
            if (locationData != null)
            {
                notificationSettingData.setLatitude(locationData.getLatitude());
                notificationSettingData.setLongitude(locationData.getLongitude());
            }
        }
        return notificationSettingData;
    }

    private void saveNotificationSetting(NotificationSettingData settingData)
    {
        NotificationSettingSaveCallback callback = new NotificationSettingSaveCallback(this, settingData);
        ApiManager.getInstance(getActivity()).saveNotificationSettings(settingData, callback);
    }

    /**
     * Called with built rows; this fragment is set as the adapter's listener, so row toggles come
     * back to the on...Toggled and onLocationTypeSelected methods.
     */
    void setupAdapter(ArrayList<ListRow> items)
    {
        adapter = new NotificationSettingsAdapter(getActivity(), items);

        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each call makes a new client and a new location request; connectApiClientOnce is what keeps
     * this from happening while a connection is under way.
     */
    protected synchronized void buildApiClient()
    {
        Logger.info(TAG, "Building GoogleApiClient");
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks)this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener)this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }

    private void fetchCategories()
    {
        if (ConnectivityUtils.isNetworkAvailable(getActivity()))
        {
            NotificationCategoriesCallback callback = new NotificationCategoriesCallback(this);
            ApiManager.getInstance(getActivity()).getCategories(callback);
        }
        else
        {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    /**
     * Reads the category models directly, while isEveryCategoryAdded reads the current category
     * rows.
     */
    private boolean allCategoriesAdded(ArrayList<Category> categories)
    {
        boolean add = true;

        for (Category category : categories)
        {
            if (!category.isAdded())
            {
                add = false;
                break;
            }
        }

        return add;
    }

    /**
     * Rows that are not categories are skipped; the loop stops at the first category not added,
     * and with no category rows the result is true.
     */
    private boolean isEveryCategoryAdded()
    {
        boolean isAdded = true;

        for (ListRow r : settingItems)
        {
            if (!(r instanceof CategoryItem))
            {
                continue;
            }

            CategoryItem item = (CategoryItem)r;

            if (item.getCategory().isAdded()) continue;

            isAdded = false;
            break;
        }
        Logger.debug(TAG, "checkAllButtonStatus: " + isAdded);

        return isAdded;
    }

    /**
     * Runs LocationFailureRunnable on the main thread 5000 ms later unless a fix arrives first.
     */
    private void scheduleLocationTimeout()
    {
        // removed again in onLocationChanged once a location arrives
        handler.postDelayed(new LocationFailureRunnable(this), 5000L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(TAG, "onActivityResult requestCode: " + requestCode + ", resultCode: " + resultCode);

        // Only the map selector result (request 101) with RESULT_OK is handled. Its LatLng is
        // turned into a Location and geocoded like a GPS fix, and storeLocation uses the flags set
        // in onLocationTypeSelected.
        if ((requestCode == 101) && (resultCode == getActivity().RESULT_OK))
        {
            if (data != null)
            {
                Logger.debug(TAG, "onActivityResult data: " + data);
                LatLng latLng = (LatLng)data.getParcelableExtra("selected_location");
                Logger.debug(TAG, "onActivityResult latLng: " + latLng);
                if (latLng != null)
                {
                    Location location = createLocation(latLng.latitude, latLng.longitude);
                    Logger.debug(TAG, "onActivityResult location: " + location.toString());
                    fetchAddress(location);
                }
                else
                {
                    Logger.debug(TAG, "onActivityResult latLng == null.");
                }
            }
            else
            {
                Logger.debug(TAG, "onActivityResult data == null.");
            }
        }
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Passing null removes every pending callback and message on the handler, which cancels
        // the timeout; only this first fix is used before updates stop.
        handler.removeCallbacksAndMessages(null);
        fetchAddress(location);
        stopLocationUpdates();
    }

    /**
     * lastAddress is cleared before the detached check, and nothing is stored or started if the
     * fragment has no activity. The service gets the receiver and the location and reports back
     * through AddressResultReceiver.
     */
    protected void fetchAddress(Location location)
    {
        lastAddress = "";
        if (getActivity() == null)
        {
            return;
        }
        storeLocation(location);
        Intent intent = new Intent(getActivity(), FetchAddressIntentService.class);
        intent.putExtra("address_result_receiver_key", addressReceiver);
        intent.putExtra("GOOGLE_LOCATION_DATA_EXTRA", location);
        getActivity().startService(intent);
    }

    private void storeLocation(Location location)
    {
        // HOME wins if both flags are set; with neither set the location is not stored.
        if (homeRequested)
        {
            homeLocation = location;
        }
        else if (officeRequested)
        {
            officeLocation = location;
        }
    }

    /**
     * The map opens at the stored location for this type, with the type name as title, only when
     * one is known; the result returns to onActivityResult with request code 101.
     */
    private void launchLocationSelector(AddressItem.AddressType type)
    {
        Intent intent = new Intent(getActivity(), LocationSelectorMapActivity.class);
        Location location = getLocationForType(type);
        if (location != null)
        {
            Logger.debug(TAG, "launchCurrentLocationSelectionScreen location: " + location.toString());
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            Logger.debug(TAG, "launchCurrentLocationSelectionScreen latLng: " + latLng.toString());
            intent.putExtra("selected_location", latLng);
            if (type != null)
            {
                intent.putExtra("screen_title", type.name());
            }
        }
        else
        {
            Logger.debug(TAG, "launchCurrentLocationSelectionScreen location == null");
        }
        startActivityForResult(intent, 101);
    }

    private Location getLocationForType(AddressItem.AddressType type)
    {
        if (type == AddressItem.AddressType.HOME)
        {
            return homeLocation;
        }
        if (type == AddressItem.AddressType.OFFICE)
        {
            return officeLocation;
        }
        return null;
    }

    private void connectApiClientOnce(AddressItem.AddressType type)
    {
        // While connecting is true, repeated switch-on toggles do nothing, so only one client
        // connects at a time.
        if (!connecting)
        {
            connecting = true;
            buildApiClient();
            apiClient.connect();
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        categoryChanged = false;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
        connecting = false;
        DialogUtils.dismissProgressDialog();
    }

    @Override
    public void onLocationTypeSelected(AddressItem.AddressType type)
    {
        // The flags must be set before the map opens so that its result updates and saves the
        // right row.
        setSelectedLocationType(type);
        launchLocationSelector(type);
    }

    /**
     * Sets primary to the opposite of checked, which puts back the switch the user just flipped;
     * e.g. checked true leaves the row off. Used when a toggle cannot go ahead.
     */
    private void updateLocationItem(AddressItem.AddressType type, boolean checked)
    {
        for (ListRow listRow : settingItems)
        {
            if ((listRow instanceof AddressItem))
            {
                AddressItem addressItem = (AddressItem)listRow;
                if (addressItem.getType() == type)
                {
                    Logger.debug(TAG, "toggleLocationSettingButton-type: " + type.name() + ", set to: " + (!checked));
                    addressItem.setPrimary(!checked);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLocationTypeToggled(AddressItem.AddressType type, boolean checked)
    {
        Logger.debug(TAG, "onNotificationLocationSelected, type: " + type.name() + ", isChecked: " + checked);
        // Offline, the switch is reverted and nothing is saved.
        if (!ConnectivityUtils.isNetworkAvailable(getActivity()))
        {
            updateLocationItem(type, checked);
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
            return;
        }
        if (checked)
        {
            // Switching on needs a fix: the progress dialog stays up while the connect, location
            // and address steps run. If location services are off, the switch is reverted and the
            // enable dialog is shown instead.
            if (GeoUtil.isLocationEnabled(getActivity()))
            {
                setSelectedLocationType(type);
                DialogUtils.showProgressDialog(getActivity(), getString(R.string.remembering_your_preference));
                connectApiClientOnce(type);
                return;
            }
            updateLocationItem(type, checked);
            GeoUtil.showEnableLocationDialog(getActivity(), null);
            return;
        }
        // Switching off needs no location, so a notify-false record is saved straight away.
        setSelectedLocationType(type);
        DialogUtils.showProgressDialog(getActivity(), getString(R.string.remembering_your_preference));
        saveNotificationSetting(buildSettingData(null));
    }

    private void setCategoriesAdded(boolean added)
    {
        for (ListRow listRow : settingItems)
        {
            if ((listRow instanceof CategoryItem))
            {
                CategoryItem item = (CategoryItem)listRow;
                item.getCategory().setIsAdded(added);
            }
        }
    }

    /**
     * Relies on the select-all flag being the last row, as buildSettingItems puts it; if the last
     * row is another type, nothing changes.
     */
    private void updateSelectAllItem(boolean enabled)
    {
        int lastIndex = settingItems.size() - 1;
        ListRow listRow = (ListRow)settingItems.get(lastIndex);
        if ((listRow instanceof FlagItem))
        {
            ((FlagItem)listRow).setEnabled(enabled);
        }
    }

    @Override
    public void onCategoryToggled(String category, boolean checked)
    {
        Logger.debug(TAG, "onCategoryCheckedChanged, category: " + category + ", isChecked: " + checked);
        // Any category change marks the screen changed. Unchecking always turns select-all off,
        // while checking turns it on only when every category row is now added.
        categoryChanged = true;
        if (!checked)
        {
            updateSelectAllItem(false);
            adapter.notifyDataSetChanged();
        }
        else if ((checked) && (isEveryCategoryAdded()))
        {
            updateSelectAllItem(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAllNotificationsToggled(boolean enabled)
    {
        Logger.debug(TAG, "onAllNotificationSelected: " + enabled);
        // Sets every category row to the same state and matches the select-all flag to it.
        categoryChanged = true;
        setCategoriesAdded(enabled);
        updateSelectAllItem(enabled);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConnected(Bundle bundle)
    {
        startLocationUpdates();
    }

    protected void createLocationRequest()
    {
        // Priority 100 is LocationRequest.PRIORITY_HIGH_ACCURACY, and a 1 ms interval asks for
        // fixes as fast as possible; onLocationChanged uses only the first fix.
        locationRequest = new LocationRequest();
        locationRequest.setPriority(100);
        locationRequest.setInterval(1L);
    }

    protected void startLocationUpdates()
    {
        // If not connected it reconnects and returns; onConnected then calls this method again.
        if (!apiClient.isConnected())
        {
            apiClient.connect();
            return;
        }
        // The timeout is scheduled before updates are requested, so it is already pending when the
        // first fix comes in.
        scheduleLocationTimeout();
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    protected void stopLocationUpdates()
    {
        if ((apiClient != null) && (apiClient.isConnected()))
        {
            // connecting is cleared only while the client is connected; otherwise this method
            // changes nothing.
            connecting = false;
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Disconnecting on stop ends any running location updates together with the connection.
        if ((apiClient != null) && (apiClient.isConnected()))
        {
            apiClient.disconnect();
        }
    }

    @Override
    public void onConnectionSuspended(int cause)
    {
        apiClient.connect();
    }

    public ArrayList<Category> getSelectedCategories()
    {
        // Built from the current category rows, so it includes toggles not yet saved.
        return CategoryItem.toCategories(settingItems);
    }

    public boolean isCategoryChanged()
    {
        // True after any category or select-all toggle since onCreate reset it.
        return categoryChanged;
    }

    /**
     * An inner class so results can reach this fragment's fields; resultCode 0 is treated as a
     * found address.
     */
    @SuppressLint({"ParcelCreator"})
    class AddressResultReceiver extends ResultReceiver
    {
        public AddressResultReceiver(Handler handler)
        {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData)
        {
            // On success the address is saved under selectedLocationType. On any other code the
            // progress dialog is closed and the row is relabeled with lastAddress, still empty
            // from fetchAddress, which also turns the row's switch off.
            if (resultCode == 0)
            {
                lastAddress = resultData.getString("result_data_key");
                NotificationSettingData settingData = buildSettingData(resultData);
                saveNotificationSetting(settingData);
            }
            else
            {
                DialogUtils.dismissProgressDialog();
                updateLocationAddress(lastAddress);
            }
            connecting = false;
        }
    }

    /**
     * Rows whose item type is 1 are treated as address rows. Only the requested type is relabeled,
     * and its flag is cleared so a later result can't relabel it again. An empty or null address
     * turns its switch off, and nothing happens while the rows are null.
     */
    void updateLocationAddress(String address)
    {
        if (settingItems != null)
        {
            for (ListRow listRow : settingItems)
            {
                if (listRow.getItemType() != 1)
                {
                    continue;
                }
                AddressItem item = (AddressItem)listRow;
                if ((item.getType() == AddressItem.AddressType.HOME) && (homeRequested))
                {
                    item.setLabel(address);
                    item.setPrimary(!TextUtils.isEmpty(address));
                    homeRequested = false;
                    continue;
                }
                if ((item.getType() == AddressItem.AddressType.OFFICE) && (officeRequested))
                {
                    item.setLabel(address);
                    item.setPrimary(!TextUtils.isEmpty(address));
                    officeRequested = false;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    final boolean isDataLoaded()
    {
        // Both lists must be non-null; their load order does not matter.
        return (categories != null) && (notificationSettings != null);
    }
}
