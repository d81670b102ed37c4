/*
 * List row model for view type 1 that describes a place by coordinates, a distance, a title and
 * lists of PlaceData and LocationData, and that can pass between Android components as a
 * Parcelable. writeToParcel writes latitude, longitude, distance, places and locations in that
 * order, and the Parcel constructor reads them back in the same order through readFromParcel; the
 * two sequences must change together or values land in the wrong fields. The title is not written,
 * so a copy rebuilt from a Parcel has a null title.
 */
package com.bribevio.abm.mobile.model.listitem;

import android.os.Parcel;
import android.os.Parcelable;

import com.bribevio.abm.mobile.model.LocationData;
import com.bribevio.abm.mobile.model.PlaceData;
import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

import java.util.ArrayList;

/**
 * Place item.
 *
 */
public class PlaceLocation implements Parcelable, ViewTypeProvider {

    private ArrayList<PlaceData> places;
    private double latitude;
    private double longitude;
    private ArrayList<LocationData> locations;
    private String title;
    private int distance;

    public PlaceLocation() {
    }

    public PlaceLocation(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int getViewType() {
        return 1;
    }

    private void readFromParcel(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.distance = in.readInt();
        // readArrayList needs a class loader that can load the element types, so each list uses
        // its own element class's loader.
        places = in.readArrayList(PlaceData.class.getClassLoader());
        locations = in.readArrayList(LocationData.class.getClassLoader());
    }

    public int getDistance() {
        return distance;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setPlaces(ArrayList<PlaceData> places) {
        this.places = places;
    }

    public String getTitle() {
        return title;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<PlaceLocation> CREATOR = new PlaceLocationCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeInt(distance);
        out.writeList(places);
        out.writeList(locations);
    }

    public ArrayList<PlaceData> getPlaces() {
        return places;
    }

    public ArrayList<LocationData> getLocations() {
        return locations;
    }
}
