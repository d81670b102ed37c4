package com.bribevio.abm.mobile.model;

/**
 * Request body of a review: the text and the rating given.
 */
public class ReviewData {
    private String comment;
    private float rating;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
