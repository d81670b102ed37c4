/*
 * Payload of a push message. It holds ids for the brand, card, category and offer, a title and
 * notification text, image and thumbnail URLs, labels, a navigation URL, a search keyword, a
 * timestamp and a type. Every field has a getter. cardId, categoryId, navigateUrl, offerId,
 * searchKeyword and timestamp have no setter in this class. toString builds a multi-line summary
 * of a subset of the fields.
 */
package com.bribevio.abm.mobile.model;

import java.util.Arrays;

public class GCMMessage {

	private String actionStatus;
	private int brandId;
	private int cardId;
    private int categoryId;
	private String id;
	private String imageUrl;
	private String issuer;
	private String[] labels;
	private String navigateUrl;
	private String notificationMessage;
    private int offerId;
	private String searchKeyword;
	private String thumbnailUrl;
	/**
	 * A primitive long, so it reads 0 when never populated.
	 */
	private long timestamp;
	private String title;
	private String type;

	public String getActionStatus() {
		return actionStatus;
	}

    public int getBrandId() {
        return brandId;
    }

    public int getCardId() {
        return cardId;
    }

    public int getCategoryId() {
        return categoryId;
    }

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getIssuer() {
		return issuer;
	}

	/**
	 * Returns the stored array itself, so a caller that modifies it changes this message.
	 */
	public String[] getLabels() {
		return labels;
	}

	public String getNavigateUrl() {
		return navigateUrl;
	}

	public String getNotificationMessage() {
		return notificationMessage;
	}

    public int getOfferId() {
        return offerId;
    }

	public String getSearchKeyword() {
		return searchKeyword;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public void setActionStatus(String actionStatus) {
		this.actionStatus = actionStatus;
	}

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    /**
     * Keeps the caller's array reference rather than a copy.
     */
    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	
	/**
	 * Writes one line each for id, actionStatus, title, imageUrl, type and timestamp, then a
	 * labels line. Null string fields print as the text null, and the remaining fields are left
	 * out.
	 */
	@Override
	public String toString() {
		String string = "id: " + id + "\n";
		string = string + "actionStatus: " + actionStatus + "\n";
		string = string + "title: " + title + "\n";
		string = string + "imageUrl: " + imageUrl + "\n";
		string = string + "type: " + type + "\n";
		string = string + "timestamp: " + timestamp;
		// For labels {"a","b"}, Arrays.toString makes the last line "labels: [a, b]". A null array
		// prints "labels = empty" instead.
		if (labels != null) {
			string = string + "\nlabels: " + Arrays.toString(labels);
		} else {
			string = string + "\nlabels = empty";
		}
		return string;
	}

}
