/*
 * Shows the user's savings summary and transaction list. onCreateView hides the display container,
 * starts an asynchronous savings request through ApiManager with a SavingsListCallback that holds
 * this fragment and its view, and sets up the toolbar. bindViews fills the saved amount, the swipe
 * period and the swipe counts from savingsInfo, then fills the transaction list. Taps on list rows
 * reach onSavingsClicked, which forwards them to the host activity through
 * SavingsSelectionListener.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.adapter.Countable;
import com.bribevio.abm.mobile.ui.adapter.SavingsListAdapter;
import com.bribevio.abm.mobile.ui.items.BillTransaction;
import com.bribevio.abm.mobile.ui.items.SavingsSummary;
import com.bribevio.abm.mobile.util.DateUtils;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

public class MySavingsListFragment extends ToolbarFragment implements SavingsListAdapter.OnSavingsClickListener {

	/**
	 * Hidden when the request starts.
	 */
	LinearLayout container;
	/**
	 * Not assigned in this class. It must hold data before bindViews runs, since bindViews and the
	 * swipe-count builders dereference it without a check.
	 */
	SavingsSummary savingsInfo;

	private SavingsSelectionListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_my_savings_list,
				container, false);
		// Runs before the toolbar setup and receives the freshly inflated view, so the callback
		// can later bind into that same view.
		loadSavings(view);
		setupToolbar(view);
		setToolbarTitle(getString(R.string.my_savings), view);
		setHomeEnabled(true);
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The host activity must implement SavingsSelectionListener; otherwise attaching fails
			// with a ClassCastException.
			listener = (SavingsSelectionListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	/**
	 * A null view makes this a no-op.
	 */
	void bindViews(View view) {

		if (view != null) {

			TextView saveAmt = (TextView) view.findViewById(R.id.saved_amount);
			saveAmt.setText(String.valueOf(savingsInfo.getSavings()));

			TextView swipePeriodTxt = (TextView) view
					.findViewById(R.id.swipe_period);
			swipePeriodTxt.setText(buildSwipePeriodText());

			TextView bestSwipeTxt = (TextView) view
					.findViewById(R.id.best_swipes_count);
			bestSwipeTxt.setText(buildBestSwipeText());

			TextView otherSwipeTxt = (TextView) view
					.findViewById(R.id.other_swipe_count);
			otherSwipeTxt.setText(buildOtherSwipeText());

			RecyclerView recyclerView = (RecyclerView) view
					.findViewById(R.id.list_savings);
			SavingsListAdapter adapter = new SavingsListAdapter();
			ArrayList<Countable> items = getSavingsItems();
			// Null only when savingsInfo has no transaction list; in that case the RecyclerView
			// gets no adapter.
			if (items != null) {
				adapter.setItems(items);
				adapter.setListener(this);
				recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
				recyclerView.setAdapter(adapter);
			}

		}
	}

	/**
	 * Copies the transactions in order into a Countable list sized to match. It returns null
	 * rather than an empty list when there are no transactions.
	 */
	private ArrayList<Countable> getSavingsItems() {
		ArrayList<Countable> items = null;
		if (savingsInfo.getTransactions() != null) {
			ArrayList<BillTransaction> savings = savingsInfo.getTransactions();
			int savingSize = savings.size();
			items = new ArrayList<Countable>(savingSize);
			for (int i = 0; i < savingSize; i++) {
				Countable obj = savings.get(i);
				items.add(obj);
			}

		}

		return items;

	}

	/**
	 * Returns null when savingsInfo or its transactions are missing, and an empty string when
	 * either end of the period is absent.
	 */
	private String buildSwipePeriodText() {
		String fullString = null;
		if (savingsInfo != null && savingsInfo.getTransactions() != null) {
			String swipePeriod = getString(
					R.string.saving_list_swipe_period);
			String swipeFrom = null;
			String swipeTo = null;
			if (!TextUtils.isEmpty(savingsInfo.getTransactionFrom())) {
				String from = savingsInfo.getTransactionFrom();
				// Each value is split on "-" into day, month number and year. Index 1 is parsed as
				// an int and turned into a name by getMonthName. For example, parts 12 and 4 give
				// "12" plus the month name for 4.
				String[] splitDate = from.split("-");
				String month = splitDate[1];
				month = DateUtils.getMonthName(Integer.parseInt(month));
				String date = splitDate[0];
				swipeFrom = date + " " + month;
			}
			if (!TextUtils.isEmpty(savingsInfo.getTransactionTo())) {
				String to = savingsInfo.getTransactionTo();
				String splitData[] = to.split("-");
				String year = splitData[2];
				String month = splitData[1];
				month = DateUtils.getMonthName(Integer.parseInt(month));
				String data = splitData[0];
				// Only the end date keeps the year, taken from index 2.
				swipeTo = data + " " + month + " " + year;
			}
			if (!TextUtils.isEmpty(swipeFrom) && !TextUtils.isEmpty(swipeTo)) {
				// The string resource must contain the DDMM and MMDDYY placeholders; each is
				// swapped for the start and end text.
				fullString = swipePeriod.replace("DDMM", swipeFrom);
				fullString = fullString.replace("MMDDYY", swipeTo);
			} else {
				fullString = "";
			}

		}
		return fullString;
	}

	private String buildBestSwipeText() {

		String str = savingsInfo.getBestSwipes() + " "
				+ getString(R.string.savings_best_card_swipe);
		return str;
	}

	private String buildOtherSwipeText() {
		String str = savingsInfo.getOtherSwipes() + " "
				+ getString(R.string.savings_other_card_swipe);
		return str;
	}

	private void loadSavings(View view) {
		initContainer(view);
		// With no activity attached, no request is sent and no dialog is shown.
		if (getActivity() != null) {
			if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
				// The progress dialog opens here and is left open for the request's callback.
				DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading));
				SavingsListCallback callback = new SavingsListCallback(this,
						view);
				ApiManager.getInstance(getActivity()).getSavingsData(callback);
			} else {
				ConnectivityUtils.showNoNetworkDialog(getContext(), true);
			}
		}

	}

	private void initContainer(View view) {
		container = (LinearLayout) view.findViewById(R.id.display_container);
		container.setVisibility(View.GONE);

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the detached activity is not held.
		listener = null;
	}

	@Override
	public void onSavingsClicked(BillTransaction transaction) {
		// Passes the tapped row's transaction on to the host activity.
		listener.onSavingsSelected(transaction);
	}

	public interface SavingsSelectionListener {
		void onSavingsSelected(BillTransaction transaction);
	}

}
