/*
 * Shows the best card for one brand's top offer. onCreateView sets up the toolbar, hides the
 * content area and wires the search box. It then reads the launching intent and asks ApiManager
 * for the offer detail, passing a BestBrandsCallback that holds this fragment and the root view.
 * showBestBrands fills the layout from the first offer and its first card, or shows the no-offers
 * text instead. The search box is an AutoCompleteTextView: loadBrand asks BrandManager for brands,
 * and setBrandSuggestions puts them in the box's drop-down.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.BrandManager;
import com.bribevio.abm.mobile.model.BestBrands;
import com.bribevio.abm.mobile.model.Brand;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.widget.RoundedCornersTransform;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

public class BestCardDetailFragment extends BaseFragment {

    /**
     * Assigned in setupSearch. It must be set before configureDropDown or setBrandSuggestions use
     * it.
     */
    AutoCompleteTextView searchEditText;
    private LinearLayout contentLayout;
    private TextView noOffersView;
    /**
     * Holds the last list passed to setBrandSuggestions, which is the same list the drop-down
     * adapter shows.
     */
    private ArrayList<Brand> brands;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_best_card_detail, container, false);

        // bindViews must run before any result arrives, because showNoOffers and bindCardDetails
        // both use contentLayout and noOffersView.
        setupHeader(view);
        bindViews(view);
        setupSearch(view);

        loadFromIntent(view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Nothing to list here: the brand's card is loaded from the intent in onCreateView.
     */
    @Override
    protected void loadItems() {
    }

    @Override
    public void onVoucherViewed() {
    }

    @Override
    public void onVoucherDismissed() {
    }

    /**
     * The drop-down is as wide as the screen in pixels, and is shifted 10 px right and 5 px down
     * from the text box.
     */
    private void configureDropDown() {
        searchEditText.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
        searchEditText.setDropDownHorizontalOffset(10);
        searchEditText.setDropDownVerticalOffset(5);
    }


    /**
     * Fills the box from the intent's "extra_search_text", puts the cursor at the end and shows
     * the clear icon. If the intent exists but has no text, the box is left as it is. Only a null
     * intent resets the text and shows the search icon.
     */
    private void setSearchText(EditText editText, ImageView clearView) {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            String searchText = intent.getStringExtra("extra_search_text");
            if (!TextUtils.isEmpty(searchText)) {
                editText.setText(searchText);
                editText.setSelection(editText.length());
                clearView.setImageResource(R.drawable.ic_searchbox_clear);
            }
        } else {
            editText.setText("");
            clearView.setImageResource(R.drawable.ic_searchbox_search);
        }
    }

    /**
     * A null result from the request is shown as "no offers" rather than as an error.
     */
    void showBestBrands(BestBrands bestBrands, View view) {
        if (bestBrands != null) {
            bindCardDetails(bestBrands, view);

        } else {
            showNoOffers();
        }
    }

    /**
     * Loads the brand logo as a circle and sizes the image container. The container is 215 dp high
     * when the offer has an image URL and 50 dp high when it has none.
     */
    private void bindOfferCard(Offer offer, View view) {

        ImageView brandLogo = (ImageView) view.findViewById(R.id.brand_logo);
        final ImageView offerImage = (ImageView) view.findViewById(R.id.offer_image);
        CardView cardView = (CardView) view.findViewById(R.id.ofr_card);
        final RelativeLayout imageParent = (RelativeLayout) view.findViewById(R.id.offer_container);

        Brand brand = offer.getBrand();
        String imageUrl = offer.getImageUrl();

        // When there is no brand or no thumbnail URL, the logo view keeps its layout defaults and
        // gets no white stroke background.
        if (brand != null && brand.getThumbnailUrl() != null) {
            Picasso.with(getActivity()).load(brand.getThumbnailUrl())
                    .transform(new CircleBitmapTransformation())
                    .into(brandLogo);
            brandLogo.setBackgroundResource(R.drawable.rounded_stroke_white);
        }

        // The whole image branch is skipped when the fragment is detached (getActivity() is null), so the
        // 215 dp height is not applied in that case.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (getActivity() != null) {
                final int groupCardHeight = (int) DeviceHelper.dpToPx(getActivity(), 215.0F);
                ViewGroup.LayoutParams parentLayoutParams = imageParent.getLayoutParams();
                parentLayoutParams.height = groupCardHeight;
                parentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // cornerRadius is only used in the pre-Lollipop branch, where Picasso rounds the
                // bitmap itself.
                final int cornerRadius = (int)getResources().getDimension(R.dimen.home_offers_corner_radius);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Picasso.with(getActivity())
                            .load(imageUrl)
                            .fit()
                            .centerCrop()
                            .into(offerImage);
                }
                else {
                    // Below Lollipop, the CardView's corner-overlap padding is turned off and the
                    // rounding comes from RoundedCornersTransform with this radius.
                    cardView.setPreventCornerOverlap(false);
                    Picasso.with(getActivity())
                            .load(imageUrl)
                            .transform(new RoundedCornersTransform(cornerRadius,0))
                            .fit()
                            .centerCrop()
                            .into(offerImage);
                }

                Picasso.with(getActivity())
                        .load(imageUrl)
                        .fit()
                        .centerCrop()
                        .into(offerImage);
            }
        }
        else {
            // With no image URL, the container shrinks to 50 dp and no image is loaded into
            // offerImage.
            final int groupCardHeight = (int) DeviceHelper.dpToPx(getActivity(), 50.0F);
            ViewGroup.LayoutParams parentLayoutParams = imageParent.getLayoutParams();
            parentLayoutParams.height = groupCardHeight;
            parentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        }
    }

    /**
     * A non-empty search string takes priority. In that case the request sends the text with brand
     * id -1; otherwise it sends a null search with the given brandId. The progress dialog is shown
     * before the request is made. When offline, only the no-network dialog (flag false) is shown
     * and no request is made.
     */
    void loadBrandOffers(String search,int brandId, View view) {

        final boolean connected = ConnectivityUtils.isNetworkAvailable(getActivity());

        if (connected) {

            DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading));

            BestBrandsCallback callback = new BestBrandsCallback(this,view);

            if (!TextUtils.isEmpty(search)) {
                ApiManager.getInstance(getActivity()).loadBestCardOfferDetail(getActivity(), search, -1, callback);
            }
            else {
                ApiManager.getInstance(getActivity()).loadBestCardOfferDetail(getActivity(), null, brandId, callback);
            }

        } else {

            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    /**
     * Creates a new adapter each call, and rows show each Brand's toString(). The list is filtered
     * at once against the text already in the box, so the suggestions match what was typed before
     * the brands arrived.
     */
    void setBrandSuggestions(ArrayList<Brand> brands) {
        this.brands = brands;

        ArrayAdapter<Brand> adapter = new ArrayAdapter<Brand>(getActivity(), R.layout.card_selection_dropdown_item, R.id.text1, brands);
        searchEditText.setAdapter(adapter);
        adapter.getFilter().filter(searchEditText.getText(), null);
        searchEditText.setOnItemClickListener(new BrandItemClickListener(this));
    }

    /**
     * Shows the "no offers found" text in place of the content area.
     */
    private void showNoOffers() {

        contentLayout.setVisibility(View.GONE);
        noOffersView.setVisibility(View.VISIBLE);
    }

    /**
     * Only the first offer and its first card are shown. A null or empty offer list, a null first
     * offer, or a null or empty card list shows "no offers". A null first card shows the error
     * dialog instead. The content area is made visible only when a card is present.
     */
    private void bindCardDetails(BestBrands bestBrands, View view) {

        TextView cashback, giftCards;
        TextView cardName, savingsReward;
        ImageView cardAffiliation;

        cashback = (TextView) view.findViewById(R.id.savings_cashback);
        savingsReward = (TextView) view.findViewById(R.id.savings_details_reward);
        giftCards = (TextView) view.findViewById(R.id.savings_details_free_gifts);
        cardName = (TextView) view.findViewById(R.id.card_name);
        cardAffiliation = (ImageView) view.findViewById(R.id.affiliation_logo);

        TextView savingsMoneySaved = (TextView) view.findViewById(R.id.savings_money_saved);
        RelativeLayout cardStrip = (RelativeLayout) view.findViewById(R.id.card_strip_container);
        // mutate() gives this view its own copy of the drawable, so setting the card colour does
        // not change other views built from the same background. The cast requires the strip's
        // background to be a GradientDrawable.
        GradientDrawable bg = (GradientDrawable) cardStrip.getBackground().mutate();

        ArrayList<Offer> offers = bestBrands.getBestBrands();

        if (offers != null && offers.size()>0) {

            Offer offer = offers.get(0);
            if (offer != null) {

                // The offer image and logo are bound before the cards are checked, so they are set
                // even when the screen then switches to "no offers".
                bindOfferCard(offer,view);

                ArrayList<Card> cards = offer.getCards();

                if (cards != null && cards.size() > 0) {

                    Card card = cards.get(0);
                    if (card != null) {

                        contentLayout.setVisibility(View.VISIBLE);
                        noOffersView.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(card.getName())) {
                            cardName.setText(card.getName());
                        }

                        if (!TextUtils.isEmpty(card.getAffiliation())) {
                            cardAffiliation.setBackgroundResource(DeviceHelper.getAffiliationIcon(card.getAffiliation()));
                        }
                        cashback.setText(DeviceHelper.formatDecimal(card.getCashback()));
                        savingsReward.setText(DeviceHelper.formatDecimal(card.getRewardPoint()));
                        giftCards.setText(DeviceHelper.formatDecimal(card.getFreeGifts()));
                        // The saved amount is shown with the Indian rupee sign in front, for
                        // example "₹" followed by the formatted savings value.
                        savingsMoneySaved.setText("\u20b9" + DeviceHelper.formatDecimal(offer.getSavingsValue()));
                        if (card.getColorCode() != null) {
                            // Color.parseColor accepts forms such as "#RRGGBB". A code it cannot
                            // parse throws IllegalArgumentException.
                            bg.setColor(Color.parseColor(card.getColorCode()));
                        }
                    }
                    else {
                        showNetworkError();
                    }
                } else {
                    showNoOffers();
                }

            } else {
                showNoOffers();
            }
        } else {
            showNoOffers();
        }
    }

    /**
     * Uses the window token of the given view. HIDE_NOT_ALWAYS hides the keyboard unless it was
     * opened explicitly by the user.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Does nothing while the fragment is detached. Otherwise the brand list for this search comes
     * back through BrandListCallback.
     */
    void loadBrand(final String search) {

        if (getActivity() != null) {
            BrandManager manager = BrandManager.getInstance(getActivity());
            BrandListCallback callback = new BrandListCallback(this);
            manager.loadBestBrands(search, callback);
        }
    }

    /**
     * Searches by text only: the brand id sent is -1.
     */
    void loadOffers(String text,View view) {
        loadBrandOffers(text,-1,view);
    }

    private void showNetworkError() {
        DialogUtils.showErrorDialog(getActivity(), true);
    }

    /**
     * The content area starts hidden and is shown only once a card has been bound.
     */
    private void bindViews(View view) {

        contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        contentLayout.setVisibility(View.GONE);
        noOffersView = (TextView) view.findViewById(R.id.no_offers_found);
    }

    private void setupHeader(View view) {
        setupToolbar(view);
        setToolbarTitle(getString(R.string.knw_ur_best_card), view);

        setHomeEnabled(true);
    }

    /**
     * Looks for the search source in this order: "extra_search_text", then a parcelable "brand",
     * then an int "brandId" where -1 means absent. For example, an intent with no text, no brand
     * and brandId 42 leads to loadBrandOffers(null, 42, view). When none of the three is present,
     * no request is made and the content stays hidden.
     */
    private void loadFromIntent(View view) {

        if (getActivity() != null) {

            Intent intent = getActivity().getIntent();

            if (intent != null) {

                String name = intent.getStringExtra("extra_search_text");
                if (!TextUtils.isEmpty(name)) {

                    // Connectivity is checked here with dialog flag true. loadBrandOffers checks
                    // again and uses flag false, so this path shows the flag-true dialog.
                    if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
                        loadBrandOffers(name,-1,view);
                    } else {
                        ConnectivityUtils.showNoNetworkDialog(getActivity(), true);
                    }
                }
                else {

                    Brand brand = intent.getParcelableExtra("brand");
                    if (brand != null) {
                        loadBrandOffers(null,brand.getId(),view);
                    } else {
                        int brandId = intent.getIntExtra("brandId", -1);
                        if (brandId != -1) {
                            loadBrandOffers(null,brandId,view);
                        }
                    }
                }
            }
        }
    }

    /**
     * setThreshold(3) means suggestions appear only after three characters are typed. The clear
     * button is shared by the text watcher, which changes its icon, and by its own click listener.
     */
    private void setupSearch(View view) {

        searchEditText = (AutoCompleteTextView) view.findViewById(R.id.search_edit_text);
        configureDropDown();
        searchEditText.setThreshold(3);

        final ImageView clearButton = (ImageView) view.findViewById(R.id.search_box_search);

        setSearchText(searchEditText, clearButton);

        TextView.OnEditorActionListener listener = new BrandSearchEditorListener(this,view);

        searchEditText.setOnEditorActionListener(listener);

        // A one-element array gives SearchTextWatcher a mutable slot that it can keep between text
        // changes.
        final String[] key = new String[1];
        searchEditText.addTextChangedListener(new SearchTextWatcher(this, key, clearButton));
        clearButton.setOnClickListener(new SearchClearClickListener(this, view, clearButton));
    }

}
