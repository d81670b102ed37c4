/*
 * Holds the title, description, image path and app link strings for one social item, each reached
 * through a plain getter and setter.
 */
package com.bribevio.abm.mobile.model;

public class SocialHolder {
	private String title, desc, ImagePath, appLink;

	public String getAppLink() {
		return appLink;
	}

	public String getDesc() {
		return desc;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public String getTitle() {
		return title;
	}

	public void setAppLink(String appLink) {
		this.appLink = appLink;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Assigns the capitalised field ImagePath directly; the parameter differs from it only by
	 * case, so no this is needed.
	 */
	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
