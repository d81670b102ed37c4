/*
 * Builds an edit screen for a user's bank cards. On creation it fetches all accounts, turns them
 * on a background task into a flat list of bank header rows, SMS-card rows and card rows, and
 * shows that list in a RecyclerView. Adapter callbacks for delete, conflict, affiliation and
 * data-changed events turn rows of the shared items list into Account objects whose Card entries
 * carry operation 1 or 2. saveAccounts sends those objects through saveEditedCards, with an
 * optional result callback. Every builder method reads items, so each relies on the load having
 * filled that list first.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.manager.LoginManager;
import com.bribevio.abm.mobile.model.Account;
import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.SmsCardAccount;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.adapter.ResolveSmsCardAdapter;
import com.bribevio.abm.mobile.ui.items.CardConflictItem;
import com.bribevio.abm.mobile.ui.items.KeyValueItem;
import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.MessageHelper;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Edit screen that lists each bank as a header followed by its card and SMS-card rows. Each user
 * action becomes an AccountResponse, which is sent through saveEditedCards.
 */
public class EditCardFragment extends ToolbarFragment
        implements ResolveSmsCardAdapter.CardActionListener
{

    /**
     * Log tag used by countCards.
     */
    final String TAG = EditCardFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    /**
     * Created in initAdapter before any fetch starts, and only given its rows later in
     * setupRecycler once the background load ends.
     */
    ResolveSmsCardAdapter adapter;
    /**
     * Flat row list, null until loadAccounts runs and filled by AccountLoadTask. Each bank's
     * KeyValueItem header comes right before that bank's rows, and removeItemAt depends on that
     * order.
     */
    private ArrayList<ListItem> items;
    /**
     * Scratch output of the has*Conflict checks. It is overwritten only when a check finds a "|",
     * so between such finds it keeps the last split value.
     */
    private String[] conflictNames;
    /**
     * Read only by isRetryExceeded. It starts at 0, which keeps unlink confirmation off until the
     * count goes above 1.
     */
    int linkedAccountCount = 0;


    /**
     * The adapter must exist before fetchAccounts, because the load ends in setupRecycler, which
     * hands rows to the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_cards_edit, container, false);
        initAdapter();
        initToolbar(view);
        fetchAccounts(view);
        setHomeEnabled(true);
        return view;
    }



    private void initAdapter() {
        adapter = new ResolveSmsCardAdapter(getActivity(), this);
    }

    @Override
    public void onCardChosen(SmsCardAccountDetail sc, int accountPosition) {

    }

    /**
     * Online with more than one linked account, this asks for confirmation. Online otherwise, it
     * shows the cant_remove toast. Offline, it marks the conflict disabled and resolved, redraws
     * the list, then shows the no-network dialog.
     */
    @Override
    public void onConflictResolved(CardConflictItem conflict, final int accountPosition, int count) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())){
            if (isRetryExceeded()) {
                confirmConflict(conflict, accountPosition, count);
            } else {
                MessageHelper.showToast(getActivity(), getString(R.string.cant_remove));
            }
        } else {
            conflict.setEnabled(false);
            conflict.setResolved(true);
            adapter.notifyDataSetChanged();
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    @Override
    public void onCardDeleted(final SmsCardAccountDetail sc, int accountPosition) {

        // The keyboard is closed on both the online and the offline path.
        hideKeyboard(getView());

        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            unlinkSmsCard(sc);
        } else {
            // Offline nothing is sent: the row is set unmasked and optional, redrawn, and the
            // no-network dialog is shown.
            sc.setMasked(false);
            sc.setOptional(true);
            adapter.notifyDataSetChanged();
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    /**
     * Same gating as onConflictResolved, but offline the row state is left untouched.
     */
    @Override
    public void onAffiliationSelected(final SmsCardAccountDetail sc, int accountPosition) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            if (isRetryExceeded()) {
                confirmRemoveSmsCard(sc, accountPosition);
            } else {
                MessageHelper.showToast(getActivity(), getString(R.string.cant_remove));
            }
        } else
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
    }

    @Override
    public void onDataChanged() {

        // The whole row list is submitted only when a network is available.
        if (ConnectivityUtils.isNetworkAvailable(getActivity()))
            submitEdits();
        else
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
    }

    /**
     * The callback keeps the conflict, its position and count until the user answers the dialog.
     */
    private void confirmConflict(final CardConflictItem conflict, final int accountPosition, int count) {
        showUnlinkDialog(new ConflictUnlinkCallback(this, conflict, accountPosition, count));
    }

    private void confirmRemoveSmsCard(final SmsCardAccountDetail sc, int position) {
        showUnlinkDialog(new ConflictRowCallback(this, sc, position));
    }

    /**
     * Returns at once when the fragment is detached, since getActivity is needed for the dialogs
     * and the ApiManager instance.
     */
    private void fetchAccounts(final View view) {
        if (getActivity() == null)
            return;
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            // The progress dialog is shown before the request so the user waits while all accounts
            // load.
            DialogUtils.showProgressDialog(getActivity(), getString(R.string.the_wait_will_be));
            EditCardAccountCallback cb = new EditCardAccountCallback(this, view);
            ApiManager.getInstance(getActivity()).getAllAccounts(true, cb);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    /**
     * Replaces items with a new list and fills it off the main thread. The recycler is attached
     * only after the task posts back.
     */
    private void loadAccounts(ArrayList<Account> bankAccounts, View view) {
        // The size is just a starting capacity: 2 banks with 3 cards each end with 8 rows (2
        // headers plus 6 cards) although the capacity is 2.
        items = new ArrayList<>(bankAccounts.size());
        new AccountLoadTask(bankAccounts, view).execute(new Void[0]);
    }

    /**
     * Sends a one-account response for the matching SMS row with operation 2, and RetryCallback
     * gets the row position.
     */
    final void retrySmsCard(SmsCardAccountDetail sc, final int position) {
        AccountResponse response = new AccountResponse();
        response.setAccounts(buildSmsAccount(sc));
        AccountResponseCallback callback = new RetryCallback(this, position);
        saveAccounts(response, callback);
    }

    /**
     * collectSmsAccount fills accounts and returns the matched row, which CardSaveCallback gets
     * for its result handling.
     */
    private void unlinkSmsCard(SmsCardAccountDetail sc) {
        AccountResponse response = new AccountResponse();
        ArrayList<Account> accounts = new ArrayList<>();
        SmsCardAccountDetail removed = collectSmsAccount(accounts, sc);
        response.setAccounts(accounts);
        AccountResponseCallback callback = new CardSaveCallback(this, removed);
        saveAccounts(response, callback);
    }

    /**
     * Rows are matched on getTotalCount, which AccountLoadTask fills with the card id. Bank,
     * response id and resolved name come from the stored row, while the affiliation fields come
     * from sc. It returns at the first match, or an empty list when no SMS row matches.
     */
    private ArrayList<Account> buildSmsAccount(SmsCardAccountDetail sc) {
        ArrayList<Account> accounts = new ArrayList<>(1);
        Account account;
        ArrayList<Card> cards;
        Card card;
        // Account, card list and card are made for every row but are used only on a match.
        for (ListItem i : items) {
            account = new Account();
            cards = new ArrayList<>();
            card = new Card();
            if (i instanceof SmsCardAccountDetail) {
                SmsCardAccountDetail smsCard = (SmsCardAccountDetail) i;
                if (smsCard.getTotalCount() == sc.getTotalCount()) {
                    card.setId(smsCard.getTotalCount());
                    card.setAffiliation(sc.getDescription());
                    card.setAffiliationCategory(sc.getHint());
                    account.setBankId(smsCard.getCount());
                    account.setResponseId(smsCard.getResponseId());
                    account.setType("sms_card");
                    addSmsCardOperation2(cards, card, smsCard);
                    account.setCards(cards);
                    accounts.add(account);
                    return accounts;
                }
            }
        }
        return accounts;
    }

    /**
     * Finds the conflict row whose stored card id equals cardId and sends it with operation 2.
     * When no row matches, accounts stays empty and removed ends as the last conflict row checked,
     * or null if there is none.
     */
    private void unlinkCard(int cardId, int accountPosition) {

        AccountResponse response = new AccountResponse();
        ArrayList<Account> accounts = new ArrayList<>();
        CardConflictItem removed = null;
        Account account;
        ArrayList<Card> cards;
        for (ListItem i : items) {
            if (i instanceof CardConflictItem) {
                removed = (CardConflictItem) i;//Item to remove
                account = new Account();
                cards = new ArrayList<>();
                Card card = new Card();
                if (removed.getCard().getId() == cardId) {
                    addCardOperation2(account, cards, card, removed);
                    account.setCards(cards);
                    accounts.add(account);
                    break;
                }
            }
        }
        response.setAccounts(accounts);
        // ConflictRetryCallback gets both the position and the row found by the loop.
        final int fPos = accountPosition;
        AccountResponseCallback callback = new ConflictRetryCallback(this, fPos, removed);
        saveAccounts(response, callback);
    }

    /**
     * Unlike buildSmsAccount, this takes every value from sc, adds the bank name, sends operation
     * 1 and sets no response id or type. It returns the matched row, or else the last SMS row
     * seen, or null.
     */
    private SmsCardAccountDetail collectSmsAccount(ArrayList<Account> accounts, SmsCardAccountDetail sc) {
        Account account;
        ArrayList<Card> cards;
        Card card;
        SmsCardAccountDetail removed = null;
        for (ListItem i : items) {
            account = new Account();
            cards = new ArrayList<>();
            card = new Card();
            if (i instanceof SmsCardAccountDetail) {
                removed = (SmsCardAccountDetail) i;
                if (removed.getTotalCount() == sc.getTotalCount()) {
                    card.setId(sc.getTotalCount());
                    card.setAffiliation(sc.getDescription());
                    card.setAffiliationCategory(sc.getHint());
                    account.setBankId(sc.getCount());
                    account.setBankName(sc.getIssuer());
                    addSmsCardOperation1(cards, card, sc);
                    account.setCards(cards);
                    accounts.add(account);
                    return removed;
                }
            }
        }
        return removed;
    }

    /**
     * Builds one Account for each SMS or conflict row, skipping headers. It stops at the first row
     * that still needs user action, and in that case sends nothing.
     */
    private void submitEdits() {

        AccountResponse response = new AccountResponse();
        ArrayList<Account> accounts = new ArrayList<>();
        Account account;
        ArrayList<Card> cards;
        Card card;
        boolean complete = true;//Flag to check the users action has been marked
        // Counts every row, headers included, so it equals the adapter position that refreshRow
        // scrolls to. It is not raised on a break, so it still points at the row that stopped the
        // loop.
        int position = 0;
        for (ListItem i : items) {
            account = new Account();
            cards = new ArrayList<>();
            card = new Card();
            if (i instanceof SmsCardAccountDetail) {
                SmsCardAccountDetail sc = (SmsCardAccountDetail) i;
                // A disabled SMS row goes as operation 1 with its label only if it is editable.
                // Otherwise the row is hidden and scrolled into view, and the submit stops.
                if (!sc.isEnabled()) {
                    if (!sc.isEditable()) {
                        sc.setHidden(true);
                        refreshRow(position);
                        complete = false;
                        break;
                    }
                    card.setId(sc.getTotalCount());
                    card.setAffiliation(sc.getDescription());
                    card.setAffiliationCategory(sc.getHint());
                    account.setBankId(sc.getCount());
                    account.setBankName(sc.getIssuer());
                    addSmsCardOperation1(cards, card, sc);
                } else {
                    card.setId(sc.getTotalCount());
                    account.setBankId(sc.getCount());
                    account.setResponseId(sc.getResponseId());
                    account.setType("sms_card");
                    addSmsCardOperation2(cards, card, sc);
                }
                account.setCards(cards);
                accounts.add(account);
            } else if (i instanceof CardConflictItem) {
                CardConflictItem conflict = (CardConflictItem) i;
                // Conflict rows start highlighted and resolved from AccountLoadTask, so an
                // untouched row is sent here as operation 1. A resolved row that is neither
                // highlighted nor NO_CONFLICT is dismissed and stops the submit.
                if (conflict.isResolved()) {
                    if (conflict.isHighlighted() || conflict.getConflictType() == CardConflictItem.ConflictType.NO_CONFLICT) {
                        addConflictCard(account, cards, card, conflict);
                        account.setCards(cards);
                        accounts.add(account);
                    } else {
                        conflict.setDismissed(true);
                        refreshRow(position);
                        complete = false;
                        break;
                    }
                } else {
                    // addCardOperation2 sets this same bank id again through applyBankId.
                    account.setBankId(conflict.getConflictCount());
                    addCardOperation2(account, cards, card, conflict);
                    account.setCards(cards);
                    accounts.add(account);
                }
            }
            position++;
        }
        // Null callback: the submit result triggers no extra step here.
        if (complete) {
            response.setAccounts(accounts);
            saveAccounts(response, null);
        }
    }

    private void applyBankId(Account account, CardConflictItem conflict) {
        account.setBankId(conflict.getConflictCount());
    }

    /**
     * Operation 1. Copying comes before applyConflictValue; in the other order the copied stored
     * values would overwrite the user's choice.
     */
    private void addConflictCard(Account account, ArrayList<Card> cards, Card card, CardConflictItem conflict) {
        card.setOperation(1);
        applyBankId(account, conflict);
        copyCardDetails(conflict, card);
        applyConflictValue(conflict, card);
        cards.add(card);
    }

    /**
     * Same steps as addConflictCard; only the operation code 2 differs.
     */
    private void addCardOperation2(Account account, ArrayList<Card> cards, Card card, CardConflictItem conflict) {
        card.setOperation(2);
        applyBankId(account, conflict);
        copyCardDetails(conflict, card);
        applyConflictValue(conflict, card);
        cards.add(card);
    }

    /**
     * The card type is not copied, so the outgoing card has a type only when the conflict is
     * CONFLICT_IN_CARD_TYPE.
     */
    private void copyCardDetails(CardConflictItem conflict, Card card) {
        String affiliation = conflict.getCard().getAffiliation();
        String affiliationCategory = conflict.getCard().getAffiliationCategory();
        String name = conflict.getCard().getName();
        String bankName = conflict.getCard().getBankName();
        card.setId(conflict.getCard().getId());
        card.setName(name);
        card.setAffiliationCategory(affiliationCategory);
        card.setAffiliation(affiliation);
        card.setBankName(bankName);
    }

    // Writes the chosen value into the card field that was in conflict
    private void applyConflictValue(CardConflictItem conflict, Card card) {
        // The message is preferred. The fallback title was set at load to the card's resolved
        // value, or to its name for NO_CONFLICT. Example: stored name "Gold|Platinum" with a null
        // message sets the name to the resolved value. NO_CONFLICT falls to default and keeps the
        // copied fields.
        String value = conflict.getMessage();
        if (value == null) {
            value = conflict.getTitle();
        }
        switch (conflict.getConflictType()) {
            case CONFLICT_IN_CARD_NAME:
                card.setName(value);
                break;
            case CONFLICT_IN_CARD_AFFILIATION:
                card.setAffiliation(value);
                break;
            case CONFLICT_IN_CARD_AFFILIATION_CATEGORY:
                card.setAffiliationCategory(value);
                break;
            case CONFLICT_IN_CARD_TYPE:
                card.setType(value);
                break;
            default:
                break;
        }
    }

    /**
     * Operation 1 uses the row label for both the resolved value and the name. At load the label
     * is set only when a non-empty resolved card name exists.
     */
    private void addSmsCardOperation1(ArrayList<Card> cards, Card card, SmsCardAccountDetail sc) {
        card.setOperation(1);
        card.setResolvedValue(sc.getLabel());
        card.setName(sc.getLabel());
        cards.add(card);
    }

    /**
     * Operation 2 sends the resolved card name as both the name and the resolved value.
     */
    private void addSmsCardOperation2(ArrayList<Card> cards, Card card, SmsCardAccountDetail sc) {
        card.setOperation(2);
        card.setResolvedValue(sc.getResolvedCardName());
        card.setName(sc.getResolvedCardName());
        cards.add(card);
    }

    /**
     * A "|" inside a field marks several candidate values. Example: "Gold|Platinum" leaves
     * conflictNames as ["Gold", "Platinum"] and returns true. A null or plain field returns false
     * and leaves conflictNames as it was.
     */
    private boolean hasNameConflict(Card card) {
        boolean conflict = false;
        String name = card.getName();
        if (name != null && name.contains("|")) {
            conflict = true;
            conflictNames = splitValues(name);
        }
        return conflict;
    }

    private boolean hasAffiliationConflict(Card card) {
        boolean conflict = false;
        String affiliation = card.getAffiliation();
        if (affiliation != null && affiliation.contains("|")) {
            conflictNames = splitValues(affiliation);
            conflict = true;
        }
        return conflict;
    }

    private boolean hasCategoryConflict(Card card) {
        boolean conflict = false;
        String affiliationCategory = card.getAffiliationCategory();
        if (affiliationCategory != null && affiliationCategory.contains("|")) {
            conflict = true;
            conflictNames = splitValues(affiliationCategory);
        }
        return conflict;
    }

    private boolean hasTypeConflict(Card card) {
        boolean conflict = false;
        String type = card.getType();
        if (type != null && type.contains("|")) {
            conflictNames = splitValues(type);
            conflict = true;
        }
        return conflict;
    }

    private String[] splitValues(String value) {
        // Pattern.quote is needed because "|" alone is regex alternation, and split("|") would
        // break the string between every character. As with String.split, trailing empty pieces
        // are dropped, so "A|" gives ["A"].
        return value.split(Pattern.quote("|"));
    }

    private int countCards(ArrayList<Account> accounts) {
        int count = 0;
        for (Account account : accounts) {
            // Adds the size of each account's card list. Example: accounts with 2 and 3 cards give
            // 5.
            count += account.getCards().size();
        }
        Logger.debug(TAG, "total cards " + count);
        return count;
    }

    /**
     * Posts the card and deep-offer refresh events, then marks the best-card cache and posts its
     * update.
     */
    final void refreshCards() {
        NotificationCenter.getInstance().postNotification(AppEvent.UPDATE_CARDS, null);
        NotificationCenter.getInstance().postNotification(AppEvent.DEEP_OFFER_REFRESH, null);
        invalidateBestCardOffers();
    }

    private void invalidateBestCardOffers() {
        // The flag is written before the event is posted, so listeners see it when they react.
        AppPrefs.setBestCardCache(getActivity(), true);
        NotificationCenter.getInstance().postNotification(AppEvent.UPDATE_BEST_CARD_OFFERS, null);
    }

    /**
     * Redraws the whole list and then scrolls to the changed row. recyclerView is set only by
     * setupRecycler, so this relies on the load having finished.
     */
    private void refreshRow(int position) {
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(position);
    }

    // Removes the row and also its bank header when no other card of that bank remains
    private void removeItemAt(int position) {
        // Reading position - 1 relies on a card row always following a header, so its position is
        // at least 1.
        if (items.size() > position && items.get(position) != null) {
            ListItem previous = items.get(position - 1);
            // Stands in for the row after the end of the list, so the last card of the last bank
            // is treated as followed by a header.
            ListItem placeholder = new KeyValueItem();
            ListItem next = items.size() > position + 1 ? items.get(position + 1) : placeholder;
            // Example: [H1, C1, H2, C2] with position 1 has headers on both sides, so C1 and H1
            // go. Position 3 sees the placeholder, so C2 and H2 go. In [H1, C1, C2], position 1 is
            // followed by C2, so only C1 goes.
            if (previous instanceof KeyValueItem && next instanceof KeyValueItem) {
                // The row is removed before its header so position - 1 still points at the header.
                items.remove(position);
                items.remove(position - 1);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRemoved(position - 1);
                // Rebinds every row from position onward so shown positions match the shorter
                // list.
                adapter.notifyItemRangeChanged(position, adapter.getItemCount());
            } else {
                items.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, adapter.getItemCount());
            }
        }
    }

    private void initToolbar(View view) {
        if (view != null) {
            // Runs only when the view was inflated; it sets the edit_card title with home
            // navigation on.
            String toolbarTitle = getString(R.string.edit_card);
            setupToolbar(view);
            setHomeEnabled(true);
            setToolbarTitle(toolbarTitle, view);
        }
    }

    private void setupRecycler(View view) {
        // Returns when detached, leaving recyclerView null.
        if (getActivity() == null)
            return;
        recyclerView = (RecyclerView) view.findViewById(R.id.edit_card_type_list);
        // Rows are given to the adapter before it is attached, so the first layout already has
        // them.
        adapter.setItems(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Removal and conflict confirmation are allowed only after linkedAccountCount exceeds 1. Otherwise the
     * user only sees the cant_remove toast.
     */
    private boolean isRetryExceeded() {
        return linkedAccountCount > 1;
    }

    private void validateUser(AccountResponse response) {
        // The pending response goes along with the login callback so it can be used once the user
        // is checked.
        LoginManager.getInstance().login(getActivity(), new UserValidateCallback(this, response));
    }

    private void saveAccounts(final AccountResponse response, final AccountResponseCallback callback) {
        // A null callback is passed through, as submitEdits does.
        AccountLoadWithCallback cb = new AccountLoadWithCallback(this, callback);
        ApiManager.getInstance(getActivity()).saveEditedCards(false, response, cb);
    }

    private void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Null or empty gives null. "CC" exactly, or "credit" in any case, gives the credit label, and
     * any other value gives the debit label. Example: "DC" and also "cc" give debit, since the
     * "CC" test is case-sensitive.
     */
    private String cardTypeLabel(String value) {
        String label = null;
        if (!TextUtils.isEmpty(value)) {
            try {
                label = (value.equals("CC") ||
                        value.equalsIgnoreCase("Credit")) ?
                        getString(R.string.credit_card) : getString(R.string.debit_card);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return label;
    }

    /**
     * Nothing is shown when detached. ConflictDialogListener gets this fragment and the callback,
     * which is told about confirm or cancel.
     */
    private void showUnlinkDialog(final UnlinkListener callback) {
        if (getActivity() != null) {
            DialogUtils.showConfirmDialog(getActivity(), getActivity().getString(R.string.unlink_title),
                    getActivity().getString(R.string.unlink_card_message), getActivity().getString(R.string.confirm)
                            .toUpperCase(), getActivity().getString(R.string.cancel).toUpperCase(), new ConflictDialogListener(this, callback));
        }
    }

    final void showUnlinkSuccess() {
        // Skipped when the view is gone, since the snackbar needs a view to attach to.
        if (getView() != null) {
            MessageHelper.showSnackbar(getString(R.string.card_un_linked_success_message), getView());
        }
    }

    // Accessors used by the callback classes of this screen
    static int access$1700(EditCardFragment fragment, ArrayList accounts) {
        // These static helpers let the screen's callback classes reach private steps: counting,
        // unlinking, refetching, login, saving, loading and row removal.
        return fragment.countCards(accounts);
    }

    static void access$2000(EditCardFragment fragment, int cardId, int accountPosition) {
        fragment.unlinkCard(cardId, accountPosition);
    }

    static void access$2100(EditCardFragment fragment, View view) {
        fragment.fetchAccounts(view);
    }

    static void access$2200(EditCardFragment fragment, AccountResponse response) {
        fragment.validateUser(response);
    }

    static void access$2300(EditCardFragment fragment, AccountResponse response, AccountResponseCallback callback) {
        fragment.saveAccounts(response, callback);
    }

    static void access$2500(EditCardFragment fragment, ArrayList accounts, View view) {
        fragment.loadAccounts(accounts, view);
    }

    static void access$2800(EditCardFragment fragment, int position) {
        fragment.removeItemAt(position);
    }

    /**
     * Runs on a worker thread and appends straight to the fragment's items field, which it also
     * returns. Each bank adds a header keyed by bank name with the bank image as value. Each
     * non-null card then adds an SMS-card row if it has an SMS card account, or otherwise a
     * conflict row.
     */
    private class AccountLoadTask extends AsyncTask<Void, Void, ArrayList<ListItem>> {

        View view;
        ArrayList<Account> bankAccounts;

        public AccountLoadTask(ArrayList<Account> bankAccounts, View view) {
            this.bankAccounts = bankAccounts;
            this.view = view;
        }

        @Override
        protected ArrayList<ListItem> doInBackground(Void... params) {
            for (Account bankAccount : bankAccounts) {
                List<Card> bankCards = bankAccount.getCards();
                KeyValueItem header = new KeyValueItem();
                String bankName = bankAccount.getBankName();
                String bankImage = bankAccount.getBankImage();
                header.setKey(bankName);
                header.setValue(bankImage);
                items.add(header);
                for (Card card : bankCards) {
                    if (card == null)
                        continue;
                    SmsCardAccount sca = card.getSmsCardAccount();
                    if (sca != null) {
                        // The SMS row keeps the card list of the SMS card's own account.
                        ArrayList<Card> smsCards = sca.getAccount().getCards();
                        SmsCardAccountDetail si = new SmsCardAccountDetail();
                        // The total count holds the card id and the count holds the bank id.
                        // buildSmsAccount, collectSmsAccount and submitEdits match and fill
                        // requests with these.
                        si.setTotalCount(card.getId());
                        String cardName = sca.getResolvedCardName();
                        si.setCount(bankAccount.getBankId());
                        si.setResponseId(sca.getResponseId());
                        si.setType(cardTypeLabel(sca.getType()));
                        si.setAffiliation(sca.getAffiliation());
                        si.setResolvedCardColorCode(sca.getColorCode());
                        // Only a non-empty resolved name makes the row editable. submitEdits hides
                        // a disabled row that is not editable and stops there.
                        if (!TextUtils.isEmpty(cardName)) {
                            si.setResolvedCardName(cardName);
                            si.setLabel(cardName);
                            si.setEditable(true);
                        }
                        si.setCards(smsCards);
                        items.add(si);
                    } else {
                        CardConflictItem conflict = new CardConflictItem();
                        // Checked in the order name, affiliation, category, type, so only the
                        // first field holding "|" is recorded.
                        if (hasNameConflict(card)) {
                            conflict.setCardNames(conflictNames);
                            conflict.setConflictType(CardConflictItem.ConflictType.CONFLICT_IN_CARD_NAME);
                            conflict.setTitle(card.getResolvedValue());
                        } else if (hasAffiliationConflict(card)) {
                            conflict.setCardNames(conflictNames);
                            conflict.setConflictType(CardConflictItem.ConflictType.CONFLICT_IN_CARD_AFFILIATION);
                            conflict.setTitle(card.getResolvedValue());
                        } else if (hasCategoryConflict(card)) {
                            conflict.setCardNames(conflictNames);
                            conflict.setConflictType(CardConflictItem.ConflictType.CONFLICT_IN_CARD_AFFILIATION_CATEGORY);
                            conflict.setTitle(card.getResolvedValue());
                        } else if (hasTypeConflict(card)) {
                            conflict.setCardNames(conflictNames);
                            conflict.setConflictType(CardConflictItem.ConflictType.CONFLICT_IN_CARD_TYPE);
                            conflict.setTitle(card.getResolvedValue());
                        } else {
                            conflict.setConflictType(CardConflictItem.ConflictType.NO_CONFLICT);
                            conflict.setCardNames(conflictNames);
                            conflict.setTitle(card.getName());
                        }
                        conflict.setCard(card);
                        // Every conflict row starts highlighted and resolved, which submitEdits
                        // treats as a choice to send as operation 1.
                        conflict.setHighlighted(true);
                        conflict.setResolved(true);
                        conflict.setDescription(cardTypeLabel(card.getType()));
                        // The conflict count carries the bank id, which applyBankId later copies
                        // into outgoing accounts.
                        conflict.setConflictCount(bankAccount.getBankId());
                        items.add(conflict);
                    }
                }
            }
            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<ListItem> items) {
            // Runs on the main thread, where touching views is allowed.
            onItemsLoaded(items);
        }

        protected void onItemsLoaded(ArrayList<ListItem> items) {
            // setupRecycler binds the fragment's items field, the same list this task returned.
            setupRecycler(view);
        }
    }

    /**
     * Gets the user's answer to the unlink confirmation dialog.
     */
    interface UnlinkListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * Result of a saveEditedCards call made through saveAccounts; saveAccounts also accepts null.
     */
    interface AccountResponseCallback {
        void onFailure();
        void onSuccess(AccountResponse accountResponse);
    }
}
