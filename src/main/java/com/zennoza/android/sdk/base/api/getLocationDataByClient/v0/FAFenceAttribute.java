/*
 * Represents one named, typed attribute of a fence, whose value can be any Object. The type is
 * kept as an FAFenceAttributeTypeMapping constant parsed from a string. equals and hashCode use
 * the same three fields, so instances behave consistently as set members and map keys.
 */
package com.zennoza.android.sdk.base.api.getLocationDataByClient.v0;

import com.zennoza.android.sdk.androidbase.common.location.FAFenceAttributeTypeMapping;

import io.protostuff.Tag;

import java.io.Serializable;

public class FAFenceAttribute implements Serializable {

    private static final long serialVersionUID = -989184870214827893L;

    @Tag(800)
    private String name;

    @Tag(801)
    private FAFenceAttributeTypeMapping type;

    @Tag(802)
    private Object value;

    public FAFenceAttribute(){
    }

    public FAFenceAttribute(String name, String type) {
        this.name = name;
        // The type string is upper-cased before valueOf, so lower- or mixed-case input matches the
        // same constant as its upper-case form. A string that matches no constant throws
        // IllegalArgumentException, and a null string throws NullPointerException.
        this.type = FAFenceAttributeTypeMapping.valueOf(type.toUpperCase());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FAFenceAttribute that = (FAFenceAttribute) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (type != that.type) return false;
        return value != null ? value.equals(that.value) : that.value == null;

    }

    public String getName() {
        return name;
    }

    public String getType() {
        // Returns the constant's toString text; it throws NullPointerException while type is
        // unset, as after the no-argument constructor.
        return type.toString();
    }

    public FAFenceAttributeTypeMapping getTypeAsMappingObject() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Combines the three fields with the 31 multiplier and uses 0 for each null field, the
        // same fields that equals compares.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    public FAFenceAttribute setName(String name) {
        this.name = name;
        return this;
    }

    public FAFenceAttribute setType(String type) {
        this.type = FAFenceAttributeTypeMapping.valueOf(type.toUpperCase());
        return this;
    }

    public FAFenceAttribute setValue(Object value) {
        this.value = value;
        return this;
    }
}
