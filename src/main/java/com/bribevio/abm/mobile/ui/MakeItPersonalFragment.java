/*
 * Shows a personalisation screen with a toolbar that has up navigation, a two-page horizontal
 * pager whose pages each fill 90% of its width, and a list of offer cards loaded from the server.
 * onCreateView binds the views, sets up the toolbar, starts the offers request, wires the two
 * buttons and attaches the pager adapter. The request's OffersResponseCallback holds this fragment
 * and hands the offers to addOfferCards through the static access$1700 helper, which inflates one
 * card per offer into the container layout. The "yes" and "maybe later" buttons get listener
 * objects that also hold the fragment.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

public class MakeItPersonalFragment extends ToolbarFragment {
	private static final String TAG =  MakeItPersonalFragment.class.getSimpleName();
	
	private ViewPager viewPager;
	private android.support.v4.view.PagerAdapter pagerAdapter;
	private Button yesButton;
	private Button maybeLaterButton;
	
	public MakeItPersonalFragment() {
		// Required empty public constructor
	}
	
	/**
	 * Package-level static entry point that forwards a raw list of offers to addOfferCards
	 * unchanged.
	 */
	static void access$1700(MakeItPersonalFragment fragment, ArrayList list) {
		fragment.addOfferCards(list);
	}
	
	void addOfferCards(ArrayList<Offer> offers) {
		// The offers arrive asynchronously, so the fragment may already be detached or have lost
		// its view; in that case no cards are added.
		if (getActivity() == null || (getView() == null)) {
			return;
		}
		LinearLayout parent =
				(LinearLayout) getView().findViewById(R.id.make_it_personal_container_layout);
		
		String title = null;
		String description = null;
		ImageView imageView = null;
		
		for (Offer offer : offers) {
			CardView card =
					(CardView) LayoutInflater.from(getActivity())
							.inflate(R.layout.make_it_personal_offer_layout, parent, false);
			
			// Each card takes its offer's id as its view id, so a card can be looked up by offer
			// id.
			card.setId(offer.getId());
			
			title = offer.getOfferTitle();
			// A null title or description leaves whatever text the card layout already holds.
			if (title != null) {
				((TextView) card.findViewById(R.id.makeitpersonal_offer_title)).setText(title);
			}
			
			description = offer.getDescription();
			if (description != null) {
				((TextView) card.findViewById(R.id.makeitpersonal_offer_description)).setText(description);
			}
			
			// The brand image is loaded asynchronously by Picasso only when both the brand and its
			// thumbnail URL exist; otherwise the image view keeps its layout default.
			if (offer.getBrand() != null && offer.getBrand().getThumbnailUrl() != null) {
				imageView = (ImageView) card.findViewById(R.id.makeitpersonal_offer_image);
				com.squareup.picasso.Picasso.with(getActivity()).load(offer.getBrand().getThumbnailUrl()).into(imageView);
			}
			// Inserting at childCount - 1 puts each card before the container's last child, so
			// that child stays at the bottom and the cards keep the order of the list; on an empty
			// container the index is -1, which appends.
			parent.addView(card,  parent.getChildCount()-1);
		}
	}
	
	private void fetchAggregationOffers() {
		// With no activity the request is only logged; when offline, the no-network dialog is
		// shown instead of the progress dialog and no request is made.
		if (getActivity() != null) {
			if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
				DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading_fav_menu_msg));
				OffersResponseCallback callback = new OffersResponseCallback(this);
				ApiManager.getInstance(getActivity()).getAggregationOffers(callback);
			} else {
				ConnectivityUtils.showNoNetworkDialog(getActivity(), true);
			}
		} else {
			Logger.debug(TAG, "fetchAggregationOffers, getActivity() == null");
		}
	}
	
	private void bindClickListeners() {
		yesButton.setOnClickListener(new PersonalizeToggleClickListener(this));
		maybeLaterButton.setOnClickListener(new FinishActivityClickListener(this));
	}
	
	/**
	 * Starts the add account activity.
	 */
	final void openAddAccount() {
		Intent intent = new Intent(getActivity(), AddAccountActivity.class);
		intent.putExtra("extra_launch_source", 102);
		startActivity(intent);
	}

	private void bindViews(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.make_it_personal_view_pager);
		yesButton = (Button) view.findViewById(R.id.mip_yes);
		maybeLaterButton = (Button) view.findViewById(R.id.mip_maybe_later);
	}
	
	/**
	 * Supplies two pages, each a MakeItPersonalPageFragment built for its position; a page width
	 * of 0.9 makes each page take 90% of the pager so part of the next page shows.
	 */
	private class OffersPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
		public OffersPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public android.support.v4.app.Fragment getItem(int position) {
			return MakeItPersonalPageFragment.newInstance(position);
		}
		
		@Override
		public int getCount() {
			return 2;
		}
		
		@Override
		public float getPageWidth(int position) {
			return 0.9f;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_make_it_personal, container, false);
		bindViews(view);
		setupToolbar(view);
		
		fetchAggregationOffers();

		bindClickListeners();
		
		// The child fragment manager is used because the page fragments are nested inside this
		// fragment.
		pagerAdapter = new OffersPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		
		viewPager.setPageMargin(2);
		// A 2-pixel margin between pages is filled with the light gray resource, acting as a
		// divider.
		viewPager.setPageMarginDrawable(R.color.very_light_gray);
		
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the fragment would not receive onOptionsItemSelected, so the up arrow would
		// do nothing here.
		setHasOptionsMenu(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		int id = item.getItemId();
		switch (id) {
			// The up arrow is treated as a back press; any other item is left to the superclass.
			case android.R.id.home:
				getActivity().onBackPressed();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
	
	@Override
	protected void setupToolbar(View rootView) {
		super.setupToolbar(rootView);
		Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_title);
		titleTextView.setText(getString(R.string.make_it_personal));
		
		// The title is shown in the toolbar's own TextView set above, so the action bar's built-in
		// title is turned off.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}
	
}
