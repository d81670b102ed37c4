package com.zennoza.android.sdk.data.utils;

import android.content.Context;

import com.zennoza.android.sdk.common.internal.utils.CollectionUtils;
import com.zennoza.android.sdk.data.DataHelper;
import com.zennoza.android.sdk.data.exceptions.CoreStorageReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageUnknownClassException;

import java.util.Date;
import java.util.List;

/**
 * The server's "now" for this process: the device clock plus the offset of the last server time
 * received ({@link ServerTime}). Until an offset is known the device clock is used as it is.
 */
public class ServerDate {

    private volatile long deviceTimeDelta;

    /**
     * Set once the offset has been taken from a server time or from the stored anchor.
     */
    private volatile boolean deltaKnown;

    private ServerDate() {
    }

    /**
     * @param context when given and no offset is known yet, the stored {@link ServerTime} supplies
     *                it; may be null (then nothing is read)
     */
    public static ServerDate getInstance(Context context) {
        ServerDate serverDate = SingletonHolder.instance;
        if (!serverDate.deltaKnown && context != null && DataHelper.isInitialized()) {
            serverDate.loadStoredDelta();
        }
        return serverDate;
    }

    private void loadStoredDelta() {
        try {
            List<ServerTime> serverTimes = DataHelper.getInstance().getAll(ServerTime.class, 0, 1);
            if (!CollectionUtils.isEmpty(serverTimes) && serverTimes.get(0) != null) {
                deviceTimeDelta = serverTimes.get(0).getDeviceTimeDelta();
                deltaKnown = true;
            }
        } catch (CoreStorageReadException | CoreStorageUnknownClassException e) {
            // the device clock stands in until a server time is known
        }
    }

    public Date getDate() {
        return new Date(getTime());
    }

    public long getTime() {
        return System.currentTimeMillis() + deviceTimeDelta;
    }

    /**
     * Takes the offset from a server time received just now.
     */
    public void initServerDate(Date serverTime) {
        deviceTimeDelta = serverTime.getTime() - System.currentTimeMillis();
        deltaKnown = true;
    }

    private static class SingletonHolder {
        private static final ServerDate instance = new ServerDate();
    }
}
