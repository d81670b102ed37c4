package com.bribevio.abm.mobile.manager;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.bribevio.abm.mobile.common.AppEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app-wide event bus that screens and services use to tell each other of changes. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {

    @Test
    public void deliversOncePerObserverAndLetsAnObserverLeaveDuringDispatch() {
        NotificationCenter center = NotificationCenter.getInstance();
        final List<String> heard = new ArrayList<>();
        NotificationCenter.Observer leaving = new NotificationCenter.Observer() {
            @Override
            public void onNotification(AppEvent event, Bundle data) {
                heard.add("leaving:" + data.getString("card"));
                NotificationCenter.getInstance().removeObserver(event, this);
            }
        };
        NotificationCenter.Observer staying = (event, data) -> heard.add("staying:" + event);
        center.addObserver(AppEvent.UPDATE_CARDS, leaving);
        center.addObserver(AppEvent.UPDATE_CARDS, leaving);
        center.addObserver(AppEvent.UPDATE_CARDS, staying);

        Bundle data = new Bundle();
        data.putString("card", "visa");
        center.postNotification(AppEvent.UPDATE_CARDS, data);
        center.postNotification(AppEvent.UPDATE_CARDS, data);
        center.postNotification(AppEvent.PROFILE_UPDATED, data);

        assertEquals(List.of("leaving:visa", "staying:UPDATE_CARDS", "staying:UPDATE_CARDS"), heard);
        center.removeObserver(staying);
    }
}
