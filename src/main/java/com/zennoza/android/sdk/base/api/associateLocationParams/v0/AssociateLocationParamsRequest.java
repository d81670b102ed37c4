/*
 * Request body that carries a location key, a map of string event parameters, a read time and a
 * scan mode on top of the BaseRequest fields. The protostuff Tag numbers 100 to 103 are the field
 * numbers used in the encoded form, so changing one changes what is written and read. Each setter
 * returns this, so a request can be built in one chained expression.
 */
package com.zennoza.android.sdk.base.api.associateLocationParams.v0;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;
import com.zennoza.android.sdk.base.api.predictLocation.v0.ScanMode;

import io.protostuff.Tag;

import java.util.Date;
import java.util.Map;

public class AssociateLocationParamsRequest extends BaseRequest {

    private static final long serialVersionUID = 4108384650933216289L;

    @Tag (100)
    private String locationKey;

    @Tag (101)
    private Map<String, String> eventParams;

    @Tag (102)
    private Date readTime;

    /**
     * ON_DEMAND is the default only for objects made with the no-argument constructor; the
     * four-argument constructor overwrites it, so passing null there leaves scanMode null.
     */
    @Tag (103)
    private ScanMode scanMode = ScanMode.ON_DEMAND;

    public AssociateLocationParamsRequest() {
    }

    public AssociateLocationParamsRequest(String locationKey, Map<String, String> eventParams, Date readTime, ScanMode scanMode) {
        this.locationKey = locationKey;
        this.eventParams = eventParams;
        this.readTime = readTime;
        this.scanMode = scanMode;
    }

    public Map<String, String> getEventParams() {
        return eventParams;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public Date getReadTime() {
        return readTime;
    }

    public ScanMode getScanMode() {
        return scanMode;
    }

    public AssociateLocationParamsRequest setEventParams(Map<String, String> eventParams) {
        this.eventParams = eventParams;
        return this;
    }

    public AssociateLocationParamsRequest setLocationKey(String locationKey) {
        this.locationKey = locationKey;
        return this;
    }

    public AssociateLocationParamsRequest setReadTime(Date readTime) {
        this.readTime = readTime;
        return this;
    }

    public AssociateLocationParamsRequest setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
        return this;
    }

    @Override
    public String toString() {
        // The base class's toString is appended after the closing brace, so the inherited fields
        // appear in the same line of output.
        return "AssociateLocationParamsRequest{" +
                "locationKey='" + locationKey + '\'' +
                ", eventParams=" + eventParams +
                ", readTime=" + readTime +
                ", scanMode=" + scanMode +
                "} " + super.toString();
    }
}
