/*
 * Reverse-geocodes one location per intent and reports the outcome to the ResultReceiver passed in
 * the intent. The location comes from a serialized FAGPSData extra or, when that is absent, from a
 * platform Location extra copied into a new FAGPSData. A missing location, a geocoder exception or
 * an empty result sends code 1 with an empty string. Success sends code 0 with up to two address
 * parts joined by a comma. The FAGPSData used, or null, goes back under the same key it was read
 * from.
 */
package com.bribevio.abm.mobile.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.zennoza.android.sdk.common.location.FAGPSData;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FetchAddressIntentService extends IntentService
{
    private static final String TAG;
    /**
     * Assigned at the start of each onHandleIntent and read by deliverResult, so it must be set
     * before any result is delivered.
     */
    protected ResultReceiver resultReceiver;
    
    public FetchAddressIntentService() {
        super(FetchAddressIntentService.TAG);
    }
    
    // Keeps the first two non-empty address parts, most specific first.
    private ArrayList<String> buildAddressLines(final Address address) {
        final ArrayList<String> list = new ArrayList<String>();
        final ArrayList<String> candidates = new ArrayList<String>();
        int count = 0;
        candidates.add(address.getSubLocality());
        candidates.add(address.getLocality());
        candidates.add(address.getSubAdminArea());
        candidates.add(address.getAdminArea());
        candidates.add(address.getFeatureName());
        candidates.add(address.getCountryName());
        // Example: an empty sub-locality with both locality and sub-admin area set gives
        // [locality, sub-admin area]. The loop stops at two entries, so admin area and the later
        // parts are not read. Fewer than two non-empty parts give a shorter list, possibly an
        // empty one.
        for (int i = 0; i < candidates.size(); ++i) {
            final String s = candidates.get(i);
            if (!TextUtils.isEmpty(s)) {
                list.add(s);
                ++count;
            }
            if (count == 2) {
                break;
            }
        }
        return list;
    }
    
    /**
     * Puts the message under result_data_key and the location under location_data_extra, then
     * sends the bundle with the given code.
     */
    private void deliverResult(final int resultCode, final String s, final FAGPSData faGPSData, final Address address) {
        final Bundle bundle = new Bundle();
        bundle.putString("result_data_key", s);
        bundle.putSerializable("location_data_extra", faGPSData);
        this.resultReceiver.send(resultCode, bundle);
    }
    
    @Override
    protected void onHandleIntent(final Intent intent) {
        String s = "";
        this.resultReceiver = (ResultReceiver)intent.getParcelableExtra("address_result_receiver_key");
        // With no receiver there is nowhere to report the outcome, so the intent is dropped after
        // logging.
        if (this.resultReceiver == null) {
            Log.wtf(FetchAddressIntentService.TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }
        FAGPSData faGPSData;
        final FAGPSData localFAGPSData = faGPSData = (FAGPSData)intent.getSerializableExtra("location_data_extra");
        // Only when the FAGPSData extra is absent is the platform Location extra tried; its
        // latitude, longitude and accuracy are copied over.
        if (localFAGPSData == null) {
            final Location location = (Location)intent.getParcelableExtra("GOOGLE_LOCATION_DATA_EXTRA");
            if (location != null) {
                faGPSData = new FAGPSData();
                faGPSData.setLatitude(location.getLatitude());
                faGPSData.setLongitude(location.getLongitude());
                faGPSData.setAccuracy(location.getAccuracy());
            }
        }
        if (faGPSData == null) {
            Log.wtf(FetchAddressIntentService.TAG, "No location data provided");
            this.deliverResult(1, "", faGPSData, null);
            return;
        }
        final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> fromLocation;
        try {
            // Asks for at most one address, so only the closest match is considered.
            fromLocation = geocoder.getFromLocation(faGPSData.getLatitude(), faGPSData.getLongitude(), 1);
        }
        catch (IOException ex) {
            s = this.getString(R.string.please_check_internet_connection);
            Log.e(FetchAddressIntentService.TAG, s, ex);
            fromLocation = null;
        }
        catch (IllegalArgumentException ex2) {
            s = this.getString(R.string.please_check_internet_connection);
            Log.e(FetchAddressIntentService.TAG, s + ". Latitude = " + faGPSData.getLatitude() + ", Longitude = " + faGPSData.getLongitude(), ex2);
            fromLocation = null;
        }
        if (fromLocation == null || fromLocation.size() == 0) {
            // s is non-empty only after an exception, so the cannot-determine message is logged
            // only when the lookup returned no address. In either case the receiver gets an empty
            // string with code 1.
            if (s.isEmpty()) {
                final String string = this.getString(R.string.cannot_determine_address);
                Log.e(FetchAddressIntentService.TAG, string);
            }
            this.deliverResult(1, "", faGPSData, null);
            return;
        }
        final Address address = fromLocation.get(0);
        final ArrayList<String> addressLines = new ArrayList<String>();
        Logger.debug(FetchAddressIntentService.TAG, "Address: \nFeature name: " + address.getFeatureName() + "\nSubThoroughfare: " + address.getSubThoroughfare() + "\nThoroughfare: " + address.getThoroughfare() + "\nPremises: " + address.getPremises() + "\nSubLocality: " + address.getSubLocality() + "\nLocality: " + address.getLocality() + "\nSub Admin area: " + address.getSubAdminArea() + "\nAdmin area: " + address.getAdminArea());
        addressLines.addAll(this.buildAddressLines(address));
        Logger.info(FetchAddressIntentService.TAG, "Address found");
        // Example: locality and admin area give "Locality, Admin area". An address with no usable
        // parts still sends code 0, with an empty string.
        this.deliverResult(0, TextUtils.join(", ", addressLines), faGPSData, address);
    }
    
    static {
        TAG = FetchAddressIntentService.class.getSimpleName();
    }
}
