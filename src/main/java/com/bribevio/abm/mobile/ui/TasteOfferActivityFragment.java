/*
 * Loads offers from the server and shows them as swipeable tabs, one page per card, with an extra
 * "ALL" tab in front when there is more than one card. onCreateView binds the pager and tab strip,
 * then starts the offer request with no location, passing a TasteOffersCallback bound to this
 * fragment. When handleOffers gets an offer list, it takes the cards from the host intent's
 * "cards_list" extra if present. Otherwise it requests the cards with a TasteOfferAccountCallback
 * that carries those offers. Building the tabs happens in setupTabs, which re-indexes the offers
 * per card in the shared OfferManager singleton before it installs the pager adapter.
 */
package com.bribevio.abm.mobile.ui;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.LocationData;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.OfferSearchData;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.widget.SlidingTabLayout;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

public class TasteOfferActivityFragment extends ToolbarFragment {

    static final String TAG = TasteOfferActivityFragment.class.getSimpleName();

    /**
     * Name given to the synthetic card with id -1 that setupTabs puts in front of the real cards.
     */
    private static String ALL_TAB_NAME = "ALL";
    /**
     * Both views are set in onCreateView through bindViews, and setupTabs uses both, so tabs can
     * only be built after the view exists.
     */
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    public TasteOfferActivityFragment() {
    }

    /* Rest api to fetch the offers */
    private void fetchOffers(Location location) {
        Logger.debug(TAG, "fetchOffers: location: " + location);

        // Without a network connection no progress dialog is shown and no request is made; only
        // the no-network dialog appears.
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading_offers_different_tabs_msg));

            TasteOffersCallback callback = new TasteOffersCallback(this);

            OfferSearchData searchData = new OfferSearchData();

            searchData.setOrigin("taste");

            // A null location leaves the search without location data. onCreateView always passes
            // null, so offers are not narrowed to nearby ones.
            if (location != null) {
                LocationData locationData = new LocationData(location.getLatitude(), location.getLongitude());
                searchData.setLocationData(locationData);
            }

            ApiManager.getInstance(getActivity()).loadOffers(searchData, false, false, false, callback);

        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    /* Offers for different tabs */
    void handleOffers(ArrayList<Offer> offers) {

        /*
        * The cards may be passed in by the calling activity's intent.
        * */
        ArrayList<Card> cards = null;
        // If the fragment has already left its activity, cards stays null and fetchCards is
        // reached, but that method does the same getActivity check and then does nothing.
        if (getActivity() != null) {
            cards = getActivity().getIntent().getParcelableArrayListExtra("cards_list");
        }
        Logger.debug(TAG, "Cards:" + cards);


        // A missing intent extra costs a second request. The offers already received ride along in
        // the card callback instead of being fetched again.
        if (cards == null) {
            fetchCards(offers);
            Logger.debug(TAG, "Cards:" + cards);
        } else {
            /* Setup the different tabs if cards are available.*/
            setupTabs(cards, offers);
        }
    }

    /**
     * Offers are indexed against the card list as received, before any "ALL" card is added, so
     * nothing is indexed under id -1 here. The caller's list is changed in place when the "ALL"
     * card is inserted.
     */
    void setupTabs(ArrayList<Card> cards, ArrayList<Offer> offers) {

        /*
        * Clear the previously cached offers before indexing the new ones.
        * */
        com.bribevio.abm.mobile.manager.OfferManager.getInstance().clearOffersByCard();

        /* Map the offers to corresponding tabs. */
        com.bribevio.abm.mobile.manager.OfferManager.getInstance().indexOffersByCard(cards, offers);


        Card firstCard = null;
        if (cards != null && cards.size() > 0) {
            firstCard = cards.get(0);
        }


        // Worked cases: cards [A, B] become [ALL, A, B] and give three tabs, and [A] stays a
        // single tab. A list whose first card already has id -1 gets no second "ALL" card.
        if (firstCard != null && firstCard.getId() != -1 && cards.size() > 1) {
            Card card = new Card();
            card.setId(-1);
            card.setName(ALL_TAB_NAME);
            cards.add(0, card);
        }

        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        OffersPagerAdapter adapter = new OffersPagerAdapter(getChildFragmentManager(), cards);

        viewPager.setAdapter(adapter);


        TabColorProvider tabColorProvider = new TabColorProvider(this);
        tabLayout.setCustomTabView(R.layout.offers_tab, R.id.tab_title); // We want to layout the tabs.
        tabLayout.setBottomBorderThickness(0); // We want to remove the lower border.
        tabLayout.setSelectedIndicatorThickness(5); // We want to set indicator thickness to 5.

        tabLayout.setViewPager(viewPager);
        tabLayout.setCustomTabColorizer(tabColorProvider);
    }


    //This function is used to load the cards.
    private void fetchCards(ArrayList<Offer> offers) {
        if (getActivity() != null) {
            if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
                DialogUtils.showProgressDialog(getActivity(), getString(R.string.we_should_be_done_soon));

                TasteOfferAccountCallback callback = new TasteOfferAccountCallback(this, offers);

                ApiManager.getInstance(getActivity()).getCards(callback);
            } else {
                ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
            }
        }
    }

    /* Returns the list of card names. */
    ArrayList<String> getCardNames(ArrayList<Card> cards) {
        ArrayList<String> cardNames = new ArrayList<>();
        for (Card card : cards) {
            if (card.getName() != null) {
                cardNames.add(card.getName());
            }
        }
        return cardNames;
    }

    private void bindViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.sliding_tabs_view_pager);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tab_layout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_sliding_tab, container, false);
        bindViews(view);
        setupToolbar(view);

        fetchOffers((Location) null); // Will not filter by nearby

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarTitle(getString(R.string.offers), getView());

        setHomeEnabled(true);
    }

    /**
     * One page per card in list order, so position 0 is the "ALL" card whenever setupTabs inserted
     * it.
     */
    public class OffersPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        ArrayList<Card> cards;

        public OffersPagerAdapter(android.support.v4.app.FragmentManager fm, ArrayList<Card> cards) {
            super(fm);
            this.cards = cards;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a page only when the fragment manager does not already
            // hold a fragment for that position.
            return CardOffersFragment.newInstance(cards.get(position));
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title comes from the card's toString, not from getName.
            return cards.get(position).toString();
        }
    }
}
