/*
 * Shows the user's points and redemption choices as a RecyclerView list and passes a valid redeem
 * request to the host activity. onCreateView sets up the toolbar and, when online, requests the
 * delight data; the callback reaches onDelightLoaded or showDelights through the static
 * access$1800 and access$1900 helpers. buildDelightItems turns the response into rows: a points
 * row, followed either by a points row with a wallet row or by a date-limit label. The adapter
 * reports wallet changes, redeem requests and wallet-name taps back through WalletActionListener,
 * while the host, which onAttach requires to implement OnRedeemListener, performs the redeem or
 * handles too few points.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.model.DelightRedeem;
import com.bribevio.abm.mobile.model.MaxitDelight;
import com.bribevio.abm.mobile.model.Wallet;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.adapter.MaxDelightAdapter;
import com.bribevio.abm.mobile.ui.items.LabelValueItem;
import com.bribevio.abm.mobile.ui.items.MultiValueItem;
import com.bribevio.abm.mobile.ui.items.RedeemItem;
import com.bribevio.abm.mobile.ui.items.RowType;
import com.bribevio.abm.mobile.ui.items.SingleIntItem;
import com.bribevio.abm.mobile.ui.items.WalletListItem;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.RootUtils;
import com.bribevio.abm.mobile.util.UserSession;
import com.bribevio.abm.mobile.view.LinearLayoutManagerWithSmoothScroller;

import java.util.ArrayList;

public class MaxitDelghtsFragment extends ToolbarFragment implements MaxDelightAdapter.WalletActionListener {
	/**
	 * Response whose redeemable points bound a redeem request in onRedeemRequested and
	 * exceedsRedeemablePoints.
	 */
	MaxitDelight delight;
	private OnRedeemListener listener;
	private ArrayList<RowType> delightItems;
	private MaxDelightAdapter adapter;
	/**
	 * Holds the raw points stored by buildPointsItem; the capped local of the same name in
	 * buildDelightItems shadows it.
	 */
	private int userPoints;
	/**
	 * Cap on the points shown as the first value of the redeem row.
	 */
	private static int MAX_REDEEM_POINTS = 500;
	
	public MaxitDelghtsFragment() {
		// Required empty public constructor
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_maxit_delghts, container, false);
		initViews(view);
		loadDelights(view);
		return view;
	}
	
	private void initViews(View view) {
		setupToolbar(view);
		setToolbarTitle(getString(R.string.maxit_delights), view);
		setHomeEnabled(true);
	}
	
	private void loadDelights(final View view) {
		if (getActivity() == null) {
			return;
		}
		if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
			DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading));
			MaxitDelightCallback callback = new MaxitDelightCallback(this , view );
			ApiManager.getInstance(getActivity()).getMaxitDelight(callback);
		} else {
			ConnectivityUtils.showNoNetworkDialog(getActivity(), true);
		}
	}
	
	static void access$1800(MaxitDelghtsFragment fragment, View view, MaxitDelight delight) {
		fragment.onDelightLoaded(view, delight);
	}
	
	static void access$1900(MaxitDelghtsFragment fragment, View view, MaxitDelight delight) {
		fragment.showDelights(view, delight);
	}
	
	void onDelightLoaded(final View view, MaxitDelight delight) {
		// On success the list is built before any quota or rooted-device dialog, so the dialog
		// opens over a filled list; any other status shows the generic error dialog.
		if (delight.isStatusSuccess()) {
			showDelights(view, delight);
			showQuotaOrRootError(delight);
		} else {
			DialogUtils.showErrorDialog(getActivity(), true);
		}
	}
	
	private void showQuotaOrRootError(MaxitDelight delight) {
		
		// The quota check comes first, so at most one of the two dialogs appears; each one records
		// its own analytics screen and uses the same finishing dialog callback.
		if (delight.isIsQuotaExceeded()) {
			final String alertTitle = getString(R.string.wallet_quota_over_title);
			String alertMessage = delight.getQuotaExceededMessage();
			AnalyticsTracker.trackScreen(getActivity(), getString(R.string.screen_name_redeem_quota_exhausted));
			showDialog(alertTitle, alertMessage);
		} else if (RootUtils.isDeviceRooted()) {
			final String alertTitle = getString(R.string.redeem_limit_error);
			String alertMessage = getString(R.string.rooted_error_message);
			AnalyticsTracker.trackScreen(getActivity(), getString(R.string.screen_name_rooted_device));
			showDialog(alertTitle, alertMessage);
		}
	}
	
	private void showDialog(final String alertTitle, final String alertMessage) {
		DialogUtils.showAlertDialog(getActivity(), alertTitle, alertMessage, false, new MaxitDelightFinishDialogCallback(this));
	}
	
	private void showDelights(final View view, MaxitDelight delight) {
		// A null response leaves the existing list as it is.
		if (delight == null) {
			return;
		}
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.maxit_delight_recycle);
		recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getActivity()));
		// A fresh adapter replaces any earlier one on each call, with this fragment set as its
		// WalletActionListener.
		adapter = new MaxDelightAdapter();
		adapter.setItems(buildDelightItems(delight));
		adapter.setListener(this);
		adapter.setActivity(getActivity());
		recyclerView.setAdapter(adapter);
	}
	
	private ArrayList<RowType> buildDelightItems(MaxitDelight delight) {
		final int redeemablePoints = delight.getRedeemablePoint();
		int userPoints = delight.getUserPoints();
		// Example: 820 user points gives 500 as the first value and 820 as the second; 450 points
		// gives 450 for both.
		if (MAX_REDEEM_POINTS <= userPoints) {
			userPoints = 500;
		}
		
		delightItems = new ArrayList<>();
		final SingleIntItem pointsItem = buildPointsItem(delight);
		delightItems.add(pointsItem);
		
		// Non-zero redeemable points add the redeem rows; zero adds at most a label giving the
		// date when redeeming becomes possible.
		if (redeemablePoints != 0) {
			MultiValueItem multiValueItem = new MultiValueItem();
			multiValueItem.setSecond(delight.getUserPoints());
			multiValueItem.setFirst(userPoints);
			// A minimum redeemable point of 0 from the server is shown as 300.
			multiValueItem.setThird
					(delight.getMinimumRedeemablePoint() == 0 ?
							300 : delight.getMinimumRedeemablePoint());
			
			// A favourite wallet redeem saved in preferences replaces the wallet chooser with a
			// row for that saved redeem.
			final DelightRedeem redeem = AppPrefs.getFavWalletRedeem(getActivity());
			delightItems.add(multiValueItem);
			if (redeem == null) {
				final WalletListItem walletItem = buildWalletItem(delight);
				delightItems.add(walletItem);
			} else {
				final RedeemItem redeemItem = new RedeemItem();
				redeemItem.setRedeem(redeem);
				delightItems.add(redeemItem);
			}
		} else {
			String redeemableDate = delight.getRedeemableDate();
			// A null or empty date adds no row, leaving only the points row; the "%d" placeholder
			// is replaced as plain text, not through String.format.
			if (!TextUtils.isEmpty(redeemableDate)) {
				redeemableDate = getString(R.string.limit_exceed_msg).replace("%d" , redeemableDate);
				String title = getString(R.string.redeem_conversion_limits);
				final LabelValueItem labelItem = new LabelValueItem();
				labelItem.setValue(title);
				labelItem.setLabel(redeemableDate);
				delightItems.add(labelItem);
			}
		}
		
		return delightItems;
	}
	
	private WalletListItem buildWalletItem(MaxitDelight delight) {
		WalletListItem walletItem = new WalletListItem();
		walletItem.setWallets(delight.getWallets());
		return walletItem;
	}
	
	
	private SingleIntItem buildPointsItem(MaxitDelight delight) {
		// Building the points row also notifies the host when points fall below the session's
		// minimum limit, for example 80 points against a limit of 100; the row is still built and
		// the listener must be attached at this point.
		final int minRedemptionLimit = UserSession.getMinRedemptionLimit(getActivity());
		
		if (delight.getUserPoints() < minRedemptionLimit) {
			listener.onInsufficientPoints();
		}
		SingleIntItem pointsItem = new SingleIntItem();
		userPoints = delight.getUserPoints();
		pointsItem.setValue(userPoints);
		return pointsItem;
	}
	
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must implement OnRedeemListener; any other context fails at attach time with a
		// RuntimeException.
		if (context instanceof OnRedeemListener) {
			listener = (OnRedeemListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}
	
	@Override
	public void onWalletsChanged(WalletListItem walletItem) {
		// The wallet row is marked expanded before the data-set change is signalled, so the
		// adapter redraws it expanded.
		walletItem.setExpanded(true);
		refreshList();
		adapter.notifyDataSetChanged();
	}
	
	
	private void refreshList() {
		final View rootView = getView();
		if (rootView != null) {
			RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.maxit_delight_recycle);
			recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount());
		}
	}
	
	
	@Override
	public void onRedeemRequested(String mobileNumber, Wallet wallet, int enteredValue) {
		// The amount is checked against redeemable points first, then the mobile number must be
		// non-empty and exactly 10 characters; only then is the request forwarded. Example: with
		// 300 redeemable, 350 shows the limit dialog with "%p" replaced by "300", while 300
		// passes.
		if (exceedsRedeemablePoints(enteredValue)) {
			int redeemablePoints = delight.getRedeemablePoint();
			String title = String.valueOf(redeemablePoints);
			String redeemLimitErrorTitle = getString(R.string.redeem_limit_error);
			String redeemErrorLimitTitle = getString(R.string.redeem_limit_crossed_title).replace("%p", title);
			DialogUtils.showAlertDialog(getActivity(), redeemLimitErrorTitle , redeemErrorLimitTitle, new MaxitDelightNoopDialogCallback(this));
		} else {
			if (TextUtils.isEmpty(mobileNumber) || mobileNumber.length() != 10) {
				String title = getString(R.string.error);
				String message = getString(R.string.invalid_mobile_number);
				DialogUtils.showAlertDialog(getActivity(), title, message, false, new MaxitDelightDismissDialogCallback(this));
			} else {
				listener.onRedeem(mobileNumber, wallet, enteredValue);
			}
		}
	}
	
	private boolean exceedsRedeemablePoints(int enteredValue) {
		final int points = delight.getRedeemablePoint();
		// Only a value strictly above the redeemable points exceeds; an equal value is allowed.
		if (points < enteredValue) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity and potentially other fragments contained in that
	 * activity.
	 */
	public interface OnRedeemListener {
		/**
		 * Called only after the amount and mobile number checks in onRedeemRequested pass.
		 */
		void onRedeem(String mobileNumber, Wallet wallet, int redeemValue);
		
		/**
		 * Called while the list is being built, when the user's points are below the minimum
		 * redemption limit.
		 */
		void onInsufficientPoints();
	}
	
	@Override
	public void onWalletNameClicked(String walletName) {
		final String title = getString(R.string.remove_fav_wallet_title);
		String desc = getString(R.string.remove_fav_wallet_desc);
		// "%w" in the message is replaced with the wallet name; the confirm result goes to
		// MaxitDelightRefreshDialogCallback.
		desc = desc.replace("%w", walletName);
		
		final String negBtnText = getString(R.string.cancel).toUpperCase();
		final String posBtnText = getString(R.string.proceed).toUpperCase();
		DialogUtils.showConfirmDialog(getActivity(), title , desc , posBtnText ,
				negBtnText
				, new MaxitDelightRefreshDialogCallback(this));
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// The host is released on detach, so the fragment keeps no reference to the activity
		// afterwards.
		listener = null;
	}
}
