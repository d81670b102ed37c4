package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.ui.adapter.Countable;

/**
 * One card of a bill transaction with what it gave back (cashback, reward points, free gifts). A
 * transaction paid with a single card shows that card as the best one.
 */
public class SavingsDetailsItem implements Countable {

    private int id;
    private String cardName;
    private String affiliation;
    private String colorCode;
    private float cashback;
    private float reward;
    private float freeGifts;
    private boolean bestCard;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.cardName = name;
    }

    public void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setCashback(float cashback) {
        this.cashback = cashback;
    }

    public void setRewardPoint(float rewardPoint) {
        this.reward = rewardPoint;
    }

    public void setFreeGifts(float freeGifts) {
        this.freeGifts = freeGifts;
    }

    public void setSingleCard(boolean singleCard) {
        this.bestCard = singleCard;
    }

    public String getCardName() {
        return cardName;
    }

    public String getAffiliation() {
        return affiliation;
    }

    public String getColorCode() {
        return colorCode;
    }

    public float getCashback() {
        return cashback;
    }

    public float getReward() {
        return reward;
    }

    public float getFreeGifts() {
        return freeGifts;
    }

    public boolean isBestCard() {
        return bestCard;
    }

    /**
     * View type 2 of SavingsAdapter.
     */
    @Override
    public int getCount() {
        return 2;
    }
}
