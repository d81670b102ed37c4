/*
 * List row model for view type 12 that holds one list of Review objects, kept by reference as
 * passed to setReviews and null until it is set.
 */
package com.bribevio.abm.mobile.model.listitem;

import com.bribevio.abm.mobile.model.Review;
import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

import java.util.ArrayList;

public class ReviewListItem implements ViewTypeProvider {

    private ArrayList<Review> reviews;

    @Override
    public int getViewType() {
        return 12;
    }

    public ArrayList<Review> getReviews() {
        return reviews;
    }

    public void setReviews(ArrayList<Review> reviews) {
        this.reviews = reviews;
    }
}
