/*
 * Shows a list of voucher offers, or a no-vouchers message when there are none, and opens an
 * offer's detail screen on tap. newInstance puts the offers in a field and the launcher type in
 * the arguments; onCreate reads the type back, onCreateView finds the views and tracks the screen,
 * and onActivityCreated fills the list. Taps come back from VoucherListAdapter through
 * onOfferClicked, which checks the network first.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.ui.adapter.VoucherListAdapter;
import com.bribevio.abm.mobile.ui.items.OfferRow;
import com.bribevio.abm.mobile.ui.widget.AnyFontTextView;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

/**
 * Offers are held in a plain field rather than in the arguments bundle, so they exist only on the
 * instance built by newInstance; that instance is retained when the activity is recreated.
 */
public class VouchersFragment extends android.support.v4.app.Fragment implements VoucherListAdapter.OnOfferClickListener {
    private static final String TAG = VouchersFragment.class.getSimpleName();

    private AnyFontTextView noVouchersText;
    private RecyclerView vouchersList;
    private VoucherListAdapter adapter;
    private ArrayList<OfferRow> offers;
    private int launcherType;

    /**
     * A fragment rebuilt by the framework rather than through this method has null offers and
     * shows the no-vouchers message.
     */
    public static VouchersFragment newInstance(int launcherType, ArrayList<OfferRow> offers) {
        VouchersFragment fragment = new VouchersFragment();
        fragment.offers = offers;
        Bundle args = new Bundle();
        args.putInt("arg_launcher_type", launcherType);
        fragment.setArguments(args);
        return fragment;
    }


    private void showOffers(ArrayList<OfferRow> offers) {
        if (offers != null) {
            // launcherType is read in onCreate, which runs before onActivityCreated calls this, so
            // the adapter gets the stored value.
            adapter = new VoucherListAdapter(getActivity(), offers, launcherType, this);
            vouchersList.setAdapter(adapter);
        }
    }

    private void initViews(View view) {
        noVouchersText = (AnyFontTextView) view.findViewById(R.id.no_voucher_text);
        vouchersList = (RecyclerView) view.findViewById(R.id.vouchers_list);
        // The list needs a layout manager before it can display anything, so it is set once here.
        vouchersList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void openOfferDetail(int offerId) {
        Intent intent = new Intent(getActivity(), OfferDetailActivity.class);
        intent.putExtra("extra_offer_id", offerId);
        intent.putExtra("launch_type", OfferLaunch.LaunchType.VOUCHERS);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedItemState) {
        View view = inflater.inflate(R.layout.fragment_vouchers_offers, container, false);
        initViews(view);
        AnalyticsTracker.trackScreen(getActivity(), getString(R.string.screen_name_exclusive_offers_vouchers));
        return view;
    }


    @Override
    public void onCreate(Bundle supportState) {
        super.onCreate(supportState);
        setRetainInstance(true);

        if (getArguments() != null) {
            // A missing argument leaves launcherType at 0.
            launcherType = getArguments().getInt("arg_launcher_type");
        }

    }

    @Override
    public void onOfferClicked(int offerId) {
        // Without a network the detail screen is not opened and the no-network dialog is shown
        // instead.
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            openOfferDetail(offerId);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // vouchersList is set only by initViews from onCreateView, so this guard skips filling
        // when no view was built.
        if (vouchersList != null) {
            // A null or empty offer list shows the message instead, and the list then gets no
            // adapter.
            if (offers != null && !offers.isEmpty()) {
                noVouchersText.setVisibility(View.GONE);
                showOffers(offers);
            } else {
                noVouchersText.setVisibility(View.VISIBLE);
                noVouchersText.setText(getString(R.string.exclusive_no_vouchers_msg));
            }
        }

    }
}
