/*
 * Carries a list of SmsTransaction entries that Gson writes under the messageStoreList key. The
 * list is set through setMessageStoreList and has no getter.
 */
package com.bribevio.abm.mobile.model;

import com.google.gson.annotations.SerializedName;
import com.bribevio.abm.mobile.transaction.SmsTransaction;

import java.util.ArrayList;

public class MessageData {
    @SerializedName("messageStoreList")
    private ArrayList<SmsTransaction> mMessageStoreList;

    public void setMessageStoreList(ArrayList<SmsTransaction> messageStoreList) {
        mMessageStoreList = messageStoreList;
    }
}
