/*
 * On click, passes the last name of the PersonNameItem captured at construction to the offer
 * detail adapter listener's onItemClicked, and does nothing while no listener is set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.listitem.PersonNameItem;

class ServiceClickListener implements View.OnClickListener {

    final OfferDetailAdapter owner;

    final PersonNameItem service;

    ServiceClickListener(OfferDetailAdapter adapter, PersonNameItem service) {
        owner = adapter;
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onItemClicked(service.getLastName());
        }
    }
}
