/*
 * The last step of the brand load chain hands the loaded brands and the callback's holder to the
 * adapter's setupAutofillAdapter.
 */
package com.bribevio.abm.mobile.ui.adapter;

class BrandsDelayRunnable implements Runnable {
    final BrandsPostRunnable owner;

    BrandsDelayRunnable(BrandsPostRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.owner.setupAutofillAdapter(owner.owner.holder, owner.brands);
    }
}
