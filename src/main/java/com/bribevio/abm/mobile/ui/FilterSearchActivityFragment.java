/*
 * Edits a search filter made of a sort order and a set of selected cards, then returns it to the
 * calling activity. onCreate reads the incoming filter and search scope from the activity's
 * intent. For any scope other than CARD, the user's cards are requested through ApiManager with
 * FilterSearchCallback; for CARD, an empty list is shown. Banks are the groups and cards are the
 * children of an expandable list, whose header holds the sort radio buttons. The check callbacks
 * keep a bank selected exactly when all its cards are. Apply returns the filter with RESULT_OK and
 * finishes the activity; reset clears every selection and checks the popular sort.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Account;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.Filter;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.adapter.FilterExpandableAdapter;
import com.bribevio.abm.mobile.ui.items.BankOption;
import com.bribevio.abm.mobile.ui.items.CardOption;
import com.bribevio.abm.mobile.ui.items.SearchScope;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterSearchActivityFragment extends ToolbarFragment implements FilterExpandableAdapter.FilterListener {

    private static final String LOG_TAG = FilterSearchActivityFragment.class.getSimpleName();
    private ExpandableListView expandableList;
    /**
     * Bank and card options behind the list. buildBankGroups fills this list, the check callbacks
     * and reset change it in place, and applyFilter reads it.
     */
    ArrayList<BankOption> bankGroups;
    private FilterExpandableAdapter adapter;
    private Button applyButton;

    private RadioGroup sortGroup;
    private RadioButton popularRadio;
    private RadioButton recentRadio;
    private RadioButton endingSoonRadio;
    /**
     * The filter passed in by the caller. Its sort type preselects a radio button, and its cards
     * preselect card options.
     */
    private Filter filter;
    /**
     * Null when the intent carries no search type. Only CARD changes behaviour.
     */
    private SearchScope viewType;

    /**
     * Resets the sort first, then deselects every bank and card.
     */
    void resetFilters() {
        clearSelection();
        deselectAll();
    }

    /**
     * Null input does nothing. Otherwise a new adapter is created, the header is inflated and
     * added before the adapter is set, and all groups are expanded after.
     */
    void setupAdapter(ArrayList<BankOption> accounts) {
        if (accounts != null) {
            adapter = new FilterExpandableAdapter(getActivity(), accounts, this);
            setupHeader();
            expandableList.setAdapter(adapter);
            configureList();
        }
    }

    /**
     * When no radio button is checked, getCheckedRadioButtonId returns -1, which matches no case,
     * so the sort stays POPULAR. The selected cards are gathered from bankGroups. The new Filter
     * goes back under extra_search_filter with RESULT_OK, and then the activity finishes.
     */
    final void applyFilter() {
        Filter currentFilter = new Filter();
        if (sortGroup != null) {
            int selected = sortGroup.getCheckedRadioButtonId();
            Filter.SortType sortType = Filter.SortType.POPULAR;
            switch (selected) {
                case R.id.popular_offers:
                    sortType = Filter.SortType.POPULAR;
                    break;
                case R.id.recently_added:
                    sortType = Filter.SortType.RECENT;
                    break;
                case R.id.ending_soon:
                    sortType = Filter.SortType.ENDINGSOON;
                    break;
            }
            currentFilter.setSortType(sortType);
        }
        ArrayList<Card> selectedCards = getSelectedCards();
        currentFilter.setSelectedCards(selectedCards);

        Intent intent = new Intent();
        intent.putExtra("extra_search_filter", currentFilter);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Walks every bank and collects the Card of each selected option, in list order. A null
     * bankGroups or a bank with null cards adds nothing.
     */
    private ArrayList<Card> getSelectedCards() {
        ArrayList<Card> selectedCards = new ArrayList<>();
        if (bankGroups != null) {
            for (BankOption bankOption : bankGroups) {
                ArrayList<CardOption> cards = bankOption.getCards();
                if (cards != null) {
                    for (CardOption cardOption : cards) {
                        if (cardOption.isSelected()) {
                            selectedCards.add(cardOption.getCard());
                        }
                    }
                }
            }
        }
        return selectedCards;
    }

    private void configureList() {
        expandAllGroups();
        setGroupClickListener();
    }

    private void setGroupClickListener() {
        expandableList.setOnGroupClickListener(new FilterGroupClickListener(this));
    }

    /**
     * Expands every group, so all cards are visible without tapping a bank.
     */
    private void expandAllGroups() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableList.expandGroup(i);
        }
    }

    /**
     * Header views are bound before the radio ids are read. The radio matching the incoming
     * filter's sort type is checked, with popular as the default. For the CARD scope, the cards
     * title in the header is hidden.
     */
    private void setupHeader() {
        View header = View.inflate(getActivity(), R.layout.filter_search_header, null);
        bindHeaderViews(header);

        int popularId = popularRadio.getId();
        expandableList.addHeaderView(header);
        Filter.SortType sortType = filter.getSortType();
        switch (sortType) {

            case POPULAR:
                popularId = popularRadio.getId();
                break;
            case RECENT:
                popularId = recentRadio.getId();
                break;
            case ENDINGSOON:
                popularId = endingSoonRadio.getId();
                break;
        }

        sortGroup.check(popularId);
        if (viewType == SearchScope.CARD) {
            View cardTitle = header.findViewById(R.id.filter_searcn_title_cards);
            cardTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Offline, only the no-network dialog appears. Online, a progress dialog is shown and
     * FilterSearchCallback receives the cards.
     */
    private void loadAccounts() {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showProgressDialog(getActivity(),
                    getString(R.string.loading_fav_menu_msg));

            FilterSearchCallback callback = new FilterSearchCallback(this);
            ApiManager.getInstance(getActivity())
                    .getCards(callback);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }

    }

    /**
     * Rebuilds bankGroups from scratch, with one group per account and one option per card. If the
     * incoming filter lists selected cards, an option is selected only when that list contains its
     * card (by equals). With no filter or an empty list, every card starts selected. Example:
     * filter cards [A] and a bank with cards A and B give A selected and B not, so the bank is
     * unselected.
     */
    ArrayList<BankOption> buildBankGroups(ArrayList<Account> accounts) {
        bankGroups = new ArrayList<>();
        ArrayList<Card> selectedCards = null;
        if (filter != null) {
            selectedCards = filter.getSelectedCards();
        }
        for (Account account : accounts) {
            BankOption bankGroup = new BankOption();
            bankGroup.setName(account.getBankName());
            List<Card> cards = account.getCards();
            for (Card card : cards) {
                CardOption cardOption = new CardOption();
                cardOption.setCard(card);
                if (selectedCards != null && !selectedCards.isEmpty()) {
                    cardOption.setSelected(selectedCards.contains(card));
                } else {
                    cardOption.setSelected(true);
                }
                bankGroup.getCards().add(cardOption);
            }
            boolean isSelected = allCardsSelected(bankGroup.getCards());
            bankGroup.setSelected(isSelected);
            bankGroups.add(bankGroup);
        }

        return bankGroups;
    }

    /**
     * clearCheck empties the group, and checking popular then leaves popular as the only selected
     * sort.
     */
    private void clearSelection() {
        if (sortGroup != null) {
            sortGroup.clearCheck();
        }
        if (popularRadio != null) {
            popularRadio.setChecked(true);
        }
    }

    /**
     * Sets every bank and card option unselected and refreshes the adapter if one exists. A null
     * bankGroups does nothing.
     */
    private void deselectAll() {
        if (bankGroups != null) {
            for (BankOption bankOption : bankGroups) {
                bankOption.setSelected(false);
                ArrayList<CardOption> cardOptions = bankOption.getCards();
                for (CardOption cardOption : cardOptions) {
                    cardOption.setSelected(false);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    private void bindMainViews(View rootView) {
        expandableList = (ExpandableListView) rootView.findViewById(R.id.filter_search_expandable_list);
        applyButton = (Button) rootView.findViewById(R.id.apply_filter);
        applyButton.setOnClickListener(new FilterSearchClickListener(this));
    }

    /**
     * A null list gives false. An empty list gives true, because no option fails the check.
     * Example: options [selected, unselected] give false.
     */
    private boolean allCardsSelected(ArrayList<CardOption> cards) {
        if (cards != null) {
            for (CardOption cardOption : cards) {
                if (!cardOption.isSelected()) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * The left icon shows the close image and uses FilterCloseClickListener. The right title shows
     * the reset string in the string's own case, since all-caps is off, and uses
     * FilterResetClickListener.
     */
    private void bindToolbar(View rootView) {
        TextView rightTitle =
                (TextView) rootView.findViewById(R.id.toolbar_right_title);

        ImageView leftIcon = (ImageView) rootView.findViewById(R.id.toolbar_left_icon);
        Drawable icon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_action_close);
        leftIcon.setImageDrawable(icon);
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setOnClickListener(new FilterCloseClickListener(this));

        rightTitle.setText(getString(R.string.reset));
        rightTitle.setAllCaps(false);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setOnClickListener(new FilterResetClickListener(this));
    }

    /**
     * Binds only the header views. setupHeader calls this each time it inflates a header.
     */
    private void bindHeaderViews(View header) {
        sortGroup = (RadioGroup) header.findViewById(R.id.filter_search_radio_group);
        popularRadio = (RadioButton) header.findViewById(R.id.popular_offers);
        recentRadio = (RadioButton) header.findViewById(R.id.recently_added);
        endingSoonRadio = (RadioButton) header.findViewById(R.id.ending_soon);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views and the toolbar here; the list adapter is set later through
        // setupAdapter.
        View rootView = inflater.inflate(R.layout.fragment_filter_search, container, false);
        bindMainViews(rootView);
        setupToolbar(rootView);
        bindToolbar(rootView);
        return rootView;
    }

    @Override
    public void onChildChecked(int groupPosition, int childPosition, boolean isChecked) {

        // The positions index directly into bankGroups. The bank's selection is then recomputed
        // from all its cards. Unchecking one card unchecks the bank, and checking the last
        // unchecked card checks the bank.
        BankOption bankGroup = bankGroups.get(groupPosition);
        CardOption cardOption = bankGroup.getCards().get(childPosition);
        cardOption.setSelected(isChecked);
        boolean allCardsSelected = allCardsSelected(bankGroup.getCards());
        if (allCardsSelected) {
            bankGroup.setSelected(true);
        } else {
            bankGroup.setSelected(false);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onGroupChecked(int groupPosition, boolean isChecked) {
        // Checking or unchecking a bank gives all its cards the same state before the list is
        // refreshed.
        BankOption bankGroup = bankGroups.get(groupPosition);
        bankGroup.setSelected(isChecked);
        ArrayList<CardOption> children = bankGroup.getCards();
        for (CardOption child : children) {
            child.setSelected(isChecked);
        }
        Logger.debug(LOG_TAG, "Bank Name : " + bankGroup.getName() + " Selected : " + isChecked);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter may be absent from the intent. A non-empty search type has to name a
        // SearchScope constant, because valueOf throws for any other string.
        Intent intent = getActivity().getIntent();
        filter = intent.getParcelableExtra("extra_search_filter");
        String searchType = intent.getStringExtra("extra_search_type");
        if (!TextUtils.isEmpty(searchType)) {
            viewType = SearchScope.valueOf(searchType);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String title = getString(R.string.title_activity_filter_search);
        setToolbarTitle(title, getView());
        // On first creation bankGroups has not been built yet, so this call does nothing.
        setupAdapter(bankGroups);
        if (viewType != SearchScope.CARD) {
            loadAccounts();
        } else {
            // For the CARD scope no cards are loaded. The list gets an adapter over an empty list,
            // leaving only the sort header.
            ArrayList<BankOption> empty = new ArrayList<>();
            setupAdapter(empty);
        }
    }
}
