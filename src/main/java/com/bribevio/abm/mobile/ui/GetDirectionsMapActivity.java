/*
 * Shows the places passed in the intent as markers on a Google map. onCreate reads the place list,
 * checks Play Services and requests the map from SupportMapFragment with MapReadyCallback.
 * addAllMarkers adds one marker per place through mapWrapper, which must be non-null when it runs.
 * Each marker takes its title and snippet from the first sub-place and its colour from the place's
 * distance value.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.model.PlaceData;
import com.bribevio.abm.mobile.model.listitem.PlaceLocation;
import com.bribevio.abm.mobile.ui.widget.AnyFontTextView;
import com.bribevio.abm.mobile.util.DialogUtils;

import java.util.ArrayList;

public class GetDirectionsMapActivity extends BaseActivity {

    /**
     * No method shown here assigns this field; addPlaceMarker uses it for every marker and camera
     * move.
     */
    GoogleMap mapWrapper;
    /**
     * Read from the map_bundle_list extra in onCreate.
     */
    private ArrayList<PlaceLocation> places;
    /**
     * A place with no sub-places gets a marker without a title or snippet. Each call also animates
     * the camera to this marker at zoom 10, with bearing and tilt 0.
     */
    private void addPlaceMarker(LatLng position, PlaceLocation data, ArrayList<PlaceData> places) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        if (places != null && places.size() != 0) {
            PlaceData firstPlace = places.get(0);
            markerOptions.title(firstPlace.getName());
            markerOptions.snippet(firstPlace.getAddress());
        }

        BitmapDescriptor icon = getMarkerIcon(data.getDistance());
        markerOptions.icon(icon);
        mapWrapper.addMarker(markerOptions);
        CameraPosition cameraPosition = new CameraPosition.Builder().target(position).zoom(10.0F).bearing(0.0F).tilt(0.0F).build();
        mapWrapper.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Distance 0 gives a green default marker and 1 gives a red one. Any other value returns null.
     */
    private BitmapDescriptor getMarkerIcon(int distance) {

        BitmapDescriptor bitmapDescriptor = null;
        switch (distance) {
            case 0:
                bitmapDescriptor = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);
                break;
            case 1:
                bitmapDescriptor = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
                break;
        }
        return bitmapDescriptor;
    }

    /**
     * The title goes into the custom toolbar_title view, so the action bar's own title is hidden.
     */
    private void setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        AnyFontTextView title = (AnyFontTextView) findViewById(R.id.toolbar_title);
        String mapTitle = getString(R.string.offer_type_map_title);
        title.setText(mapTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void loadMap() {
        // When Play Services are unavailable, no map is requested.
        boolean isPlayServicesEnabled = DialogUtils.checkPlayServices(this);
        if (isPlayServicesEnabled) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(new MapReadyCallback(this));
        }
    }

    final void addAllMarkers() {
        // Adds the places in list order.
        for (int i = 0; i < places.size(); i++) {
            PlaceLocation placeLocation = places.get(i);
            ArrayList<PlaceData> subPlaces = placeLocation.getPlaces();
            LatLng position = new LatLng(placeLocation.getLatitude(), placeLocation.getLongitude());
            addPlaceMarker(position, placeLocation, subPlaces);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map);
        places = getIntent().getParcelableArrayListExtra("map_bundle_list");
        loadMap();
        setupToolbar();
        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_get_directions));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Up acts the same as the back button here.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
