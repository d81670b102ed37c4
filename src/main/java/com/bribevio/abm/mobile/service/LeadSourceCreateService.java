/*
 * Turns the referrer extra of an intent into a lead-source query string and stores it in AppPrefs
 * under register_lead_source_key. The referrer is URL-decoded and split on '&', and four
 * parameters are looked up. They are written back as utm_source, utm_medium, utm_campaign and
 * utm_adgroupid, the last one taken from the anid parameter. A parameter that is not found is
 * written as the literal Null.
 */
package com.bribevio.abm.mobile.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.common.AppPrefs;

import java.net.URLDecoder;

public class LeadSourceCreateService extends IntentService {
    private static final String TAG;

    public LeadSourceCreateService() {
        super(TAG);
    }

    static {
        TAG = LeadSourceCreateService.class.getSimpleName();
    }

    /**
     * A null referrer gives the all-Null default. Example: the decoded text
     * "utm_source=google&utm_medium=cpc" gives
     * "utm_source=google&utm_medium=cpc&utm_campaign=Null&utm_adgroupid=Null". If decoding or a
     * lookup throws, leadSource stays null and processReferrer stores nothing.
     */
    private static String buildLeadSource(String rawReferrer) {
        String leadSource;
        if (rawReferrer == null) {
            leadSource = defaultLeadSource();
        } else {
            StringBuilder sb = new StringBuilder();
            leadSource = null;
            Logger.debug(TAG, "getLeadSourceFromReferrer referrer: " + rawReferrer);
            try {
                // Decoding happens before splitting, so an encoded '&' or '=' acts as a separator.
                String referer = URLDecoder.decode(rawReferrer, "UTF-8");
                Logger.debug(TAG, "referer after split " + referer);
                String[] utms = referer.split("&");
                if (utms == null) {
                    Logger.debug(TAG, "utms is null");
                    leadSource = defaultLeadSource();
                } else {
                    Logger.debug(TAG, "utms is not null");
                    String source = getUtmValue(utms, "utm_source");
                    Logger.debug(TAG, "utm_1 source " + source);
                    sb.append("utm_source").append("=").append(source).append("&");
                    String medium = getUtmValue(utms, "utm_medium");
                    Logger.debug(TAG, "utm_1 medium " + medium);
                    sb.append("utm_medium").append("=").append(medium).append("&");
                    String campaign = getUtmValue(utms, "utm_campaign");
                    Logger.debug(TAG, "utm_1 campaign" + campaign);
                    sb.append("utm_campaign").append("=").append(campaign).append("&");
                    String adGroupId = getUtmValue(utms, "anid");
                    Logger.debug(TAG, "utm_1 adid" + adGroupId);
                    sb.append("utm_adgroupid").append("=").append(adGroupId);
                }
                if (sb == null) {
                    leadSource = defaultLeadSource();
                } else {
                    leadSource = sb.toString();
                    if (leadSource.endsWith("&")) {
                        leadSource = leadSource.substring(0, leadSource.length() - 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.debug(TAG, "getLeadSourceFromReferrer leadSource: " + leadSource);
        }
        return leadSource;
    }

    private static String defaultLeadSource() {
        return "utm_source=Null&utm_medium=Null&utm_campaign=Null&utm_adgroupid=Null";
    }

    // Value of the first parameter containing the key, or "Null" when none does.
    private static String getUtmValue(String[] utms, String key) {
        String value = null;
        boolean found = false;
        int i = 0;
        int length = utms.length;
        while (i < length) {
            String str = utms[i];
            // Matching uses contains, so the first part whose text includes the key anywhere is
            // taken. Split with limit -1 keeps an empty value, so "utm_source=" yields an empty
            // string rather than Null. A matching part with no '=' throws, and buildLeadSource
            // catches that.
            if (str.contains(key)) {
                value = str.split("=", -1)[1];
                found = true;
                break;
            }
            i++;
        }
        return !found ? "Null" : value;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        processReferrer(this, intent);
    }

    /**
     * A null intent or an empty or missing referrer leaves the stored lead source unchanged.
     */
    private void processReferrer(Context context, Intent referrerData) {
        if (referrerData != null) {
            String rawReferrer = referrerData.getStringExtra("referrer");
            if (!TextUtils.isEmpty(rawReferrer)) {
                String leadSource = buildLeadSource(rawReferrer);
                if (!TextUtils.isEmpty(leadSource)) {
                    saveLeadSource(context, leadSource);
                }
            }
        }
    }

    private static void saveLeadSource(Context context, String leadSource) {
        if (!TextUtils.isEmpty(leadSource)) {
            AppPrefs.putString(context, "register_lead_source_key", leadSource);
        }
    }
}
