/*
 * Card subclass used as a row item, carrying its own number, expiry, bank name, affiliation and
 * color code. getBankName, setBankName and getColorCode are overridden to use the fields here. So
 * when CardDeckAdapter calls getColorCode on a CardItem, it gets the value given to
 * setCardColorCode and falls back to its default color when that is null.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.model.Card;

public class CardItem extends Card implements RowItem {

    public String cardNumber;

    private String expiry;

    private String bankName;

    private String affiliation;

    private String colorCode;


    public String getCardNumber() {
        return this.cardNumber;
    }


    public void setCardNumber(String cardNumber) {
       this.cardNumber = cardNumber;
    }


    public String getExpiry() {
        return this.expiry;
    }

    public void setCardAffiliation(String value) {
        this.affiliation = value;
    }

    public String getCardAffiliation() {
        return this.affiliation;
    }

    public void setCardColorCode(String value) {
        this.colorCode = value;
    }

    @Override
    public String getBankName() {
        return this.bankName;
    }

    @Override
    public String getColorCode() {
        return this.colorCode;
    }

    @Override
    public int getItemType() {
        return 13;
    }

    @Override
    public void setBankName(String s) {

        this.bankName = s;
    }
}
