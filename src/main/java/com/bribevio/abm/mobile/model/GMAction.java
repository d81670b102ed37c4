/*
 * Action entry with a title, description, thumbnail URL, point value, id and earned flag; only the
 * id has a setter.
 */
package com.bribevio.abm.mobile.model;

public class GMAction {
    private String description;
    private boolean isEarned;
    private String thumbnailUrl;
    private String title;
    private int points;
    private int id;

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getPoints() {
        return points;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Reads the isEarned field, which is false by default.
     */
    public boolean isEarned() {
        return isEarned;
    }

    public void setId(int id) {
        this.id = id;
    }
}
