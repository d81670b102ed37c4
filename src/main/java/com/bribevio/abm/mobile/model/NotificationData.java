package com.bribevio.abm.mobile.model;

/**
 * Request body telling the server what became of a notification (unread, read or reject).
 */
public class NotificationData {
    private String id;
    private String actionType;

    public void setId(String id) {
        this.id = id;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
