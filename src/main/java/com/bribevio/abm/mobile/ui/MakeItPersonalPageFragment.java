/*
 * Builds one page of the introductory pager. newInstance stores the page position in the
 * arguments, and onCreateView reads it back and inflates the page layout. It then binds the four
 * views and fills them with that position's title, subtitle, background and icon. bindViews must
 * run before setContent, since setContent writes into the fields it sets.
 */
package com.bribevio.abm.mobile.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;

public class MakeItPersonalPageFragment extends Fragment {
	private static final String TAG = MakeItPersonalPageFragment.class
			.getName();
	private TextView titleView;
	private TextView subtitleView;
	private ImageView backgroundView;
	private ImageView iconView;

	/**
	 * Loads the drawables through getActivity(), so the fragment must be attached, which holds
	 * while onCreateView runs.
	 */
	private void setContent(String title, String subtitle, int backgroundResId,
			int iconResId) {
		titleView.setText(title);
		subtitleView.setText(subtitle);
		backgroundView.setImageDrawable(ContextCompat.getDrawable(getActivity(), backgroundResId));
		iconView.setImageDrawable(ContextCompat.getDrawable(getActivity(), iconResId));
	}

	private void bindViews(View view) {
		titleView = (TextView) view.findViewById(R.id.title);
		subtitleView = (TextView) view.findViewById(R.id.sub_title);
		backgroundView = (ImageView) view
				.findViewById(R.id.make_it_personal_img_bg);
		iconView = (ImageView) view.findViewById(R.id.ic_make_it_personal);
	}

	/**
	 * @param position
	 *            position of ViewPager page
	 * @return page fragment which is used by tabs
	 */
	public static MakeItPersonalPageFragment newInstance(int position) {
		MakeItPersonalPageFragment fragment = new MakeItPersonalPageFragment();
		Bundle bundle = new Bundle();
		// This key must match the one read in onCreateView; otherwise every page would fall back
		// to position 0.
		bundle.putInt("arg_page_id", position);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Set title, subtitle, and backgrounds
	 * 
	 * @param position
	 *            position of ViewPager page
	 */

	private void populateContent(int position) {
		Resources resources = getResources();
		String title, subTitle;
		// Only positions 0 and 1 have content; any other position leaves the views as the layout
		// inflated them.
		switch (position) {
		case 0:
			title = resources.getString(R.string.how_we_personalize);
			subTitle = resources.getString(R.string.spending_habit);
			setContent(title, subTitle, R.drawable.img_makeitpersonal_01,
					R.drawable.ic_makeitpersonal_01);
			break;
		case 1:
			title = resources.getString(R.string.more_happiness);
			subTitle = resources.getString(R.string.customer_save_money);
			setContent(title, subTitle, R.drawable.img_makeitpersonal_02,
					R.drawable.ic_makeitpersonal_02);
			break;
		}

	}

	/**
	 * Inflate the layout for the corresponding tab
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		// Falls back to the first page when no arguments were set, for example when the fragment
		// was built without newInstance.
		int posisiont = 0;
		if (arguments != null) {
			posisiont = arguments.getInt("arg_page_id", 0);
		}

		// Passing false lets the pager attach the view itself, while the container still supplies
		// layout parameters.
		View rootView = inflater.inflate(
				R.layout.fragment_make_it_personal_view_pager, container, false);
		bindViews(rootView);
		populateContent(posisiont);
		return rootView;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
