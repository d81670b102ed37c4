/*
 * One review with comment, rating, author name and timestamp; it has only getters, so its fields
 * are filled outside these methods.
 */
package com.bribevio.abm.mobile.model;

public class Review {

    private String comment;
    private float rating;
    private String userName;
    private long timeStamp;

    public String getComment() {
        return comment;
    }

    public float getRating() {
        return rating;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUserName() {
        return userName;
    }
}
