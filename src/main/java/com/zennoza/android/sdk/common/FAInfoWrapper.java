package com.zennoza.android.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennoza.android.sdk.common.location.FALocation;

import java.util.Date;

/**
 * Contains location object and read time of the location.
 */
public class FAInfoWrapper implements Parcelable {

    /**
     * Required by Parcelable; Android finds this field by name to rebuild instances from a Parcel.
     */
    public static Parcelable.Creator<FAInfoWrapper> CREATOR = new Parcelable.Creator<FAInfoWrapper>()
    {
        @Override
        public FAInfoWrapper createFromParcel(Parcel source)
        {
            return new FAInfoWrapper(source);
        }

        @Override
        public FAInfoWrapper[] newArray(int size)
        {

            return new FAInfoWrapper[size];
        }
    };

    private FALocation locationObject;

    private Date readTime;

    /**
     * Only the Builder uses this empty instance, filling its fields through the setters.
     */
    private FAInfoWrapper() {
    }

    private FAInfoWrapper(Builder builder) {
        // Copies the fields out of the builder's wrapper, so the result does not share state with
        // that builder.
        this.locationObject = builder.locationObjectWrapper.locationObject;
        this.readTime = builder.locationObjectWrapper.readTime;
    }

    private FAInfoWrapper(Parcel in) {
    	// Must read in the same order writeToParcel writes: location first, then read time.
    	this.locationObject = in.readParcelable(Thread.currentThread().getContextClassLoader());
        // readTime goes through Java serialization and may come back null if none was written.
        this.readTime = (Date) in.readSerializable();
    }

    /**
     * Create a new {@link com.zennoza.android.sdk.common.FAInfoWrapper.Builder}, the Builder which is used to build a new instance of {@link com.zennoza.android.sdk.common.FAInfoWrapper} constructed according to the values
     * set in this builder instance.
     *
     * @return new Builder instance.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets the {@link com.zennoza.android.sdk.common.location.FALocation} object that contains the location data.
     *
     * @return the {@link com.zennoza.android.sdk.common.location.FALocation} object that contains the location data.
     */
    public FALocation getLocationObject() {
        return locationObject;
    }

    /**
     * Gets the time at which the location was read.
     *
     * @return the time at which the location was read.
     */
    public Date getReadTime() {
        return readTime;
    }

    @Override
    public String toString() {
        return "FAInfoWrapper{" +
                "locationObject=" + locationObject +
                ", readTime=" + readTime +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is the contract with the Parcel constructor; reordering these two writes corrupts
        // unparcelling.
        dest.writeParcelable(locationObject,flags);
        dest.writeSerializable(readTime);        
    }

    public static class Builder {

        /**
         * Contains the {@link com.zennoza.android.sdk.common.FAInfoWrapper} to build.
         */
        private FAInfoWrapper locationObjectWrapper = new FAInfoWrapper();

        /**
         * Builds a new instance of {@link com.zennoza.android.sdk.common.FAInfoWrapper} constructed according to the values set in this builder instance.
         *
         * @return new instance of {@link com.zennoza.android.sdk.common.FAInfoWrapper}
         */
        public FAInfoWrapper build() {
            // Returns the builder's own instance, not a copy, so setters called after build()
            // still change the returned object.
            return locationObjectWrapper;
        }

        /**
         * Sets the new value for the {@code locationObject} of the {@link com.zennoza.android.sdk.common.FAInfoWrapper} object that will be builded.
         *
         * @param locationObject new value for the {@code locationObject}
         *
         * @return the builder object with the new value for the {@code locationObject} of the {@link com.zennoza.android.sdk.common.FAInfoWrapper} object that will be builded
         */
        public Builder setLocationObject(FALocation locationObject) {
            this.locationObjectWrapper.locationObject = locationObject;
            return this;
        }

        /**
         * Sets the new value for the {@code readTime} of the {@link com.zennoza.android.sdk.common.FAInfoWrapper} object that will be builded.
         *
         * @param readTime new value for the {@code readTime}
         *
         * @return the builder object with the new value for the {@code readTime} of the {@link com.zennoza.android.sdk.common.FAInfoWrapper} object that will be builded
         */
        public Builder setReadTime(Date readTime) {
            this.locationObjectWrapper.readTime = readTime;
            return this;
        }
    }
}
