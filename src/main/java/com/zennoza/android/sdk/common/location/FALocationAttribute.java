/*
 * An immutable attribute made of a name, a type mapping and a Serializable value. It can be passed
 * as a Parcelable or through Java serialization. The reported type comes from the mapping's class
 * type, and the typed getter returns the value only if it fits the requested class.
 */
package com.zennoza.android.sdk.common.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennoza.android.sdk.androidbase.common.location.FAFenceAttributeTypeMapping;

import java.io.Serializable;

public class FALocationAttribute implements Parcelable, Serializable {
	private static final long serialVersionUID = -7863044825288674311L;
	public static final Creator<FALocationAttribute> CREATOR = new FALocationAttributeCreator();
	
	private final String name;
	private final FAFenceAttributeTypeMapping mapping;
	private final Serializable value;

	/**
	 * Reads name, mapping and value in the same order writeToParcel writes them; reordering either
	 * method would misassign fields.
	 */
	FALocationAttribute(Parcel in) {
		name = in.readString();
		mapping = (FAFenceAttributeTypeMapping) in.readSerializable();
		value = in.readSerializable();
	}

	public FALocationAttribute(String name, FAFenceAttributeTypeMapping type, Serializable value) {
		this.name = name;
		this.mapping = type;
		this.value = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getName() {
		return name;
	}

	public Class<?> getType() {
		// The mapping must be non-null, because getClassType is called on it directly.
		return mapping.getClassType();
	}

	public Serializable getValue() {
		return value;
	}

	public <T> T getValue(Class<? extends T> type) {
		// Returns null both when the value is null and when it is not an instance of the requested
		// type. For example, a stored Integer asked for as String gives null, and asked for as
		// Number gives the Integer.
		return type.isInstance(value) ? type.cast(value) : null;
	}

	@Override
	public String toString() {
		return "FALocationAttribute{" +
				"name='" + name + '\'' +
				", mapping=" + mapping +
				", value=" + value +
				'}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeSerializable(mapping);
		dest.writeSerializable(value);
	}
}
