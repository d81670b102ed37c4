package com.bribevio.abm.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A point (an offer's store, or the user's last location) with the places found there.
 */
public class LocationData implements Parcelable {

    public static final Parcelable.Creator<LocationData> CREATOR = new LocationDataCreator();

    private double latitude;
    private double longitude;
    private ArrayList<PlaceData> places;

    public LocationData() {
    }

    public LocationData(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    LocationData(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        places = in.createTypedArrayList(PlaceData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeTypedList(places);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public ArrayList<PlaceData> getPlaces() {
        return places;
    }

    public void setPlaces(ArrayList<PlaceData> places) {
        this.places = places;
    }
}
