package com.bribevio.abm.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named place (a store) at a location.
 */
public class PlaceData implements Parcelable {

    public static final Parcelable.Creator<PlaceData> CREATOR = new PlaceDataCreator();

    private String name;
    private String address;

    public PlaceData() {
    }

    PlaceData(Parcel in) {
        name = in.readString();
        address = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
