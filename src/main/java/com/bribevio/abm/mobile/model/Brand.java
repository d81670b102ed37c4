package com.bribevio.abm.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A brand (establishment) that offers are given at; passed between screens as a Parcelable.
 */
public class Brand implements Parcelable {

    public static final Parcelable.Creator<Brand> CREATOR = new BrandCreator();

    private int id;
    private String name;
    private String thumbnailUrl;
    private String isOnline;
    private boolean isAdded;

    public Brand() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    Brand(Parcel in) {
        id = in.readInt();
        name = in.readString();
        thumbnailUrl = in.readString();
        isOnline = in.readString();
        isAdded = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(thumbnailUrl);
        dest.writeString(isOnline);
        dest.writeInt(isAdded ? 1 : 0);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String isOnline() {
        return isOnline;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setIsAdded(boolean isAdded) {
        this.isAdded = isAdded;
    }

    /** The brand's name: the best-card screen's brand suggestions show it. */
    @Override
    public String toString() {
        return name;
    }
}
