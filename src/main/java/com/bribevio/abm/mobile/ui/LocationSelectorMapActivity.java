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
public class LocationSelectorMapActivity extends BaseActivity implements com.google.android.gms.maps.GoogleMap.OnMarkerDragListener{
    private static final String TAG = LocationSelectorMapActivity.class.getSimpleName();
    com.google.android.gms.maps.GoogleMap googleMap;

    /**
     * latLng is taken unchecked from the incoming intent, so it is null when the caller passed no
     * "selected_location".
     */
    void initMap(final LatLng latLng) {
        // The map fragment gets its callback only when DialogUtils.checkPlayServices(this) returns true. Otherwise
        // no marker is placed and no location can be returned.
        if(DialogUtils.checkPlayServices(this)){
            SupportMapFragment mFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id
                    .map);
            mFragment.getMapAsync(new LocationSelectorMapCallback(this,latLng));
        }
    }

    /**
     * Needs googleMap to be set before it runs; a null map throws NullPointerException. Moves the
     * camera to the marker at zoom 15 with zero tilt and bearing.
     */
    void placeMarker(LatLng position) {

        // Creates a MarkerOptions instance to specify the marker's characteristics
        com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();

        // Set position
        markerOptions.position(position);

        // Set marker to be draggable.
        markerOptions.draggable(true);

        // Add marker to map
        googleMap.addMarker(markerOptions);

        // Create a CameraPosition instance to specify some characteristics of the new
        // focused position of map.
        CameraPosition position1 = new CameraPosition.Builder().target(position).zoom(15.0F).bearing(0.0F)
                .tilt(0.0F).build();

        // Center the new map position to the new location marked marker.
        googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(position1));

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
        setSupportActionBar(toolbar);
        // Enabling Up / Back navigation
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onMarkerDragStart(com.google.android.gms.maps.model.Marker marker) {
        Logger.debug(TAG,"onMarkerDragStart: "+marker.getPosition());
    }

    @Override
    public void onMarkerDrag(com.google.android.gms.maps.model.Marker marker) {
        Logger.debug(TAG,"onMarkerDragStart: "+marker.getPosition());
    }

    /**
     * Only the end of a drag returns a position, so positions seen during the drag never reach the
     * caller.
     */
    @Override
    public void onMarkerDragEnd(com.google.android.gms.maps.model.Marker marker) {
        LatLng position = marker.getPosition();
        Logger.debug(TAG,"onMarkerDragStart: "+position);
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

        Logger.debug(TAG,"latLng: "+latLng);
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
