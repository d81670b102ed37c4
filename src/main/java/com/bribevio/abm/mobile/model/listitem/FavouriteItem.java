package com.bribevio.abm.mobile.model.listitem;

import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

/**
 * A related offer row (view type 11) of the offer details, with its favourite toggle.
 */
public class FavouriteItem implements ViewTypeProvider {

    private int id;
    private int offerId;
    private String description;
    private String validity;
    private float avgRating;
    private String brandLogoUrl;
    private String offerImageUrl;
    private boolean favourite;
    private boolean selected;

    @Override
    public int getViewType() {
        return 11;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOfferId() {
        return offerId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public float getAvgRating() {
        return avgRating;
    }

    public void setAvgRating(float avgRating) {
        this.avgRating = avgRating;
    }

    public String getBrandLogoUrl() {
        return brandLogoUrl;
    }

    public void setBrandLogoUrl(String brandLogoUrl) {
        this.brandLogoUrl = brandLogoUrl;
    }

    public String getOfferImageUrl() {
        return offerImageUrl;
    }

    public void setOfferImageUrl(String offerImageUrl) {
        this.offerImageUrl = offerImageUrl;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
