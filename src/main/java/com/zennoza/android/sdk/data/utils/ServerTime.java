package com.zennoza.android.sdk.data.utils;

import com.zennoza.android.sdk.data.annotations.FocusDataObject;
import com.zennoza.android.sdk.data.annotations.Ignore;
import com.zennoza.android.sdk.data.core.CoreStorageObject;

import io.protostuff.Tag;

import java.util.Date;

/**
 * The server clock's anchor: the server time last received, the elapsed realtime at that moment and
 * the server time less the device time. One row is kept; a new anchor replaces it.
 */
@FocusDataObject(database = "private", tableName = "ServerTime")
public class ServerTime extends CoreStorageObject {

    @Ignore
    private static final long serialVersionUID = -1863304578021937433L;

    @Tag(200)
    private Date serverTime;
    @Tag(201)
    private long elapsedTime;
    @Tag(202)
    private long deviceTimeDelta;

    public long getDeviceTimeDelta() {
        return deviceTimeDelta;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public Date getServerTime() {
        return serverTime;
    }

    public ServerTime setDeviceTimeDelta(long deviceTimeDelta) {
        this.deviceTimeDelta = deviceTimeDelta;
        return this;
    }

    public ServerTime setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
        return this;
    }

    public ServerTime setServerTime(Date serverTime) {
        this.serverTime = serverTime;
        return this;
    }

    @Override
    public String toString() {
        return "ServerTime{" +
                "serverTime=" + serverTime +
                ", elapsedTime=" + elapsedTime +
                ", deviceTimeDelta=" + deviceTimeDelta +
                "}";
    }
}
