/*
 * Requests the user's voucher offers once, in onCreate. When groupVouchers receives them, it
 * splits them by validity time into two row lists kept in vouchersByTab, then builds a two-page
 * pager. The pager adapter builds each page lazily from those lists and puts a description label
 * in front of any non-empty list. vouchersByTab is thus shared between groupVouchers and the
 * adapter: it must be filled before any page is built, and each groupVouchers call replaces it.
 * setupTabs uses the views bound in onCreateView, so the result can only be shown after the view
 * has been created.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.items.LabelItem;
import com.bribevio.abm.mobile.ui.items.OfferEntryItem;
import com.bribevio.abm.mobile.ui.items.OfferRow;
import com.bribevio.abm.mobile.ui.widget.SlidingTabLayout;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The VouchersActivityFragment shows the Vouchers/Coupons in two different tabs - Active and Expired.
 * "Active" tab will shows all the vouchers which are active i.e., those whose valid date is
 * greater than current date.
 * "Expired" tab shows all the vouchers which are expired or whose valid date is
 * not greater than current date.
 */

public class VouchersActivityFragment extends ToolbarFragment {

    static final String TAG = VouchersActivityFragment.class.getSimpleName();
    /**
     * Used both as a tab title and as a key into vouchersByTab. getTabNames puts ACTIVE at
     * position 0 and EXPIRED at 1, which matches the adapter's switch cases.
     */
    private static String ACTIVE_TAB = "ACTIVE";
    private static String EXPIRED_TAB = "EXPIRED";
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Maps the ACTIVE and EXPIRED keys to their row lists. It stays null until groupVouchers runs,
     * so the getters below depend on that call having happened first.
     */
    private Map<String, ArrayList<OfferRow>> vouchersByTab;

    private void setupTabs(ArrayList<String> titles) {
        VouchersPagerAdapter adapter = new VouchersPagerAdapter(getChildFragmentManager(), titles);

        viewPager.setAdapter(adapter);
        VouchersTabColorProvider tabColorProvider = new VouchersTabColorProvider(this);

        tabLayout.setCustomTabColorizer(tabColorProvider);
        tabLayout.setCustomTabView(R.layout.custom_tab_bkg, R.id.tab_title);
        tabLayout.setTabIndicatorPaddingRatio(10);

        tabLayout.setBottomBorderThickness(0); // We want to remove the lower border.
        tabLayout.setSelectedIndicatorThickness(5); // We want to set indicator thickness to 5.

        tabLayout.setViewPager(viewPager);
    }

    /**
     * The label is inserted into the list stored in vouchersByTab itself, not into a copy. An
     * empty list gets no label, so that page receives an empty list.
     */
    private ArrayList<OfferRow> getActiveVouchers() {
        ArrayList<OfferRow> activeVouchers;

        activeVouchers = vouchersByTab.get(ACTIVE_TAB);
        if (!activeVouchers.isEmpty()) {
            LabelItem activeLabel = new LabelItem();

            activeLabel.setLabel(getString(R.string.voucher_active_description));

            activeVouchers.add(0, activeLabel);
        }

        return activeVouchers;
    }

    private ArrayList<OfferRow> getExpiredVouchers() {
        ArrayList<OfferRow> expiredVouchers;

        expiredVouchers = vouchersByTab.get(EXPIRED_TAB);
        if (!expiredVouchers.isEmpty()) {
            LabelItem expiredLabel = new LabelItem();

            expiredLabel.setLabel(getString(R.string.voucher_expired_description));

            expiredVouchers.add(0, expiredLabel);
        }

        return expiredVouchers;
    }

    private ArrayList<String> getTabNames() {
        // The order here fixes which list each pager position shows: position 0 is active and
        // position 1 is expired.
        String[] tabNames = {ACTIVE_TAB, EXPIRED_TAB};

        return new ArrayList<>(Arrays.asList(tabNames));
    }

    /**
     * Converts the offers to rows, sorts each row into the active or expired list, stores both in
     * a fresh map and then builds the tabs. Calling it again discards the earlier grouping.
     */
    void groupVouchers(ArrayList<Offer> offers) {
        ArrayList<OfferRow> allVouchers;
        ArrayList<OfferRow> activeVouchers;
        ArrayList<OfferRow> expiredVouchers;
        // The time is read once so that every voucher is compared with the same instant.
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();

        vouchersByTab = new HashMap<>();

        allVouchers = OfferEntryItem.fromOffers(offers);

        activeVouchers = new ArrayList<>();
        expiredVouchers = new ArrayList<>();
        for (OfferRow eachVoucher : allVouchers) {
            // Only OfferEntryItem rows are sorted. A row of any other type from fromOffers lands
            // in neither tab.
            if (eachVoucher instanceof OfferEntryItem) {
                OfferEntryItem offerEntryItem = (OfferEntryItem) eachVoucher;
                // The comparison is strict: with now = 1000, a validity of 1500 is active, while a
                // validity of exactly 1000 counts as expired.
                if (offerEntryItem.getOffer().getValidity() > currentTimeInMillis) {
                    activeVouchers.add(eachVoucher);
                } else {
                    expiredVouchers.add(eachVoucher);
                }
            }
        }
        vouchersByTab.put(ACTIVE_TAB, activeVouchers);
        vouchersByTab.put(EXPIRED_TAB, expiredVouchers);

        setupTabs(getTabNames());
    }

    // Rest call made to fetch the vouchers offers
    private void fetchVouchers() {
        // Offline, no progress dialog is shown and no request is made.
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading_exclusive_view_voucher_msg));

            VouchersOffersCallback callback = new VouchersOffersCallback(this);

            ApiManager.getInstance(getActivity()).getVoucherOffers(callback);

        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    private void bindViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.vouchers_view_pager);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.vouchers_sliding_tab_layout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vouchers, container, false);

        bindViews(view);

        setupToolbar(view);

        return view;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // The fetch is started in onCreate rather than in onCreateView, so it runs once per
        // fragment instance and not again when the view is recreated.
        fetchVouchers();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHomeEnabled(true);
        setToolbarTitle(getString(R.string.title_fragment_vouchers), getView());
    }

    public class VouchersPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        ArrayList<String> titles;

        public VouchersPagerAdapter(android.support.v4.app.FragmentManager fm, ArrayList<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            android.support.v4.app.Fragment fragment = null;

            // Only positions 0 and 1 have pages. Any other position would return null, but
            // getCount is the two titles, so no other position is asked for.
            switch (position) {
                case 0: {
                    ArrayList<OfferRow> activeVouchers;

                    activeVouchers = getActiveVouchers();
                    Logger.debug(TAG, "active list size " + activeVouchers.size());
                    fragment = VouchersFragment.newInstance(position, activeVouchers);
                }
                break;
                case 1: {
                    ArrayList<OfferRow> expiredOffers;

                    expiredOffers = getExpiredVouchers();
                    Logger.debug(TAG, "expired list size " + expiredOffers.size());
                    fragment = VouchersFragment.newInstance(position, expiredOffers);
                }
                break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
