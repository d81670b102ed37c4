/*
 * One result entry with a category id, a merchant alias, an active-merchant flag and a phone
 * message id, all mapped from snake_case JSON keys.
 */
package com.bribevio.abm.mobile.model;

import com.google.gson.annotations.SerializedName;

public class SmsResult {

	@SerializedName("backend_category_id")
	private int backendCategoryId;

	@SerializedName("backend_merchant_alias")
	private String backendMerchantAlias;

	/**
	 * Stays false when the key is absent, as any unset boolean field does.
	 */
	@SerializedName("is_active_merchant")
	private boolean isActiveMerchant;

	@SerializedName("phone_msg_id")
	private int phoneMsgId;

	public int getBackendCategoryId() {
		return backendCategoryId;
	}

	public String getBackendMerchantAlias() {
		return backendMerchantAlias;
	}

	public int getPhoneMsgId() {
		return phoneMsgId;
	}

	public boolean isActiveMerchant() {
		return isActiveMerchant;
	}
}
