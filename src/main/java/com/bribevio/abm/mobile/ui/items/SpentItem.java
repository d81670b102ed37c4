package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.ui.adapter.Countable;

/**
 * Summary row of one bill transaction on the savings details screen: date, brand and amount. A
 * spend made with a single card counts as a best-card spend.
 */
public class SpentItem implements Countable {

    private String date;
    private String merchant;
    private String saving;
    private boolean bestCard;

    public void setDate(String date) {
        this.date = date;
    }

    public void setBrand(String brand) {
        this.merchant = brand;
    }

    public void setAmount(String amount) {
        this.saving = amount;
    }

    public void setSingleCard(boolean singleCard) {
        this.bestCard = singleCard;
    }

    public String getDate() {
        return date;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getSaving() {
        return saving;
    }

    public boolean isBestCard() {
        return bestCard;
    }

    /**
     * View type 1 of SavingsAdapter.
     */
    @Override
    public int getCount() {
        return 1;
    }
}
