package com.bribevio.abm.mobile.model;

import java.io.Serializable;

/**
 * An offer category; isAdded tells whether the user follows it. The id goes back to the server
 * with the saved list.
 */
public class Category implements Serializable {

    private int id;
    private String name;
    private String thumbnailUrl;
    private boolean isAdded;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setIsAdded(boolean isAdded) {
        this.isAdded = isAdded;
    }
}
