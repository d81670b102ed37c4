package com.bribevio.abm.mobile.ui;

import java.util.LinkedHashMap;

/**
 * On the UI thread, has the fragment group the map built by OffersSortTask and passes the groups
 * to that task's listener.
 */
class OffersUiUpdate implements Runnable {
    final OffersSortTask task;
    final LinkedHashMap map;
    OffersUiUpdate(OffersSortTask task, LinkedHashMap map){
        this.task = task;
        this.map = map;
    }

    @Override
    public void run() {
        this.task.listener.onOffers(task.owner.groupOffers(map));
    }
}
