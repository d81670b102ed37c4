/*
 * Runnable that, on whichever thread runs it, applies a format response through the owning
 * FormatManager and then calls onSuccess if a callback was given.
 */
package com.bribevio.abm.mobile.format;

class FetchTask implements Runnable {
    final FormatManager owner;
    final FormatManager.FormatCallback callback;
    final String responseString;

    FetchTask(FormatManager owner, String responseString, FormatManager.FormatCallback callback) {
        this.owner = owner;
        this.responseString = responseString;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.owner.applyFormatUpdates(this.responseString);
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }
}
