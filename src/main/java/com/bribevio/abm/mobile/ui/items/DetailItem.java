/*
 * Mutable record of a ranked entry with name, phone, email, weight, height, price and an active
 * flag. Its Countable getCount returns the constant 2, whatever the fields hold.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.ui.adapter.Countable;

public class DetailItem implements Countable {

    private int rank;
    private String name;
    private String phone;
    private String email;
    private float weight;
    private float height;
    private float price;
    /**
     * Defaults to false until setActive(true) is called.
     */
    private boolean active;


    public void setPrice(float price) {
        this.price = price;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isActive() {
        return this.active;
    }

    public float getPrice() {
        return this.price;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getEmail() {
        return this.email;
    }

    public float getWeight() {
        return this.weight;
    }

    public float getHeight() {
        return this.height;
    }
    /**
     * A fixed value: setting any field never changes it.
     */
    @Override
    public int getCount() {
        return 2;
    }
}
