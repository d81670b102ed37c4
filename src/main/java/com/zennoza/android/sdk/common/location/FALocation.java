/*
 * A location result that extends a status-code base class and adds address, building, brand,
 * category, GPS and section details. It is passed between components as a Parcel. The superclass
 * writes its status part first, then every location field goes into one Bundle under a fixed key.
 * The Parcel constructor reads back in the same order. Category and brand sets are copied into
 * HashSets when written. The attribute map travels through Java serialization, so its setter only
 * accepts Serializable maps.
 */
package com.zennoza.android.sdk.common.location;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.zennoza.android.sdk.common.internal.serialize.ICoreDataSerializable;
import com.zennoza.android.sdk.common.messaging.AbstractStatusCode;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FALocation extends AbstractStatusCode implements
	ICoreDataSerializable {
	private static final long serialVersionUID = 7920153691720362546L;

	/**
	 * Android looks up this public static field by name to rebuild instances from a Parcel. It
	 * delegates to the package-private Parcel constructor.
	 */
	public static final Parcelable.Creator<FALocation> CREATOR = new FALocationCreator();
	
	private String country;	
	private String city;	
	private String cityLocality;	
	private String buildingName;	
	private Set<FACategoryObject> buildingCharacteristics;	
	private String locationName;	
	private String fullAddress;	
	private FAGPSData gpsData;	
	private Set<FACategoryObject> locationCategories;	
	private String primaryBrand;	
	private Set<String> secondaryBrands;
	/**
	 * Written to the Parcel by casting to Serializable. For that reason setLocationAttributes
	 * rejects maps that are not Serializable.
	 */
	private Map<String, FALocationAttribute> locationAttributes;
	private String sectionInfo;	
	private SectionType sectionType;
	private String clientLocationIdentifier;	
	private String locationKey;

	/**
	 * Must consume the Parcel in the order writeToParcel fills it: the superclass part first, then
	 * one Bundle. Inside the Bundle values are found by key, and a key that is absent yields null.
	 */
	FALocation(Parcel in) {
		super(in);
		Bundle b = in.readBundle();
		country = b.getString("country");
		city = b.getString("city");
		cityLocality = b.getString("cityLocality");
		buildingName = b.getString("buildingName");
		// The unchecked casts rely on writeToParcel having stored a HashSet under each set key and
		// the map under locationAttributes.
		buildingCharacteristics = (Set<FACategoryObject>) b.getSerializable("buildingCharacteristics");
		locationName = b.getString("locationName");
		fullAddress = b.getString("fullAddress");
		gpsData = (FAGPSData) b.getSerializable("gpsData");
		locationCategories = (Set<FACategoryObject>) b.getSerializable("locationCategories");
		primaryBrand = b.getString("primaryBrand");
		secondaryBrands = (Set<String>) b.getSerializable("secondaryBrands");
		locationAttributes = (Map<String, FALocationAttribute>) b.getSerializable("locationAttributes");
		sectionInfo = b.getString("sectionInfo");
		clientLocationIdentifier = b.getString("clientLocationIdentifier");
		// A missing sectionType string leaves the section type null.
		String sectionTypeName = b.getString("sectionType");
		// A String argument selects the enum's built-in name lookup rather than
		// SectionType.valueOf(int). That lookup throws IllegalArgumentException for a name with no
		// matching constant.
		sectionType = sectionTypeName == null ? null : SectionType.valueOf(sectionTypeName);
		locationKey = b.getString("locationKey");
	}

	/**
	 * Only the status code and message are set, and every location field stays null until set. So
	 * isGpsAvailable returns false and the string-set getters return empty sets.
	 */
	public FALocation(String code, String message) {
		super(code, message);
	}

	/**
	 * Builds a new HashSet of category names. A null input gives an empty set, and categories
	 * sharing a name collapse into one entry.
	 */
	private Set<String> stringListFromCategoryObjectsList(
			Set<FACategoryObject> categoriesObjects) {
		Set<String> strings = new HashSet<String>();
		if (categoriesObjects != null) {
			for (FACategoryObject categoryObject : categoriesObjects)
				strings.add(categoryObject.getName());
		}
		return strings;
	}
	
	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the Parcel.
		return 0;
	}

	/**
	 * Returns a fresh set on each call, so changing it leaves the stored categories untouched.
	 * getBuildingCharacteristics, by contrast, returns the stored set itself, which may be null.
	 */
	public Set<String> getBuildingCharacteristicStrings() {
		return stringListFromCategoryObjectsList(buildingCharacteristics);
	}

	public Set<FACategoryObject> getBuildingCharacteristics() {
		return buildingCharacteristics;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public String getCity() {
		return city;
	}

	public String getCityLocality() {
		return cityLocality;
	}

	public String getClientLocationIdentifier() {
		return clientLocationIdentifier;
	}

	public String getCountry() {
		return country;
	}
	
	public String getFullAddress() {
		return fullAddress;
	}

	public FAGPSData getGpsData() {
		return gpsData;
	}

	/**
	 * Returns the stored map itself, or null if none was set.
	 */
	public Map<String, FALocationAttribute> getLocationAttributes() {
		return locationAttributes;
	}
	public Set<FACategoryObject> getLocationCategories() {
		return locationCategories;
	}

	/**
	 * Same as getBuildingCharacteristicStrings but for locationCategories: a new name set, empty
	 * when the categories are null.
	 */
	public Set<String> getLocationCategoriesStrings() {
		return stringListFromCategoryObjectsList(locationCategories);
	}

	public String getLocationKey() {
		return locationKey;
	}

	public String getLocationName() {
		return locationName;
	}

	public String getPrimaryBrand() {
		return primaryBrand;
	}
	
	public Set<String> getSecondaryBrands() {
		return secondaryBrands;
	}
	
	public String getSectionInfo() {
		return sectionInfo;
	}
	
	/**
	 * Specifies the fence section type.
	 * @return the current section type of the reported location {@link com.zennoza.android.sdk.common.location.SectionType}
	 */
	public SectionType getSectionType() {
		return sectionType;
	}

	/**
	 * Checks if the location objects includes GPS information.
	 * @return <code>true</code> if the location contains GPS information, otherwise <code>false</code> 
	 */
	public boolean isGpsAvailable() {
		return (gpsData != null);
	}

	/**
	 * Checks if the location is inside an already known location.
	 * @return <code>true</code> if the location is inside a known location, otherwise <code>false</code>
	 */
	public boolean isLocationAvailable() {
		// A code of 0.FALNF is like a 'not found', hence we indicate that the
		// location is not found
		return isValid() && !getCode().equals("0.FALNF");
	}

	/**
	 * Checks if the FALocation object is valid. 
	 * Valid means its status is successful.
	 * @return <code>true</code> if valid, otherwise <code>false</code>
	 */
	public boolean isValid() {
		// Validity is just the success status held by the superclass. isLocationAvailable builds
		// on it and also excludes the 0.FALNF code.
		return isSuccessful();
	}
	
	public FALocation setBuildingCharacteristics(
			Set<FACategoryObject> buildingCharacteristics) {
		this.buildingCharacteristics = buildingCharacteristics;
		return this;
	}
	public FALocation setBuildingName(String buildingName) {
		this.buildingName = buildingName;
		return this;
	}
	public FALocation setCity(String city) {
		this.city = city;
		return this;
	}
	public FALocation setCityLocality(String cityLocality) {
		this.cityLocality = cityLocality;
		return this;
	}
	public FALocation setClientLocationIdentifier(String clientLocationIdentifier) {
		this.clientLocationIdentifier = clientLocationIdentifier;
		return this;
	}
	public FALocation setCountry(String country) {
		this.country = country;
		return this;
	}
	public FALocation setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
		return this;
	}
	public FALocation setGpsData(FAGPSData gpsData) {
		this.gpsData = gpsData;
		return this;
	}

	public FALocation setLocationAttributes(Map<String, FALocationAttribute> locationAttributes) {
		// A null map fails the instanceof test, and building the message then calls getClass on
		// null, which throws NullPointerException. So null cannot be stored through this setter.
		if(!(locationAttributes instanceof Serializable)) {
			throw new IllegalArgumentException(locationAttributes.getClass() + " has to implement Serializable");
		}
		this.locationAttributes = locationAttributes;
		return this;
	}

	public FALocation setLocationCategories(
			Set<FACategoryObject> locationCategories) {
		this.locationCategories = locationCategories;
		return this;
	}
	public FALocation setLocationKey(String locationKey) {
		this.locationKey = locationKey;
		return this;
	}
	public FALocation setLocationName(String locationName) {
		this.locationName = locationName;
		return this;
	}
	public FALocation setPrimaryBrand(String primaryBrand) {
		this.primaryBrand = primaryBrand;
		return this;
	}
	/**
	 * Unlike the other setters this returns void, so it cannot be part of a chained call.
	 */
	public void setSecondaryBrands(Set<String> secondaryBrands) {
		this.secondaryBrands = secondaryBrands;
	}
	
	/**
	 * Sets the section info to differentiate different sub areas within the
	 * same location.
	 */
	public FALocation setSectionInfo(String sectionInfo) {
		this.sectionInfo = sectionInfo;
		return this;
	}

	/**
	 * Sets the section type to differentiate Entry, Exit, EntryExit areas
	 * within the same location.
	 */
	public FALocation setSectionType(SectionType sectionType) {
		this.sectionType = sectionType;
		return this;
	}

	@Override
	public String toString() {
		return "FALocation{" +
				"country='" + country + '\'' +
				", city='" + city + '\'' +
				", cityLocality='" + cityLocality + '\'' +
				", buildingName='" + buildingName + '\'' +
				", buildingCharacteristics=" + buildingCharacteristics +
				", locationName='" + locationName + '\'' +
				", fullAddress='" + fullAddress + '\'' +
				", gpsData=" + gpsData +
				"', locationCategories=" + locationCategories +
				", primaryBrand='" + primaryBrand + '\'' +
				", secondaryBrands=" + secondaryBrands +
				", locationAttributes=" + locationAttributes +
				", sectionInfo='" + sectionInfo + '\'' +
				", sectionType=" + sectionType +
				", clientLocationIdentifier='" + clientLocationIdentifier + '\'' +
				", locationKey='" + locationKey + '\'' +
				"} " + super.toString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The superclass's status fields must be written first, to match super(in) in the Parcel
		// constructor. Changing the order on either side would misread the stream.
		super.writeToParcel(dest, flags);
		// One Bundle holds all location fields, so the reader finds each by key rather than by
		// position.
		Bundle b = new Bundle();
		b.putString("country", country);
		b.putString("city", city);
		b.putString("cityLocality",cityLocality);
		b.putString("buildingName",buildingName);
		// Copying into a HashSet fixes the serialized class; a null category set is written as null.
		b.putSerializable("buildingCharacteristics",buildingCharacteristics == null ? null : new HashSet<FACategoryObject>(buildingCharacteristics));
		b.putString("locationName", locationName);
		b.putString("fullAddress", fullAddress);
		// FAGPSData implements Serializable, so the fix is written with Java serialization.
		b.putSerializable("gpsData", gpsData);
		b.putSerializable("locationCategories", locationCategories == null ? null : new HashSet<FACategoryObject>(locationCategories));
		b.putString("primaryBrand", primaryBrand);
		// Force a HashSet of the secondaryBrands, since internally it could use other implementations.
		b.putSerializable("secondaryBrands", secondaryBrands == null ? null : new HashSet<String>(secondaryBrands));
		// The cast holds for any map accepted by setLocationAttributes, and for null. Each
		// FALocationAttribute in it is then written with Java serialization, not with its own
		// writeToParcel.
		b.putSerializable("locationAttributes", (Serializable) locationAttributes);
		b.putString("sectionInfo", sectionInfo);
		b.putString("clientLocationIdentifier", clientLocationIdentifier);
		// A null sectionType is written as null; otherwise the name is read back with
		// SectionType.valueOf(String).
		b.putString("sectionType", sectionType == null ? null : sectionType.toString());
		b.putString("locationKey", locationKey);
		// The Bundle is the last item written, matching readBundle right after super(in) in the
		// constructor.
		dest.writeBundle(b);
	}
}
