/*
 * Builds the detail screen for one bill transaction as a list in a RecyclerView. A caller invokes
 * showSummary once the view exists; it sets up the toolbar with the brand as title and then
 * rebuilds the items field. The list holds a spent summary first, then one entry for each card
 * that is not the best card, then the best card's suggestion entry. The finished list is handed to
 * a new SavingsAdapter. With exactly one card, the summary and the single card entry are both
 * flagged as single-card and no best-card entry is added.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.ui.adapter.Countable;
import com.bribevio.abm.mobile.ui.adapter.SavingsAdapter;
import com.bribevio.abm.mobile.ui.items.BestSuggestionItem;
import com.bribevio.abm.mobile.ui.items.BillTransaction;
import com.bribevio.abm.mobile.ui.items.SavingsDetailsItem;
import com.bribevio.abm.mobile.ui.items.SpentItem;
import com.bribevio.abm.mobile.util.DateUtils;
import com.bribevio.abm.mobile.util.DeviceHelper;

import java.util.ArrayList;

public class MySavingsDetailsFragment extends ToolbarFragment {
	/**
	 * Filled by bindSummary and read by setupTransactionList, which passes it to the adapter.
	 */
	private ArrayList<Countable> items;

	private void setupTransactionList() {
		// Without a view there is no RecyclerView to bind, so the list stays built but is not
		// shown.
		if (getView() != null) {
			RecyclerView recyclerView = (RecyclerView) getView()
					.findViewById(R.id.savings_details_transactions);
			SavingsAdapter adapter = new SavingsAdapter();
			adapter.setItems(items);
			recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
			recyclerView.setAdapter(adapter);
		}
	}

	private void bindSummary(BillTransaction transaction) {
		// A fresh list on each call, so showing another transaction replaces the earlier rows
		// instead of appending to them.
		items = new ArrayList<Countable>();
		// The call order fixes the row order: the summary first, then the other cards, then the
		// best card.
		addSummaryItem(transaction);
		addOtherCardItems(transaction);
		addBestCardItems(transaction);
		// Must run after all add calls, because the adapter receives the list as it is at this
		// point.
		setupTransactionList();
	}

	/**
	 * Adds one BestSuggestionItem for each card whose id equals the transaction's best card id. If
	 * no card matches, nothing is added; if several cards share that id, each one is added.
	 */
	private void addBestCardItems(BillTransaction transaction) {
		int cardsSize = transaction.getCards().size();
		int bestCardId = transaction.getBestCardId();

		// Only runs with two or more cards. A lone card is handled in addOtherCardItems instead.
		if (cardsSize > 1) {
			for (int i = 0; i < cardsSize; i++) {
				Card card = (Card) transaction.getCards().get(i);
				if (card.getId() == bestCardId) {
					BestSuggestionItem item = new BestSuggestionItem();
					item.setId(card.getId());
					item.setName(card.getName());
					item.setAffiliation(card.getAffiliation());
					item.setColorCode(card.getColorCode());
					item.setCashback(card.getCashback());
					item.setRewardPoint(card.getRewardPoint());
					item.setFreeGifts(card.getFreeGifts());
					items.add(item);
				}
			}
		}
	}

	/**
	 * With two or more cards, each card whose id differs from the best id becomes a multi-card
	 * SavingsDetailsItem. With exactly one card, that card is added whatever its id and flagged
	 * single-card. With zero cards nothing is added.
	 */
	private void addOtherCardItems(BillTransaction transaction) {
		int cardsSize = transaction.getCards().size();
		int bestCardId = transaction.getBestCardId();
		if (cardsSize > 1) {
			for (int i = 0; i < cardsSize; i++) {
				Card card = (Card) transaction.getCards().get(i);
				if (card.getId() != bestCardId) {
					SavingsDetailsItem item = new SavingsDetailsItem();
					item.setId(card.getId());
					item.setName(card.getName());
					item.setAffiliation(card.getAffiliation());
					item.setColorCode(card.getColorCode());
					item.setCashback(card.getCashback());
					item.setRewardPoint(card.getRewardPoint());
					item.setFreeGifts(card.getFreeGifts());
					item.setSingleCard(false);
					items.add(item);
				}
			}

		} else if (cardsSize == 1) {
			Card card = (Card) transaction.getCards().get(0);
			SavingsDetailsItem item = new SavingsDetailsItem();
			item.setId(card.getId());
			item.setName(card.getName());
			item.setAffiliation(card.getAffiliation());
			item.setColorCode(card.getColorCode());
			item.setCashback(card.getCashback());
			item.setRewardPoint(card.getRewardPoint());
			item.setFreeGifts(card.getFreeGifts());
			item.setSingleCard(true);
			items.add(item);
		}
	}

	/**
	 * The summary row carries the formatted date, the rupee-prefixed amount, the brand, and the
	 * single-card flag.
	 */
	private void addSummaryItem(BillTransaction transaction) {
		SpentItem summary = new SpentItem();
		String date = DateUtils.formatDate(getActivity(),
				transaction.getDate(), "dd MMM yyyy");
		summary.setDate(date);
		String rupeeSymbol = "\u20B9";
		String amount = transaction.getAmount();
		// The amount arrives as a string and is parsed as a float. A non-numeric value throws
		// NumberFormatException before any row is added.
		amount = DeviceHelper.formatDecimal(Float.parseFloat(amount));
		amount = rupeeSymbol + amount;
		summary.setAmount(amount);
		summary.setBrand(transaction.getBrand());
		summary.setSingleCard(false);

		// Flagged single-card only when the transaction has exactly one card, which matches the
		// case where addOtherCardItems adds one single-card row.
		if (transaction.getCards().size() == 1) {
			summary.setSingleCard(true);
		}
		items.add(summary);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_my_savings_details,
				container, false);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	public void showSummary(BillTransaction transaction) {
		// Before onCreateView has run, this call does nothing at all, including the toolbar setup.
		if (getView() != null) {
			setupToolbar(getView());
			setHomeEnabled(true);
			setToolbarTitle(transaction.getBrand(), getView());
			bindSummary(transaction);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
