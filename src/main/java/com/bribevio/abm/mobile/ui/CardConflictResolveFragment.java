/*
 * Lists card conflicts in a RecyclerView through ResolveSmsCardAdapter and sends the user's
 * choices back to the server. loadConflicts stores the cards and runs CardGroupingTask, which
 * reports to CardListCallback together with the root view. Whenever the adapter reports a change,
 * validateSelections checks every row. Only when none is left without a label are the cards sent
 * through ApiManager.resolveConflictFromSmsCards with GenericResponseCallback. openHome opens
 * HomeActivity with "new_cards_added" and closes this screen.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.SmsCardAccount;
import com.bribevio.abm.mobile.ui.adapter.ResolveSmsCardAdapter;
import com.bribevio.abm.mobile.ui.items.CardConflictItem;
import com.bribevio.abm.mobile.ui.items.ConflictTitleItem;
import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.view.LinearLayoutManagerWithSmoothScroller;

import java.util.ArrayList;

public class CardConflictResolveFragment extends ToolbarFragment
        implements ResolveSmsCardAdapter.CardActionListener {

    static final String TAG = CardConflictResolveFragment.class.getSimpleName();
    /**
     * Must be non-null before addHeader, validateSelections or setupRecycler is called. The
     * adapter shows this same list.
     */
    ArrayList<ListItem> items;
    private ResolveSmsCardAdapter adapter;
    /**
     * The conflict list last given to loadConflicts. submitConflicts sends this list.
     */
    private ArrayList<SmsCardAccount> cards;

    @Override
    public void onCardChosen(SmsCardAccountDetail smsCardItem, int position) {
    }

    @Override
    public void onCardDeleted(SmsCardAccountDetail smsCardItem, int position) {
    }

    @Override
    public void onAffiliationSelected(SmsCardAccountDetail smsCardItem, int position) {
    }

    @Override
    public void onDataChanged() {

        // Nothing is sent while any required row is still unlabeled.
        boolean success = validateSelections();
        if (success) {
            submitConflicts();
        }
    }

    @Override
    public void onConflictResolved(CardConflictItem conflictItem, int position, int options) {
    }

    /**
     * Uses getActivity() without a check, so it must only be called while the fragment is
     * attached.
     */
    final void openHome() {

        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtra("new_cards_added", true);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Puts the title row first, which moves every other row down by one position.
     */
    final void addHeader() {
        ConflictTitleItem item = new ConflictTitleItem();
        item.setLabel(getString(com.bribevio.abm.mobile.R.string.sms_card_conflict_title));
        items.add(0, item);
    }

    /**
     * On the first row that still has no real label chosen and is not editable, that row is hidden,
     * the list is refreshed and scrolled to it, and false is returned. count tracks the adapter
     * position for that scroll.
     */
    private boolean validateSelections() {

        boolean validated = true;

        int count = 0;

        for(ListItem item:items) {
            if (item instanceof SmsCardAccountDetail) {
                String label = ((SmsCardAccountDetail) item).getLabel();
                // For example, with items [title, detail labelled "Visa", detail with an empty
                // label and not editable], count is 2 when the third row fails. That row is
                // hidden, the list scrolls to position 2 and the method returns false. A row whose
                // label is the hint text counts as unlabeled.
                if ((TextUtils.isEmpty(label) || label.equals(getString(com.bribevio.abm.mobile.R.string.select_card_hint)))
                        && !((SmsCardAccountDetail) item).isEditable()) {
                    ((SmsCardAccountDetail) item).setHidden(true);
                    if (getView() != null) {
                        RecyclerView conflictRecycler = (RecyclerView)getView().findViewById(com.bribevio.abm.mobile.R.id.conflict_card_type_list);
                        adapter.notifyDataSetChanged();
                        conflictRecycler.scrollToPosition(count);
                    }
                    return false;
                }
            }

            // The counter goes up for every row, including non-detail rows, so it stays equal to
            // the row's index in items.
            count++;
        }

        return validated;
    }

    private void createAdapter() {

        adapter = new ResolveSmsCardAdapter(getActivity(), this);
    }

    private void submitConflicts() {

        final boolean connected = ConnectivityUtils.isNetworkAvailable(getActivity());

        if (connected) {

            // With no cards stored, nothing is sent and no dialog is shown.
            if (cards != null) {

                DialogUtils.showProgressDialog(getActivity(), getString(com.bribevio.abm.mobile.R.string.loading_offers_different_tabs_msg));
                GenericResponseCallback resolveCallback = new GenericResponseCallback(this);
                ApiManager.getInstance(getActivity()).resolveConflictFromSmsCards(cards, resolveCallback);
            }

        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    /**
     * The adapter must already exist, which createAdapter ensures when it runs in onCreateView.
     */
    void setupRecycler(View view) {

        if (getActivity() != null) {

            RecyclerView recycler = (RecyclerView) view.findViewById(R.id.conflict_card_type_list);

            adapter.setItems(items);
            recycler.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getActivity()));
            recycler.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(com.bribevio.abm.mobile.R.layout.fragment_card_conflict_resolve, container, false);
        setupToolbar(view);
        // Creates the adapter before any setupRecycler call can use it.
        createAdapter();

        return view;
    }

    @Override
    protected void setupToolbar(View view) {
        super.setupToolbar(view);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The title goes into the custom toolbar_title view, and the action bar's own title is
        // hidden so it does not appear twice.
        TextView titleView = (TextView)toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(getString(R.string.sms_conflict_screen_title));
        getActionBarCompat().setDisplayShowTitleEnabled(false);
    }

    public void loadConflicts(View view, ArrayList<SmsCardAccount> conflicts) {

        cards = conflicts;
        CardGroupingTask groupingTask
                = new CardGroupingTask(getActivity(),
                new CardListCallback(this,view));
        // Passes the conflict list as the task's single argument, wrapped in a raw ArrayList
        // array.
        groupingTask.execute(new ArrayList[]{conflicts});
    }
}
