/*
 * Builds a flat list of display items from SMS card accounts on a background thread, then hands it
 * to a listener on the main thread. doInBackground passes the first argument list to loadGroups,
 * which buckets accounts by bank name. buildGroups then walks the banks in sorted order, adding a
 * header item for each bank, a detail item for each account grouped by type, and dividers between
 * types. The result lives in the groups field, which loadGroups sets before buildGroups appends to
 * it, so that order of calls is required. onPostExecute forwards the list to the listener when one
 * is set.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Account;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.SmsCardAccount;
import com.bribevio.abm.mobile.ui.items.CardTypeDividerItem;
import com.bribevio.abm.mobile.ui.items.KeyValueItem;
import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;

import java.util.ArrayList;
import java.util.TreeMap;

public class AccountGroupLoader extends AsyncTask<ArrayList, Void, Object> {
    /**
     * Output list shared by loadGroups and buildGroups; it is created anew on each load and the
     * same instance is returned.
     */
    private ArrayList<ListItem> groups;
    OnGroupsLoadedListener listener;
    Context context;

    /**
     * Receives the finished item list on the main thread, from onPostExecute.
     */
    public interface OnGroupsLoadedListener {
        public void onGroupsLoaded(ArrayList<ListItem> groups);
    }

    public AccountGroupLoader(Context context, OnGroupsLoadedListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Appends to the groups field in TreeMap key order, so banks come out sorted by name and,
     * within a bank, types come out sorted too. Each bank list holds at least one account, because
     * groupByBank only creates a list while adding to it.
     */
    private ArrayList<ListItem> buildGroups(TreeMap<String, ArrayList<SmsCardAccount>> bankGroups) {
        KeyValueItem group;

        for (String bankName: bankGroups.keySet()) {
            ArrayList<SmsCardAccount> accounts = bankGroups.get(bankName);

            String bank, bankImage;
            // Header text and image come from the bank's first account; the other accounts of the
            // same bank are taken to share them.
            bank = accounts.get(0).getAccount().getBankName();
            bankImage = accounts.get(0).getAccount().getBankImage();

            group = new KeyValueItem();
            group.setKey(bank);
            group.setValue(bankImage);
            groups.add(group);

            // Accounts with a null or empty type are left out by groupByType, so they get no
            // detail item.
            TreeMap<String, ArrayList<SmsCardAccount>> typeMap = groupByType(accounts);
            int size = typeMap.size();
            int pos = 0;

            for (String type: typeMap.keySet()){
                // pos counts types from 1, so pos < size is false only for the last type. For
                // example, types "CC" and "DC" give size 2, and one divider is added after the
                // "CC" items.
                pos++;

                ArrayList<SmsCardAccount> typeAccounts = typeMap.get(type);
                int accountCount = typeAccounts.size();

                for (int pos2 = 0; pos2 < accountCount; pos2++) {
                    ArrayList<Card> creditCards = new ArrayList<>();
                    ArrayList<Card> debitCards = new ArrayList<>();

                    SmsCardAccount smsAccount = typeAccounts.get(pos2);
                    Account account = smsAccount.getAccount();
                    ArrayList<Card> cards = account.getCards();

                    cards.addAll(creditCards);
                    cards.addAll(debitCards);

                    SmsCardAccountDetail accountDetail = new SmsCardAccountDetail();
                    // Type "CC" gets the credit card title and any other non-empty type gets the
                    // debit card title; groupByType only returns non-empty types.
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("CC"))
                            accountDetail.setTitle(context.getString(R.string.credit_card));
                        else
                            accountDetail.setTitle(context.getString(R.string.debit_card));
                    }
                    else {
                        accountDetail.setTitle(context.getString(R.string.credit_card));
                    }

                    accountDetail.setBankName(smsAccount.getDigits());
                    accountDetail.setCount(account.getBankId());
                    accountDetail.setCards(cards);
                    accountDetail.setSmsId(smsAccount.getSmsId());
                    // The first card's name is used when the account has any cards.
                    if (!cards.isEmpty())
                        accountDetail.setResolvedCardName(cards.get(0).getName());

                    groups.add(accountDetail);
                }

                // Divider between card types of the same bank.
                if (pos < size)
                    groups.add(new CardTypeDividerItem());
            }
        }

        return groups;
    }

    /**
     * Appends to a list that must already exist under key; both callers check containsKey first,
     * since a missing key would yield null here.
     */
    private void addAccount(TreeMap<String, ArrayList<SmsCardAccount>> bankGroups, String key,
                            SmsCardAccount account) {
        ArrayList<SmsCardAccount> list = bankGroups.get(key);
        list.add(account);
    }

    /**
     * Skips accounts with no Account or with an empty bank name. accounts.get(index) is the same
     * element as the loop variable, because index advances once per iteration.
     */
    private ArrayList<ListItem> groupByBank(ArrayList<SmsCardAccount> accounts) {
        TreeMap<String, ArrayList<SmsCardAccount>> bankGroups = new TreeMap<>();

        int index = 0;
        for (SmsCardAccount account: accounts) {
            Account bankAccount = account.getAccount();
            if (bankAccount != null) {
                String bankName = bankAccount.getBankName();
                if (!TextUtils.isEmpty(bankName)) {
                        if (!bankGroups.containsKey(bankName)) {
                            ArrayList<SmsCardAccount> list = new ArrayList<>();
                            list.add(accounts.get(index));
                            bankGroups.put(bankName, list);
                        }
                        else {
                            addAccount(bankGroups, bankName, accounts.get(index));
                        }
                }
            }

            index++;
        }

        return buildGroups(bankGroups);
    }

    /**
     * Buckets accounts by getType and skips null or empty types; the TreeMap keeps the keys
     * sorted.
     */
    private TreeMap<String, ArrayList<SmsCardAccount>> groupByType(ArrayList<SmsCardAccount> accounts) {
        TreeMap<String, ArrayList<SmsCardAccount>> typeGroups = new TreeMap<>();

        for (int index = 0; index < accounts.size(); index++) {
            String type = accounts.get(index).getType();
            if (!TextUtils.isEmpty(type)) {
                if (!typeGroups.containsKey(type)) {
                    ArrayList<SmsCardAccount> list = new ArrayList<>();
                    list.add(accounts.get(index));
                    typeGroups.put(type, list);
                }
                else {
                    addAccount(typeGroups, type, accounts.get(index));
                }
            }
        }

        return typeGroups;
    }

    /**
     * Uses only the first varargs list. An empty list returns the freshly created empty result
     * without grouping.
     */
    protected ArrayList<ListItem> loadGroups(ArrayList<SmsCardAccount>... data) {
        ArrayList<SmsCardAccount> accounts = data[0];
        groups = new ArrayList<>(accounts.size());

        if ((accounts != null) && (accounts.size() > 0)) {
            groups = groupByBank(accounts);
        }

        return groups;
    }

    /**
     * Runs on the main thread from onPostExecute; with no listener the result is dropped.
     */
    protected void groupAccounts(ArrayList<ListItem> groups) {
        if (listener != null)
            listener.onGroupsLoaded(groups);
    }

    @Override
    protected Object doInBackground(ArrayList... params) {
        // execute is given ArrayList<SmsCardAccount> arguments.
        return loadGroups(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        // Unchecked cast; doInBackground returns the list built by loadGroups.
        groupAccounts((ArrayList<ListItem>) o);
    }
}
