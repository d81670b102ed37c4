/*
 * Process-wide publish/subscribe hub that maps each AppEvent to a list of observers.
 * postNotification copies the event's list under the map's lock, then calls each observer outside
 * the lock, in registration order, on the posting thread. Observers may therefore add or remove
 * observers while being notified without disturbing the current dispatch.
 */
package com.bribevio.abm.mobile.manager;

import android.os.Bundle;

import com.bribevio.abm.mobile.common.AppEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class NotificationCenter {

    private static NotificationCenter instance = null;

    /**
     * Also serves as the lock: every read and write of the map and its lists is synchronized on
     * this object.
     */
    private HashMap<AppEvent, ArrayList<Observer>> observers = null;

    private NotificationCenter() {
        observers = new HashMap<AppEvent, ArrayList<Observer>>();
    }

    public static NotificationCenter getInstance() {
        if (instance == null) {
            instance = new NotificationCenter();
        }
        return instance;
    }

    public void postNotification(AppEvent notificationName, Bundle data) {

        Observer[] observersArray;
        synchronized (observers) {
            if (observers.containsKey(notificationName)) {
                ArrayList<Observer> observerList = observers
                        .get(notificationName);
                // Works from a snapshot array. An observer removed during this dispatch still
                // receives the current event, and one added now first receives the next event.
                observersArray = new Observer[observerList.size()];
                observerList.toArray(observersArray);
            } else {
                observersArray = null;
            }
        }
        if (observersArray != null) {
            for (int i = 0; i < observersArray.length; i++) {
                observersArray[i].onNotification(notificationName, data);
            }
        }
    }

    /**
     * Registering the same observer twice for one event is ignored, since the list is checked with
     * contains before adding.
     */
    public void addObserver(AppEvent notificationName, Observer observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        if (notificationName == null) {
            throw new IllegalArgumentException("The notificationName is null.");
        }
        synchronized (observers) {
            if (observers.containsKey(notificationName)) {
                ArrayList<Observer> observerList = observers
                        .get(notificationName);
                if (!observerList.contains(observer)) {
                    observerList.add(observer);
                }
            } else {
                ArrayList<Observer> observerList = new ArrayList<Observer>();
                if (!observerList.contains(observer)) {
                    observerList.add(observer);
                }
                observers.put(notificationName, observerList);
            }
        }
    }

    /**
     * Removes the observer from every event's list. Unlike the two-argument version, it leaves
     * emptied lists in the map; postNotification then builds a zero-length array and notifies no
     * one.
     */
    public void removeObserver(Observer observer) {
        synchronized (observers) {

            Iterator<AppEvent> it = observers.keySet().iterator();
            while (it.hasNext()) {
                AppEvent notificationName = it.next();
                ArrayList<Observer> observerList = observers.get(notificationName);
                if (observerList.contains(observer)) {
                    observerList.remove(observer);
                }
            }
        }
    }

    public void removeObserver(AppEvent notificationName, Observer observer) {
        synchronized (observers) {
            if (observers.containsKey(notificationName)) {
                ArrayList<Observer> observerList = observers
                        .get(notificationName);
                if (observerList.contains(observer)) {
                    observerList.remove(observer);
                }
                // Drops the event's entry once its last observer is gone, so this path leaves no
                // empty lists in the map.
                if (observerList.isEmpty()) {
                    observers.remove(notificationName);
                }
            }
        }
    }

    public interface Observer {
        void onNotification(AppEvent notificationName, Bundle data);
    }
}
