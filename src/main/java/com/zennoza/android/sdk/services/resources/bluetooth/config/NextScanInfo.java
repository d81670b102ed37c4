/*
 * A storable record telling one app whether a BLE scan is needed next, whether extra scan
 * information is wanted, and when the last reading was taken. It is keyed by the requesting app's
 * name in the shared database's NextScanInfo table. The flags start false and readTime starts null
 * until a setter fills them. The setters return this, so a record can be filled in one chain.
 */
package com.zennoza.android.sdk.services.resources.bluetooth.config;

import com.zennoza.android.sdk.data.annotations.FocusDataObject;
import com.zennoza.android.sdk.data.annotations.Ignore;
import com.zennoza.android.sdk.data.annotations.PrimaryKey;
import com.zennoza.android.sdk.data.core.CoreStorageObject;

import io.protostuff.Tag;

import java.util.Date;

/**
 * Data holder for the scan information required for a BLE scan.
 */

@FocusDataObject(database = "shared", tableName = "NextScanInfo")
public class NextScanInfo extends CoreStorageObject {

    @Ignore
    private static final long serialVersionUID = -5084943645679757523L;

    /**
     * Tag numbers are the fields' serialized identities and must stay fixed for stored data to
     * decode. 202 belongs to the app name and 203 to extraScanInfoNeeded.
     */
    @Tag(200)
    private boolean bleScanRequired;
    @Tag(201)
    private Date readTime;
    @Tag(203)
    private boolean extraScanInfoNeeded;
    /**
     * The app name is the primary key, giving one stored row per name.
     */
    @PrimaryKey
    @Tag(202)
    private String requestedAppName;

    public boolean getBleScanRequired() {
        return bleScanRequired;
    }

    public boolean getExtraScanInfoNeeded() {
        return extraScanInfoNeeded;
    }

    public Date getReadTime() {
        return readTime;
    }

    public String getRequestedAppName() {
        return requestedAppName;
    }

    /**
     * Each setter writes one field and returns this for chaining.
     */
    public NextScanInfo setBleScanRequired(boolean bleScanRequired) {
        this.bleScanRequired = bleScanRequired;
        return this;
    }

    public NextScanInfo setExtraScanInfoNeeded(boolean extraScanInfoNeeded) {
        this.extraScanInfoNeeded = extraScanInfoNeeded;
        return this;
    }

    public NextScanInfo setReadTime(Date readTime) {
        this.readTime = readTime;
        return this;
    }

    public NextScanInfo setRequestedAppName(String requestedAppName) {
        this.requestedAppName = requestedAppName;
        return this;
    }

    @Override
    public String toString() {
        return "NextScanInfo{" +
                "bleScanRequired=" + bleScanRequired +
                ", readTime=" + readTime +
                ", requestedAppName='" + requestedAppName + '\'' +
                ", extraScanInfoNeeded=" + extraScanInfoNeeded +
                "}";
    }
}
