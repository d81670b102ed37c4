/*
 * Shows the home offers as list rows and lays one-time panels over the list: a savings summary
 * when the month has savings, otherwise a highlight of the first offer. onCreate decides whether
 * the first request must bypass cached state, and onCreateView sets up the toolbar and button and
 * starts the load. HomeOffersCallback then calls handleOffers, which builds rows through
 * OffersLoadedCallback and ends in updateSavings. The static forceRefresh flag is set by events
 * and voucher actions just before loadOffers, and it is cleared after each request. Click-listener
 * helpers reach the host screen through the static homeListener.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.squareup.picasso.Picasso;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.Campaign;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.HomeOffers;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.OfferSearchData;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.adapter.OfferSection;
import com.bribevio.abm.mobile.ui.items.OfferListItem;
import com.bribevio.abm.mobile.ui.items.PairItem;
import com.bribevio.abm.mobile.ui.items.RowItem;
import com.bribevio.abm.mobile.ui.items.TitleItem;
import com.bribevio.abm.mobile.ui.widget.RoundedCornersTransform;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment extends BaseFragment implements VoucherDialogFragment.VoucherDialogListener {

    final static String TAG = HomeFragment.class.getSimpleName();
    /**
     * Static, so it is shared by all instances and outlives a recreated fragment; each loadOffers
     * passes it to one request and then resets it.
     */
    private static boolean forceRefresh = false;
    /**
     * Static and package-visible, because the click-listener classes read it directly; every use
     * checks it for null first.
     */
    static HomeFragmentListener homeListener;
    /**
     * Holds the last non-null offer list taken from a response.
     */
    ArrayList<Offer> offers;
    /**
     * Created empty in onCreate; OffersLoadedCallback replaces it with the fetched rows.
     */
    protected ArrayList<RowItem> offerItems;
    private View rootView;
    /**
     * Set to -1 when CLEAR_OFFER_SHUFFLING_SEED arrives.
     */
    private int selectedPosition;
    private boolean firstLoad = true;
    private int pendingCount = 0;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    /**
     * Fills the spent panel. The saved amount is always written; the could-be-saved figure is
     * written only when futurePossible is non-zero. Example: 500 saved, 500 possible and one saved
     * card hides the amount row and turns the label into an add-card suggestion whose tap closes
     * the panel. With futurePossible 0, the second section and the divider are hidden and the
     * panel gets the single-section background.
     */
    private void updateSavingsPanel(int currentTotal, int futurePossible, LinearLayout layout, RecyclerView recyclerView) {

        TextView saved = (TextView) rootView.findViewById(R.id.saved_amount);
        saved.setText(String.valueOf(currentTotal));

        TextView could = (TextView) rootView.findViewById(R.id.could_be_saved);
        if (futurePossible != 0) {

            // The count is 0 when it can't be read, so this branch needs a count of exactly 1 from
            // prefs.
            int numCards = getSavedCardCount();
            if (futurePossible == currentTotal
                    && numCards == 1) {
                View panel = rootView.findViewById(R.id.could_be_saved_amount_panel);
                panel.setVisibility(View.GONE);
                TextView couldSaved = (TextView) rootView.findViewById(R.id.could_be_saved_label);
                couldSaved.setText(getString(R.string.add_card_suggestion));
                couldSaved.setOnClickListener(new SpentDialogClickListener(this, layout, recyclerView));
            }
            could.setText(String.valueOf(futurePossible));
        } else {
            LinearLayout panel = (LinearLayout) rootView.findViewById(R.id.save_info_panel);
            panel.setBackgroundResource(R.drawable.ic_saved_widget_bg);
            View divider = rootView.findViewById(R.id.divider_view);
            divider.setVisibility(View.GONE);
            View couldBePanel = rootView.findViewById(R.id.could_be_saved_panel);
            couldBePanel.setVisibility(View.GONE);
        }

        // The currency symbols are made visible on every call, after the amounts are set.
        ImageView rupees1 = (ImageView) rootView.findViewById(R.id.rupees_symbol_1);
        rupees1.setVisibility(View.VISIBLE);
        ImageView rupees2 = (ImageView) rootView.findViewById(R.id.rupees_symbol_2);
        rupees2.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the panel from opaque to transparent over 150 ms. FadeOutAnimationListener hides it
     * and re-enables the list only when the fade ends, so the list stays disabled until then.
     */
    void hideSpentDialog(LinearLayout layout, RecyclerView recyclerView) {
        AlphaAnimation animation = new AlphaAnimation((float) 1.0, (float) 0.0);
        animation.setDuration(150);
        animation.setAnimationListener(new FadeOutAnimationListener(this, layout, recyclerView));
        layout.startAnimation(animation);
    }

    /**
     * A null offer list leaves both the rows and the flags untouched. Otherwise the old rows are
     * cleared first; a non-empty list is turned into rows asynchronously and finished by
     * OffersLoadedCallback, while an empty list shows a no-offers row at once.
     */
    void handleOffers(HomeOffers response) {
        ArrayList<Offer> offers = response.getOffers();

        if (offers != null) {
            clearOfferItems();
            this.offers = offers;

            if (offers.size() > 0) {
                // Only a non-empty result clears the flag that makes the next onCreate force a
                // refresh; an empty list leaves it as it was.
                saveLoadFromCache(false);
                fetchOffersAsync(response.getOffers(), new OffersLoadedCallback(this, response));
            } else {
                showNoOffers(response);
            }
        }
    }

    /**
     * Only the offer's first card is used; an empty name or affiliation leaves that view's current
     * content in place.
     */
    private void bindCardInfo(Offer offer, TextView cardName, ImageView affiliation) {

        ArrayList<Card> cards = offer.getCards();
        if (cards != null && cards.size() > 0) {
            Card card = cards.get(0);
            if (card != null) {
                String name = card.getName();
                if (!TextUtils.isEmpty(name)) {
                    cardName.setText(name);
                }
                String affiliationName = card.getAffiliation();
                if (!TextUtils.isEmpty(affiliationName)) {
                    affiliation.setBackgroundResource(DeviceHelper.getAffiliationIcon(affiliationName));
                }
            }
        }
    }

    /**
     * Picks the image pipeline by platform level: Lollipop and later use fit and center-crop only,
     * while older levels turn off the CardView corner-overlap padding and add a rounded-corner
     * transform with the dimension's radius.
     */
    private void loadOfferImage(String imageUrl, ImageView offerImage, CardView cardView) {
        int cornerRadius = (int) getResources().getDimension(R.dimen.home_offers_corner_radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Picasso.with(getActivity()).load(imageUrl)
                    .fit()
                    .centerCrop()
                    .into(offerImage);
        } else {
            cardView.setPreventCornerOverlap(false);
            Picasso.with(getActivity()).load(imageUrl)
                    .transform(new RoundedCornersTransform(cornerRadius, 0))
                    .fit()
                    .centerCrop()
                    .into(offerImage);
        }
        Picasso.with(getActivity()).load(imageUrl)
                .fit()
                .centerCrop()
                .into(offerImage);
    }

    /**
     * Subscribes this fragment to the four events handled in onNotification; it runs from
     * onCreate, and onDestroy removes subscriptions through unregisterEventListeners.
     */
    private void openSearch() {
        NotificationCenter.getInstance().addObserver(AppEvent.PROFILE_UPDATED, this);
        NotificationCenter.getInstance().addObserver(AppEvent.CLEAR_OFFER_SHUFFLING_SEED, this);
        NotificationCenter.getInstance().addObserver(AppEvent.DEEP_OFFER_REFRESH, this);
        NotificationCenter.getInstance().addObserver(AppEvent.UPDATE_BEST_CARD_OFFERS, this);
    }

    /**
     * True after the last home-offers request failed or returned null, because HomeOffersCallback
     * stores the flag then; handleOffers clears it after a non-empty result.
     */
    private boolean openMakeItPersonal() {
        return AppPrefs.getBooleanObject(getActivity(), "load_from_cache");
    }


    /**
     * Requests best-card offers and passes whether cached data may be used. HomeOffersCallback
     * calls this after every response and every error, and so does the UPDATE_BEST_CARD_OFFERS
     * event; it is skipped when detached.
     */
    final void openEarnPoints() {
        if (getActivity() != null) {
            boolean isCache = AppPrefs.isBestCardCache(getActivity());
            ApiManager.getInstance(getActivity()).getBestCardOffers(isCache, new HomeBestBrandsCallback(this));
        }
    }


    /**
     * Run from the nearby toolbar icon.
     */
    final void onRefreshClicked() {
        if (homeListener != null) {
            homeListener.onRefreshRequested();
        }
    }

    private void clearOfferItems() {
        if (offerItems != null) {
            offerItems.clear();
        }
    }


    /**
     * Returns 0 when detached, when prefs are missing, or when the entry can't be read.
     */
    private int getSavedCardCount() {

        int numCards = 0;
        if (getActivity() != null) {
            HashMap<String, Object> preferences = (HashMap<String, Object>) UserSession.getPrefs(getActivity());
            if (preferences != null) {
                try {
                    // Casting an Object to int casts it to Integer and unboxes it, so a missing
                    // key throws NullPointerException and another type throws ClassCastException;
                    // both are caught and leave 0.
                    numCards = (int) preferences.get("pref_num_of_cards");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return numCards;
    }

    /**
     * Needs an attached activity; removing the extra keeps it from forcing a refresh again for the
     * same intent.
     */
    private void clearNewCardsExtra() {
        getActivity().getIntent().removeExtra("new_cards_added");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes the current rows to the base class, even if they are still empty because no
        // response has arrived.
        setItems(offerItems);
    }

    private void resetSelectedPosition() {
        selectedPosition = -1;
    }

    private void openVouchers() {
        Intent intent = new Intent(getActivity(), VouchersActivity.class);
        startActivity(intent);
    }


    /**
     * Reached from taps on the area around the spent panel, just before the panel fades; it sends
     * a pause request.
     */
    @Override
    public void onHomeRefresh() {
        if (homeListener != null) {
            homeListener.onPauseRequested();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        // Unsubscribes before the base teardown so that no further events reach this fragment.
        unregisterEventListeners();
        super.onDestroy();
    }

    private void unregisterEventListeners() {
        NotificationCenter.getInstance().removeObserver(AppEvent.CLEAR_OFFER_SHUFFLING_SEED, this);
        NotificationCenter.getInstance().removeObserver(AppEvent.DEEP_OFFER_REFRESH, this);
        NotificationCenter.getInstance().removeObserver(AppEvent.PROFILE_UPDATED, this);
    }

    /**
     * Shows the savings panel over the list and disables the list until the fade-out ends. A tap
     * on the panel or on its holder fades it out, and the holder tap also sends a pause request.
     * Nothing happens before the view exists.
     */
    private void showSpentDialog(int actualSavings, int futureSavings) {
        if (rootView != null) {
            final LinearLayout spentPanel = (LinearLayout) rootView.findViewById(R.id.spent_info_dialog);
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.offers_list);
            FrameLayout clickableContainer = (FrameLayout) rootView.findViewById(R.id.spent_holder);
            clickableContainer.setOnClickListener(new SpentHolderClickListener(this, spentPanel, recyclerView));
            recyclerView.setEnabled(false);
            spentPanel.setVisibility(View.VISIBLE);
            updateSavingsPanel(actualSavings, futureSavings, spentPanel, recyclerView);
            spentPanel.setOnClickListener(new SpentInfoClickListener(this, spentPanel, recyclerView));
        }
    }

    @Override
    public void onNotification(AppEvent appEvent, Bundle args) {

        // Location and address events are ignored here; any event not listed goes to the base
        // class.
        switch (appEvent) {


            case LOCATION_CHANGED:
                break;


            case ADDRESS_RECEIVED:
                break;


            case CLEAR_OFFER_SHUFFLING_SEED:


                resetSelectedPosition();
                break;


            case NEED_OFFER_UPDATE:


                // This reload bypasses the cache flag with fetchFromCache false, whereas
                // DEEP_OFFER_REFRESH passes true.
                forceRefresh = true;
                loadOffers(null, false, true);
                break;


            case DEEP_OFFER_REFRESH:
                forceRefresh = true;
                loadOffers(null, true, true);
                break;


            case UPDATE_BEST_CARD_OFFERS:
                openEarnPoints();
                break;


            default:


                super.onNotification(appEvent, args);
                break;
        }
    }

    /**
     * Shows a single title row with the no-offers message. updateSavings runs before the list
     * refresh so that any savings row it adds at index 0 appears in the same update.
     */
    private void showNoOffers(HomeOffers response) {
        TitleItem noOffers = new TitleItem();
        noOffers.setTitle(getString(R.string.explore_no_offers_msg));
        offerItems.add(noOffers);
        updateSavings(response);
        updateItems(offerItems);
    }

    /**
     * Stores the flag that openMakeItPersonal reads in onCreate to force a refresh; it is ignored
     * when detached.
     */
    void saveLoadFromCache(boolean load) {
        if (getActivity() != null) {
            AppPrefs.putBoolean(getActivity(), "load_from_cache", load);
        }
    }

    @Override
    protected void loadItems() {

    }

    /**
     * The location is ignored and only the origin is set, so in this class the result is never
     * null.
     */
    protected OfferSearchData createSearchData(Location lastKnownLocation) {
        OfferSearchData data = new OfferSearchData();
        data.setOrigin("home");
        return data;
    }

    /**
     * Non-zero month savings put a PairItem at index 0, with the savings as its height. On the
     * first run (savings info not yet marked as shown), the spent panel also opens, and the width
     * takes the possible savings when those are non-zero. Example: 300 saved and 900 possible on
     * the first run gives a 300 by 900 pair and the panel, while later runs give height 300 only.
     * With zero savings, the first run instead highlights the first offer of the first
     * OfferSection.
     */
    void updateSavings(HomeOffers response) {
        int currentMonthSavings = response.getMonthSavings();
        boolean showSavingsPanel = AppPrefs.isSavingsInfoShown(getActivity());
        if (currentMonthSavings != 0) {

            PairItem pairItem = new PairItem();
            pairItem.setHeight(currentMonthSavings);

            int futureSavings = response.getMaxPossibleSavings();

            if (!showSavingsPanel) {


                showSpentDialog(currentMonthSavings, futureSavings);
                // Marked right after showing, so the panel opens only while the stored flag is
                // unset.
                AppPrefs.markSavingsInfoShown(getActivity());
                if (futureSavings != 0) {
                    pairItem.setWidth(futureSavings);
                }
            }
            // Index 0 puts the savings row above every row added so far, including the search row
            // that OffersLoadedCallback inserts.
            offerItems.add(0, pairItem);
        } else if (!showSavingsPanel) {
            AppPrefs.markSavingsInfoShown(getActivity());
            // Highlight the first offer of the first offer section
            Offer offer = null;
            if (offerItems != null) {
                for (RowItem item : offerItems) {
                    if (item instanceof OfferSection) {
                        OfferSection section = (OfferSection) item;
                        ArrayList<RowItem> items = section.getItems();
                        // Requires the first section's first row to be an OfferListItem.
                        offer = ((OfferListItem) items.get(0)).getOffer();
                        break;
                    }
                }
            }
            showFirstOffer(offer);
        }
    }

    /**
     * Fills and shows the first-offer panel; it does nothing without a view or an offer. Tapping
     * the card opens the offer and hides the panel, tapping elsewhere on the panel only hides it,
     * and the toggle reports favorite changes.
     */
    private void showFirstOffer(Offer offer) {
        if (rootView != null && offer != null) {

            LinearLayout panel = (LinearLayout) rootView.findViewById(R.id.first_offer_dlg_panel);
            panel.setVisibility(View.VISIBLE);

            RelativeLayout strip = (RelativeLayout) panel.findViewById(R.id.card_strip_container);

            showCampaignText(offer);

            // mutate() gives this view its own drawable state, so recoloring it does not change
            // other views that share the same background resource.
            GradientDrawable border = (GradientDrawable) strip.getBackground().mutate();
            if (offer.getCards().size() > 0) {
                // The first card's color code must be in a form Color.parseColor accepts, such as
                // #RRGGBB, or it throws IllegalArgumentException.
                border.setColor(Color.parseColor((offer.getCards().get(0)).getColorCode()));
            } else {
                border.setColor(ContextCompat.getColor(getActivity(), R.color.default_card_strip_color));
            }

            ImageView offerImage = (ImageView) panel.findViewById(R.id.offer_image);
            CardView cardView = (CardView) panel.findViewById(R.id.card_view);
            cardView.setOnClickListener(new OfferCardClickListener(this, offer, panel));
            showSavingsValue(offer);
            loadOfferImage(offer.getImageUrl(), offerImage, cardView);

            TextView offerTitle = (TextView) panel.findViewById(R.id.offer_title);
            ToggleButton toggleFav = (ToggleButton) panel.findViewById(R.id.toggle_fav);
            toggleFav.setOnCheckedChangeListener(new FavoriteToggleListener(this, offer));
            if (!TextUtils.isEmpty(offer.getOfferTitle())) {
                offerTitle.setText(offer.getOfferTitle());
            }

            TextView cardName = (TextView) panel.findViewById(R.id.card_name);
            ImageView affiliation = (ImageView) panel.findViewById(R.id.affiliation_logo);
            bindCardInfo(offer, cardName, affiliation);

            panel.setOnClickListener(new DismissOnClickListener(this, panel));
        }
    }

    /**
     * Leaves the text unchanged when there is no campaign or when its description is empty.
     */
    private void showCampaignText(Offer offer) {
        TextView campaignText = (TextView) rootView.findViewById(R.id.text);
        Campaign campaign = offer.getCampaign();
        if (campaign != null) {
            String text = campaign.getCampaignDescription();
            if (!TextUtils.isEmpty(text)) {
                campaignText.setText(text);
            }
        }
    }

    /**
     * Opens the offer only when a network is available; otherwise it shows the no-network dialog.
     */
    @Override
    public void onOfferSelected(Offer offer) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())){
            openTasteOffer(offer.getId());
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    private void openTasteOffer(int offerId) {
        Intent intent = new Intent(getActivity(), OfferDetailActivity.class);
        intent.putExtra("extra_offer_id", offerId);
        intent.putExtra("launch_type", OfferLaunch.LaunchType.HOME);
        // Started from the activity with request code 100, so the result goes to the activity's
        // onActivityResult rather than this fragment's.
        getActivity().startActivityForResult(intent, 100);
    }

    /**
     * Sets the static listener, so it replaces the listener for every instance.
     */
    public void onLocationTypeSelected(HomeFragmentListener listener) {
        this.homeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreateView()");
        // rootView is set here, before loadOffers, because the response handlers find their panels
        // through it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        setupToolbar(rootView);
        setToolbarLogo(R.drawable.img_logo, rootView);
        showFab(rootView);
        setupNearbyToolbar(rootView);
        loadOffers(null, true, true);
        setupFab(rootView);
        return rootView;
    }

    /**
     * The search data is used here only as a non-null check; the request takes the cache and
     * progress flags, the current forceRefresh and a new HomeOffersCallback.
     */
    protected void loadOffers(Location location, boolean fetchFromCache, boolean showProgress) {


        OfferSearchData searchData = createSearchData(location);
        if (searchData != null) {
            HomeOffersCallback callback = new HomeOffersCallback(this);
            loadHomeOffers(fetchFromCache, showProgress, forceRefresh, callback);
            // A forced refresh applies to a single request only
            forceRefresh = false;
        }
    }

    private void setupFab(View rootView) {
        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new AddCardFabListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the base class gets a non-null list in onActivityCreated, before any
        // response arrives.
        offerItems = new ArrayList<>();
        // A previous failed load leaves the cache flag set, and new cards (the extra) change the
        // offers; the first request then bypasses the stale state.
        if (openMakeItPersonal() || getActivity().getIntent().getBooleanExtra("new_cards_added", false)) {
            forceRefresh = true;
        }
        clearNewCardsExtra();
        // These subscriptions are removed in onDestroy.
        openSearch();
    }

    @Override
    protected void onOfferUpdateNeeded() {
        forceRefresh = true;
        // A forced reload that still allows cached data, after which the new-cards flag is
        // dropped.
        loadOffers(null, true, true);
        clearNewCardsExtra();
    }


    @Override
    public void onVoucherViewed() {
        // Reloads with a forced refresh and without cache, then opens the vouchers screen.
        forceRefresh = true;
        loadOffers(null, false, true);
        openVouchers();
    }

    @Override
    public void onVoucherDismissed() {
        forceRefresh = true;
        loadOffers(null, false, true);
    }

    @Override
    public void onAddCard() {
        if (homeListener != null) {
            // Forwarded to the listener as a spent-dialog dismissal.
            homeListener.onSpentDialogDismissed();
        }
    }

    /**
     * Shows the savings row only for a positive value; zero or a negative value hides it. It looks
     * up views through rootView, not through the first-offer panel.
     */
    private void showSavingsValue(Offer offer) {
        LinearLayout savingsPanel = (LinearLayout) rootView.findViewById(R.id.savings_info_panel);
        TextView savingsValue = (TextView) rootView.findViewById(R.id.savings_value);
        float savings = offer.getSavingsValue();
        if (savings > 0) {
            savingsPanel.setVisibility(View.VISIBLE);
            savingsValue.setText(DeviceHelper.formatDecimal(savings));
        } else {
            savingsPanel.setVisibility(View.GONE);
        }
    }


    /**
     * Puts a nearby icon in the toolbar's edit-card icon slot; a tap on it becomes a refresh
     * request through onRefreshClicked.
     */
    private void setupNearbyToolbar(View rootView) {
        ImageView iconView = (ImageView) rootView.findViewById(R.id.toolbar_edit_card_icon);
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(R.drawable.ic_nearby);
        setRightIconVisible(rootView, true);
        iconView.setOnClickListener(new NearbyClickListener(this));
    }


    /**
     * Implemented by the host screen.
     */
    public interface HomeFragmentListener {

        void onSignInRequested();

        void onSpentDialogDismissed();

        void onRefreshRequested();

        void onPauseRequested();
    }
}
