/*
 * Turns a flat list of SMS card accounts into a sectioned list off the UI thread: one header item
 * per bank, followed by one detail item per account, ordered by account type within each bank.
 * processAccounts creates the shared cardGroups list, groupByBank buckets accounts into a TreeMap
 * keyed by bank name, and buildGroups appends headers and details to cardGroups. The result
 * reaches the GroupingListener on the UI thread through onPostExecute.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.SmsCardAccount;
import com.bribevio.abm.mobile.ui.items.KeyValueItem;
import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public class CardGroupingTask extends AsyncTask<ArrayList<SmsCardAccount>, Void, ArrayList<ListItem>> {
    GroupingListener listener;
    private ArrayList<ListItem> cardGroups;
    Context context;

    public CardGroupingTask(Context context, GroupingListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Banks come out in sorted key order. For example, accounts Zeta/DC, Alpha/CC and Zeta/CC
     * give: header Alpha, Alpha/CC detail, header Zeta, Zeta/CC detail, Zeta/DC detail.
     */
    private ArrayList<ListItem> buildGroups(TreeMap<String, ArrayList<SmsCardAccount>> bank2cards) {
        Iterator<String> keysIterator = bank2cards.keySet().iterator();
        while (keysIterator.hasNext()) {
            String bankname = keysIterator.next(); // get bankname
            ArrayList<SmsCardAccount> smsCardAccounts = bank2cards.get(bankname);

            // groupByBank creates each bank's list together with its first entry, so get(0) always
            // exists; the header takes that first account's bank image.
            String bankImageUrl = smsCardAccounts.get(0).getAccount().getBankImage(); // fetch image URL

            // add the group header to the list
            KeyValueItem groupItem = new KeyValueItem();
            groupItem.setKey(bankname);
            groupItem.setValue(bankImageUrl);
            cardGroups.add(groupItem);

            // iterate over accounts
            // create a new mapping for accounts grouped on the basis of type.
            TreeMap<String, ArrayList<SmsCardAccount>> accounts2cards = groupByType(smsCardAccounts);
            // groupByType drops accounts whose type is null or empty, so a bank whose accounts all
            // lack a type yields a header with no details.
            Iterator<String> typesIterator = accounts2cards.keySet().iterator();
            while (typesIterator.hasNext()) {
                String type = typesIterator.next(); // get type

                // get list of accounts on this type
                ArrayList<SmsCardAccount> accounts = accounts2cards.get(type);

                // add accounts cards to the group
                for (int i = 0, size = accounts.size(); i < size; i++) {
                    SmsCardAccount account = accounts.get(i);
                    ArrayList<Card> cards = account.getAccount().getCards();

                    SmsCardAccountDetail accountDetail = new SmsCardAccountDetail();
                    // Only non-empty types reach this point, so the title is always set here.
                    setCardTypeLabel(accountDetail, type);
                    accountDetail.setBankName(account.getDigits());
                    accountDetail.setCards(cards);
                    cardGroups.add(accountDetail);
                }
            }

        }
        return cardGroups;
    }


    /**
     * "CC" gives the credit card label and every other non-empty type the debit card label; an
     * empty type leaves the title unset.
     */
    private void setCardTypeLabel(SmsCardAccountDetail accountDetail, String type) {
        if (!TextUtils.isEmpty(type)) {
            try {
                String typeLabel;

                if (type.equals("CC")) {
                    typeLabel = context.getString(R.string.credit_card);
                } else {
                    typeLabel = context.getString(R.string.debit_card);
                }

                accountDetail.setTitle(typeLabel);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The list for the key must already exist; both callers check containsKey first, since a
     * missing key would give a null list.
     */
    private void addToGroup(TreeMap<String, ArrayList<SmsCardAccount>> bank2cardMap, String bname, SmsCardAccount cardAccount) {
        ArrayList<SmsCardAccount> list = bank2cardMap.get(bname);
        list.add(cardAccount);
    }


    /**
     * Each bank name must be non-null, because a TreeMap with natural ordering rejects null keys.
     * The index i advances with the loop, so smsCardAccounts.get(i) is the current cardAccount.
     */
    private ArrayList<ListItem> groupByBank(ArrayList<SmsCardAccount> smsCardAccounts) {
        TreeMap<String, ArrayList<SmsCardAccount>> bank2cardMap = new TreeMap<>();
        int i = 0;
        for (SmsCardAccount cardAccount : smsCardAccounts) {
            String bname = cardAccount.getAccount().getBankName();
            // new group key
            if (!bank2cardMap.containsKey(bname)) {
                ArrayList<SmsCardAccount> smsCardAccountGroup = new ArrayList<>();
                smsCardAccountGroup.add(smsCardAccounts.get(i));
                bank2cardMap.put(bname, smsCardAccountGroup);
            } else {
                addToGroup(bank2cardMap, bname, smsCardAccounts.get(i)); // existing group
            }
            i++;
        }

        // buildGroups fills the cardGroups field, which processAccounts must create beforehand.
        return buildGroups(bank2cardMap);
    }

    private TreeMap<String, ArrayList<SmsCardAccount>> groupByType(ArrayList<SmsCardAccount> smsCardAccounts) {
        TreeMap<String, ArrayList<SmsCardAccount>> type2cardMap = new TreeMap<>();
        for (int i = 0, size = smsCardAccounts.size(); i < size; i++) {
            SmsCardAccount cardAccount = smsCardAccounts.get(i);
            String type = cardAccount.getType();
            if (!TextUtils.isEmpty(type)) {
                if (!type2cardMap.containsKey(type)) {
                    ArrayList<SmsCardAccount> smsCardAccountGroup = new ArrayList<>();
                    smsCardAccountGroup.add(smsCardAccounts.get(i));
                    type2cardMap.put(type, smsCardAccountGroup);
                } else {
                    addToGroup(type2cardMap, type, smsCardAccounts.get(i));
                }
            }
        }
        return type2cardMap;
    }

    @Override
    protected ArrayList<ListItem> doInBackground(ArrayList<SmsCardAccount>... params) {
        return processAccounts(params);
    }

    protected ArrayList<ListItem> processAccounts(ArrayList<SmsCardAccount>... params) {
        // Only the first list passed to execute is grouped; any further arguments are ignored.
        ArrayList<SmsCardAccount> smsCardAccounts = params[0];
        // The capacity is only a starting size; headers are added on top of details and the list
        // grows as needed.
        cardGroups = new ArrayList<>(smsCardAccounts.size());
        groupByBank(smsCardAccounts);
        return cardGroups;
    }

    @Override
    protected void onPostExecute(ArrayList<ListItem> cardGroups) {
        // Runs on the UI thread after doInBackground, so the listener may touch views.
        deliverResult(cardGroups);
    }

    protected void deliverResult(ArrayList<ListItem> result) {
        // With no listener the grouped list is discarded.
        if (listener != null) {
            listener.onCardGroups(result);
        }
    }


    public interface GroupingListener {
        void onCardGroups(ArrayList<ListItem> cardGroups);
    }

}
