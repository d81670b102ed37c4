/*
 * Holds one offer as the app receives it, and extends GenericResponse so it can also stand as a
 * response. Flat values such as title, brand, counts and the savings amounts are stored directly.
 * The longer detail values (description, locations, reviews, related offers, best and ultimate
 * card) live in a nested OfferDetails that may be absent. Each getter that reaches into
 * OfferDetails checks it for null first and returns null, 0 or false instead, so an Offer that
 * arrived without details can still be shown. Equality and hashing depend only on id.
 */
package com.bribevio.abm.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Offer extends GenericResponse {
    private int mCategory;
    /**
     * Cards tied to this offer; hasCard searches it, and it stays null until set.
     */
    private ArrayList<Card> cards;
    /**
     * Nested detail block; it is null when not supplied, and only setLocations creates one on
     * demand.
     */
    private OfferDetails offerDetails;
    /**
     * Kept separate from id; equals and hashCode ignore this value and use id only.
     */
    private int offerId;
    private String offerTitle;
    private String mallName;
    private int offerType;
    private long creationTime;
    private int viewCount;
    private String imageUrl;
    private boolean isFavorite;
    private boolean isActive;
    private float averageRating;
    private String locationType;
    /**
     * The annotation fixes the JSON key read into this field; the key equals the field name here,
     * so renaming the field leaves the key unchanged.
     */
    @SerializedName("distance")
    private int distance;
    private int id;
    private long validity;
    private Brand brand;
    @SerializedName("discount")
    private float discount;
    @SerializedName("cashback")
    private float cashback;
    @SerializedName("freeGift")
    private float freeGift;
    @SerializedName("rewardPoints")
    private float rewardPoints;
    @SerializedName("savingsValue")
    private float savingsValue;
    @SerializedName("total")
    private float total;
    private int points;
    private String voucher;

    /**
     * Read from the JSON key campaign, although the field itself is named mCampaign.
     */
    @SerializedName("campaign")
    private Campaign mCampaign;

    @Override
    public boolean equals(Object o) {
        // Starts false, so a null argument or any object that fails the checks below yields false.
        boolean equals = false;
        if (this == o) {
            equals = true;
        } else if (o != null) {
            // Matches only an object of exactly the same runtime class with the same id, and every
            // other field is ignored. A VoucherOffer and an Offer that both have id 7 are not
            // equal, because getClass differs.
            if (getClass() == o.getClass()
                    && id == ((Offer) o).getId()) {
                equals = true;
            }
        }
        return equals;
    }

    public String getAvailableCity() {
        return offerDetails != null ? offerDetails.getAvailableCity() : null;
    }

    public float getAverageRating() {
        return averageRating;
    }

    public Card getBestCard() {
        return offerDetails != null ? offerDetails.getBestCard() : null;
    }

    public Brand getBrand() {
        return brand;
    }

    public Campaign getCampaign() {
        return mCampaign;
    }

    public ArrayList<Card> getCards() {
        return cards;
    }

    public float getCashback() {
        return cashback;
    }

    public int getCategory() {
        return mCategory;
    }

    public String getCondition() {
        return offerDetails != null ? offerDetails.getCondition() : null;
    }

    public String getContactNumber() {
        return offerDetails != null ? offerDetails.getContactNumber() : null;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public String getDescription() {
        return offerDetails != null ? offerDetails.getDescription() : null;
    }

    public float getDiscount() {
        return discount;
    }

    public int getDistance() {
        return distance;
    }

    public float getFreeGift() {
        return freeGift;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLocationType() {
        return locationType;
    }

    public ArrayList<LocationData> getLocations() {
        return offerDetails != null ? offerDetails.getLocations() : null;
    }

    public String getMallName() {
        return mallName;
    }

    public OfferDetails getOfferDetails() {
        return offerDetails;
    }

    public int getOfferId() {
        return offerId;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public int getOfferType() {
        return offerType;
    }

    public String getOfferUrl() {
        return offerDetails != null ? offerDetails.getUrl() : null;
    }

    public int getPoints() {
        return points;
    }

    /**
     * Each related offer is itself an Offer with its own optional details.
     */
    public ArrayList<Offer> getRelatedOffers() {
        return offerDetails != null ? offerDetails.getRelatedOffers() : null;
    }

    public ArrayList<Review> getReviews() {
        return offerDetails != null ? offerDetails.getReviews() : null;
    }

    public float getRewardPoints() {
        return rewardPoints;
    }

    public float getSavingsValue() {
        return savingsValue;
    }

    public float getTotal() {
        return total;
    }

    public Card getUltimateCard() {
        return offerDetails != null ? offerDetails.getUltimateCard() : null;
    }

    /**
     * Falls back to 0 when there are no details, so a missing rating and a rating of 0 look the
     * same to callers.
     */
    public float getUserRating() {
        return offerDetails != null ? offerDetails.getUserRating() : 0;
    }

    public long getValidity() {
        return validity;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getVoucher() {
        return voucher;
    }

    public boolean hasCard(Card card) {
        // False when the list is null; otherwise ArrayList.contains, which compares with
        // Card.equals.
        return cards != null && cards.contains(card);
    }

    @Override
    public int hashCode() {
        // Derived from id alone, in step with equals: two offers with id 5 both hash to 42.
        return id + 37;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Returns false when no details are present.
     */
    public boolean isAllowReview() {
        return offerDetails != null && offerDetails.isAllowReview();
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    public void setBrand(Brand brandName) {
        this.brand = brandName;
    }

    public void setCards(ArrayList<Card> cards) {
        this.cards = cards;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Sets the field that isActive reads, even though the setter name differs from the getter's.
     */
    public void setIsActivated(boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setLocations(ArrayList<LocationData> locations) {
        // Creates an empty OfferDetails when none exists so the locations have somewhere to go;
        // every other field of that new object keeps its default of null, 0 or false.
        if (offerDetails == null) {
            offerDetails = new OfferDetails();
        }
        offerDetails.setLocations(locations);
    }

    /**
     * Replaces the whole detail block, including any locations set earlier through setLocations.
     */
    public void setOfferDetails(OfferDetails offerDetails) {
        this.offerDetails = offerDetails;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public void setValidity(long validity) {
        this.validity = validity;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
