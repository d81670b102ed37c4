/*
 * Row of type 7 carrying one DelightRedeem, read and written through its accessors. The field is
 * also package-visible.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.model.DelightRedeem;

public class RedeemItem implements RowType {
    DelightRedeem redeem;

    public DelightRedeem getRedeem() {
        return redeem;
    }

    public void setRedeem(DelightRedeem redeem) {
        this.redeem = redeem;
    }

    @Override
    public int getRowType() {
        return 7;

    }
}
