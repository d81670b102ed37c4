/*
 * Copies each edited comment into the OptionItem that must sit at index 0 of the offer detail
 * adapter's items, where SettingsSaveListener reads it on submit.
 */
package com.bribevio.abm.mobile.ui.adapter;

import com.bribevio.abm.mobile.model.listitem.OptionItem;
import com.bribevio.abm.mobile.ui.widget.CustomEditTextWatcher;

class EditTextChangeListener implements CustomEditTextWatcher.TextCallback {

    final OfferDetailAdapter owner;

    EditTextChangeListener(OfferDetailAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onCommentChanged(String comment) {
        OptionItem item = (OptionItem) owner.items.get(0);
        item.setText(comment);
        item.setVisible(item.isVisible());
    }

}
