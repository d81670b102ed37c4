/*
 * Carries the detail fields of one offer: text, city, URL, conditions, locations, related offers,
 * contact number, user rating, reviews, review permission and two cards. Offer holds it and
 * exposes each field through a getter that checks for null. Only locations and url can be set
 * here. Offer.setLocations calls setLocations after creating an empty instance.
 */
package com.bribevio.abm.mobile.model;

import java.util.ArrayList;

public class OfferDetails {
    private String description;
    private String availableCity;
    private String url;
    private String condition;
    private ArrayList<LocationData> locations;
    private ArrayList<Offer> relatedOffers;
    private String contactNumber;
    private float userRating;
    private ArrayList<Review> reviews;
    private boolean allowReview;
    private Card bestCard;
    private Card ultimateCard;

    public String getAvailableCity() {
        return availableCity;
    }

    public Card getBestCard() {
        return bestCard;
    }

    public String getCondition() {
        return condition;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<LocationData> getLocations() {
        return locations;
    }

    public ArrayList<Offer> getRelatedOffers() {
        return relatedOffers;
    }

    public ArrayList<Review> getReviews() {
        return reviews;
    }

    public Card getUltimateCard() {
        return ultimateCard;
    }

    public String getUrl() {
        return url;
    }

    public float getUserRating() {
        return userRating;
    }

    public boolean isAllowReview() {
        return allowReview;
    }

    public void setLocations(ArrayList<LocationData> locations) {
        this.locations = locations;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
