/*
 * Mutable holder for a street name, an integer house number and an integer postal code. The street
 * stays null and both ints stay 0 until they are set.
 */
package com.bribevio.abm.mobile.ui.items;

public class AddressData {
    private String street;
    private int houseNumber;
    private int postalCode;

    public int getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(int number) {
        this.houseNumber = number;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet() {
        return street;
    }

    public void setPostalCode(int postalCode) {
        this.postalCode = postalCode;
    }

    public int getPostalCode() {
        return postalCode;
    }
}
