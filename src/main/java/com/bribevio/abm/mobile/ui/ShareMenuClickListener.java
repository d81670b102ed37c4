/*
 * Shows the share popup menu, inflated from R.menu.menu_share and anchored to the stored ImageView
 * rather than to the clicked view. A selected item goes through ShareMenuItemListener to the
 * OfferLaunch's onOptionsItemSelected.
 */
package com.bribevio.abm.mobile.ui;

import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;

import com.bribevio.abm.mobile.R;

class ShareMenuClickListener implements View.OnClickListener {
    final OfferLaunch fragment;
    final ImageView anchorView;

    ShareMenuClickListener(OfferLaunch baseOfferDetailActivity, ImageView imageView) {
        this.fragment = baseOfferDetailActivity;
        this.anchorView = imageView;
    }

    @Override
    public void onClick(View v) {
        final PopupMenu popup = new PopupMenu(fragment, anchorView);
        final MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_share, popup.getMenu());
        popup.setOnMenuItemClickListener(new ShareMenuItemListener(this));
        popup.show();
    }
}
