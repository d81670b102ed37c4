package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.ui.widget.AnyFontTextView;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

/**
 * Shows a map with a draggable marker and hands the position where the marker was last dropped
 * back to the caller as the "selected_location" extra.
 */
public class LocationSelectorMapActivity extends BaseActivity implements com.google.android.gms.maps.c_2.b_2{
    private static final String TAG = LocationSelectorMapActivity.class.getSimpleName();
    com.google.android.gms.maps.c_2 googleMap;

    /**
     * latLng is taken unchecked from the incoming intent, so it is null when the caller passed no
     * "selected_location".
     */
    private void initMap(final LatLng latLng) {
        // The map fragment gets its callback only when DialogUtils.a(this) returns true. Otherwise
        // no marker is placed and no location can be returned.
        if(DialogUtils.a(this)){
            SupportMapFragment mFragment = (SupportMapFragment)e().a(R.id
                    .map);
            mFragment.a(new LocationSelectorMapCallback(this,latLng));
        }
    }

    /**
     * Needs googleMap to be set before it runs; a null map throws NullPointerException. Moves the
     * camera to the marker at zoom 15 with zero tilt and bearing.
     */
    private void placeMarker(LatLng position) {

        // Creates a MarkerOptions instance to specify the marker's characteristics
        com.google.android.gms.maps.model.g markerOptions = new com.google.android.gms.maps.model.g();

        // Set position
        markerOptions.a(position);

        // Set marker to be draggable.
        markerOptions.a(true);

        // Add marker to map
        googleMap.a(markerOptions);

        // Create a CameraPosition instance to specify some characteristics of the new
        // focused position of map.
        CameraPosition position1 = new CameraPosition.a_2().a(position).a(15.0F).c(0.0F)
                .b(0.0F).a();

        // Center the new map position to the new location marked marker.
        googleMap.b(com.google.android.gms.maps.b_2.a(position1));

    }

    /**
     * Sets the result without finishing, so every drop overwrites the previous one and the last
     * drop wins when the screen closes. If the marker is never dropped, no result is set and the
     * caller gets RESULT_CANCELED.
     */
    private void returnSelectedLocation(LatLng position) {
        // Create an intent
        Intent intent = new Intent();

        intent.putExtra("selected_location", position);
        // Specify that child added the location and returned back to parent
        setResult(RESULT_OK,intent);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((AnyFontTextView)findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("screen_title"));
        a_(toolbar);
        // Enabling Up / Back navigation
        f().b(true);
        f().a(true);
        f().c(false);
    }

    @Override
    public void a(com.google.android.gms.maps.model.f marker) {
        Logger.a(TAG,"onMarkerDragStart: "+marker.a());
    }

    @Override
    public void b(com.google.android.gms.maps.model.f marker) {
        Logger.a(TAG,"onMarkerDragStart: "+marker.a());
    }

    /**
     * Only the end of a drag returns a position, so positions seen during the drag never reach the
     * caller.
     */
    @Override
    public void c(com.google.android.gms.maps.model.f marker) {
        LatLng position = marker.a();
        Logger.a(TAG,"onMarkerDragStart: "+position);
        // Return selected location
        returnSelectedLocation(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_google_map);

        // Read additional data passed from parent activity
        LatLng latLng = getIntent().getParcelableExtra("selected_location");

        // Initialize the Google Map
        initMap(latLng);

        // Setup toolbar
        setupToolbar();

        // Track screen event
        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_location_selector));

        Logger.a(TAG,"latLng: "+latLng);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = false;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                onBackPressed();
                res = true;
                break;
            }

            default: {
                res = super.onOptionsItemSelected(item);
                break;
            }
        }
        return res;
    }
}
