/*
 * Data holder for one SMS-derived transaction, shaped for Gson: each @SerializedName field maps to
 * the snake_case JSON key beside it. The full constructor stamps both audit timestamps with the
 * current time as a "yyyy-MM-dd HH:mm:ss" string in GMT. setAddedOnMillis and setModifiedOnMillis
 * rewrite those stamps from epoch milliseconds in the same format. The no-argument constructor
 * leaves every field at its Java default.
 */
package com.bribevio.abm.mobile.transaction;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SmsTransaction {
    @SerializedName("sender")
    private String sender;

    @SerializedName("message")
    private String message;

    /**
     * Kept as the text passed in; unlike addedOn and modifiedOn it is never reformatted here.
     */
    @SerializedName("message_date")
    private String messageDate;

    /**
     * Boxed, so amount and balance may be null and callers that unbox them must check.
     */
    @SerializedName("amount")
    private Double amount;

    @SerializedName("balance")
    private Double balance;

    @SerializedName("location")
    private String location;

    @SerializedName("bank")
    private String bank;

    @SerializedName("merchant")
    private String merchant;

    @SerializedName("card_number")
    private String cardNumber;

    /**
     * Stays false until setActiveMerchant is called.
     */
    @SerializedName("is_active_merchant")
    private boolean activeMerchant;

    @SerializedName("medium_id")
    private int mediumId;

    @SerializedName("added_on")
    private String addedOn;

    @SerializedName("modified_on")
    private String modifiedOn;

    @SerializedName("category_id")
    private int categoryId;

    /**
     * Stored under the JSON key "id"; it is 0 until setTransactionId sets it.
     */
    @SerializedName("id")
    private long transactionId;

    @SerializedName("merchant_alias")
    private String merchantAlias;

    @SerializedName("back_merchant_alias")
    private String backMerchantAlias;

    @SerializedName("back_category_id")
    private int backCategoryId;

    private String referenceNumber;

    private Double holdAmount;
    private Double availableAmount;

    private int flags;

    public SmsTransaction(){}

    /**
     * The card_number argument is stored in cardNumber. categoryId starts at 1 and backCategoryId
     * at 0. transactionId, activeMerchant, both aliases, referenceNumber, holdAmount and
     * availableAmount keep their defaults.
     */
    public SmsTransaction(String sender, String message, String messageDate, Double amount, Double balance, String card_number, String merchant, String location, String bank, int mediumId, int flags) {
        // Locale.US keeps the digit glyphs ASCII, so timestamps match this pattern in every
        // device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // GMT pins the stored time to UTC instead of the device zone, so stamps made on devices in
        // different zones compare directly.
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        String currentDate = sdf.format(new Date());

        this.sender = sender;
        this.message = message;
        this.messageDate = messageDate;
        this.amount = amount;
        this.balance = balance;
        this.merchant = merchant;
        this.cardNumber = card_number;
        this.mediumId = mediumId;
        this.location = location;
        this.bank = bank;
        // Both stamps share one formatted value, so a new transaction starts with addedOn equal to
        // modifiedOn.
        this.addedOn = currentDate;
        this.modifiedOn = currentDate;
        this.categoryId = 1;
        this.backCategoryId = 0;
        this.flags = flags;
    }

    public String getSender()
    {
        return sender;
    }

    public void setMediumId(int mediumId) {
        this.mediumId = mediumId;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setActiveMerchant(boolean activeMerchant) {
        this.activeMerchant = activeMerchant;
    }

    public String getMessage()
    {
        return message;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMessageDate()
    {
        return messageDate;
    }

    public void setBackCategoryId(int backCategoryId) {
        this.backCategoryId = backCategoryId;
    }

    public void setHoldAmount(Double holdAmount) {
        this.holdAmount = holdAmount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Double getAmount()
    {
        return amount;
    }

    public void setAvailableAmount(Double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public Double getBalance()
    {
        return balance;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation()
    {
        return location;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBank()
    {
        return bank;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getMerchant()
    {
        return merchant;
    }

    public void setMerchantAlias(String merchantAlias) {
        this.merchantAlias = merchantAlias;
    }

    public void setBackMerchantAlias(String backMerchantAlias) {
        this.backMerchantAlias = backMerchantAlias;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    /**
     * Parses a decimal epoch-millisecond string and stores it in the constructor's GMT format: "0"
     * gives "1970-01-01 00:00:00" and "86400000" gives "1970-01-02 00:00:00". A null or
     * non-numeric string throws NumberFormatException and leaves addedOn unchanged.
     */
    public void setAddedOnMillis(String milliseconds) {
        long addedMillis = Long.valueOf(milliseconds);
        Date addedOnDate = new Date(addedMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        this.addedOn = sdf.format(addedOnDate);
    }

    public String getMerchantAlias()
    {
        return merchantAlias;
    }

    /**
     * Same conversion as setAddedOnMillis, but written to modifiedOn; "3600000" becomes
     * "1970-01-01 01:00:00".
     */
    public void setModifiedOnMillis(String milliseconds) {
        long modifiedMillis = Long.valueOf(milliseconds);
        Date modifiedOnDate = new Date(modifiedMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        this.modifiedOn = sdf.format(modifiedOnDate);
    }

    public int getCategoryId()
    {
        return categoryId;
    }

    public void setReferenceNumber(String refNumber) {
        this.referenceNumber = refNumber;
    }

    public int getMediumId()
    {
        return mediumId;
    }

    public String getReferenceNumber()
    {
        return referenceNumber;
    }

    public String getAddedOn()
    {
        return addedOn;
    }

    public String getModifiedOn()
    {
        return modifiedOn;
    }

    public Double getHoldAmount()
    {
        return holdAmount;
    }

    public Double getAvailableAmount()
    {
        return availableAmount;
    }

    public String getBackMerchantAlias()
    {
        return backMerchantAlias;
    }

    public int getBackCategoryId()
    {
        return backCategoryId;
    }

    public int getFlags()
    {
        return flags;
    }
}
