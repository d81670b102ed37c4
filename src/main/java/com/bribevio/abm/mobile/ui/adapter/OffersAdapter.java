/*
 * Feeds a RecyclerView of mixed rows (search boxes, titles, offer cards, best-card rows, spending
 * summary, nested horizontal offer lists) from one shared list of RowItem objects. getItemViewType
 * returns each row's own type code, onCreateViewHolder inflates the layout and holder for that
 * code, and onBindViewHolder picks a bind method by holder class and casts the row to the item
 * type that method expects. Images load through Picasso; when a row has no URL the pending request
 * is cancelled and the view cleared, so recycled views never keep another row's picture. Events
 * from nested lists arrive through the OfferListener methods and are forwarded to the
 * OffersListener given at construction. Button labels and the last animated position are kept
 * across bindings, and card count and points are read from UserSession preferences on each bind
 * that needs them.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.squareup.picasso.Picasso;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.BrandManager;
import com.bribevio.abm.mobile.model.Brand;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.ui.CircleBitmapTransformation;
import com.bribevio.abm.mobile.ui.items.BrandCardItem;
import com.bribevio.abm.mobile.ui.items.ButtonItem;
import com.bribevio.abm.mobile.ui.items.HeaderItem;
import com.bribevio.abm.mobile.ui.items.LoadingItem;
import com.bribevio.abm.mobile.ui.items.OfferHolder;
import com.bribevio.abm.mobile.ui.items.ExclusiveOfferItem;
import com.bribevio.abm.mobile.ui.items.OfferLoadingItem;
import com.bribevio.abm.mobile.ui.items.PairItem;
import com.bribevio.abm.mobile.ui.items.RowItem;
import com.bribevio.abm.mobile.ui.items.SectionItem;
import com.bribevio.abm.mobile.ui.items.TitleItem;
import com.bribevio.abm.mobile.ui.items.ReportMissingOfferItem;
import com.bribevio.abm.mobile.ui.items.ToggleItem;
import com.bribevio.abm.mobile.ui.widget.AnyFontTextView;
import com.bribevio.abm.mobile.ui.widget.ClearableEditText;
import com.bribevio.abm.mobile.ui.widget.RoundedBitmapDrawable;
import com.bribevio.abm.mobile.ui.widget.RoundedCornersTransform;
import com.bribevio.abm.mobile.util.DateUtils;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapter for the offers list, binding each row item type to its view holder.
 */
public class OffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements  OfferListAdapter.OfferListener {
    private static final String logTag = OffersAdapter.class.getSimpleName();

    /**
     * Static, so every adapter instance shares it; each constructor call overwrites it from the
     * current context's resources.
     */
    private static String earnLabel;
    /**
     * Also static and rewritten by each constructor; bindExclusiveOffer chooses between this and
     * earnLabel.
     */
    static String redeemLabel;

    private static boolean initialized = false;
    Context context;
    OffersListener listener;

    /**
     * Highest position that has played the slide-in animation; -1 lets position 0 animate first.
     * Only playSlideIn raises it, and setItems does not reset it.
     */
    private int lastAnimatedPosition = -1;

    /**
     * Callbacks to the screen that owns the list; several are reached only through the
     * OfferListener forwarding methods at the end of the class.
     */
    public interface OffersListener {

        void onSearchSubmitted(String searchText, int mode, boolean recommend);

        void onBrandLogoClicked(Brand brand);

        void onAddCard();

        void onSeeAllCards();

        void onOfferSelected(Offer offer);

        void onHomeRefresh();

        void onSavingsChanged(int position, boolean exclusive, int savings);

        void onLocationRefresh();

        void onJoinNow();

        public void onBrandSelected(Brand brand);

        public void onCategorySelected(String category);

        void onToggleFavorite(int position, boolean active);

        void onOfferDetails(final Offer offer);

        void onOfferActivate(final Offer offer);

        void onPositionChanged(int position);

        void onMoreOffers();
    }

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up here only
     * after the caller notifies the adapter.
     */
    private ArrayList<RowItem> items;

    /**
     * The labels are read here rather than at bind time, so a binding never touches string
     * resources for them.
     */
    public OffersAdapter(Context context, ArrayList<RowItem> items, OffersListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

        redeemLabel = this.context.getString(R.string.redeem);
        earnLabel = this.context.getString(R.string.earn);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        stopAnimation(holder.itemView);
    }

    private void stopAnimation(View viewToAnimate) {
        if (viewToAnimate != null) viewToAnimate.clearAnimation();
    }

    /**
     * Animates a row only when it is lower than any row already animated. Example: rows 0 to 4
     * animate while scrolling down; scrolling back to row 2 plays nothing because 2 is not greater
     * than 4.
     */
    private void playSlideIn(View view, int position) {
        if (position > lastAnimatedPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_best_brand));
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        RowItem item = items.get(position);
        return item.getItemType();
    }

    /**
     * Views common to every offer card; the root view must be a CardView because the constructor
     * casts it.
     */
    class BaseOfferHolder extends RecyclerView.ViewHolder {
        public BaseOfferHolder(View v) {
            super(v);
            offerCard = (CardView) v;
            offerImage = (ImageView) v.findViewById(R.id.offer_image);
            brandLogo = (ImageView) v.findViewById(R.id.brand_logo);
            favoriteToggle = (ToggleButton) v.findViewById(R.id.toggle_fav);
            offerTitle = (TextView) v.findViewById(R.id.offer_title);
        }

        protected CardView offerCard;
        protected ImageView offerImage;
        protected ImageView brandLogo;
        protected ToggleButton favoriteToggle;
        protected TextView offerTitle;
    }

    private class LargeOfferHolder extends BaseOfferHolder {
        public LargeOfferHolder(View v) {
            super(v);
            cardName = (TextView) v.findViewById(R.id.card_name);
            affiliationLogo = (ImageView) v.findViewById(R.id.affiliation_logo);
            cardStripContainer = (RelativeLayout) v.findViewById(R.id.card_strip_container);
            // mutate() gives this row its own copy of the background drawable; drawables from the
            // same resource share state, and without it setColor on one strip would recolor strips
            // in other rows.
            cardStripBackground = (GradientDrawable) cardStripContainer.getBackground().mutate();
            onlineOffer = (TextView) v.findViewById(R.id.online_offer);
        }
        private TextView cardName;
        private ImageView affiliationLogo;
        private RelativeLayout cardStripContainer;
        private GradientDrawable cardStripBackground;
        private TextView onlineOffer;
    }

    /**
     * Disabled views do not deliver clicks, so although bindOfferBase still attaches listeners,
     * taps on this card, its image and its favorite toggle have no effect.
     */
    private class TasteOfferHolder extends SmallOfferHolder {
        public TasteOfferHolder(View v) {
            super(v);
            offerCard.setEnabled(false);
            offerImage.setEnabled(false);
            favoriteToggle.setEnabled(false);
        }
    }

    /**
     * Used for view types 3 and 10; type 10 inflates a different layout that must contain the same
     * view ids.
     */
    private class SmallOfferHolder extends BaseOfferHolder {

        public TextView cardName;

        private ImageView affiliationLogo;

        private RelativeLayout cardStripContainer;

        private GradientDrawable cardStripBackground;

        private final LinearLayout savingsInfoPanel;

        private TextView savingsValue;

        public SmallOfferHolder(View v) {
            super(v);
            cardName = (TextView) v.findViewById(R.id.card_name);
            affiliationLogo = (ImageView) v.findViewById(R.id.affiliation_logo);
            cardStripContainer = (RelativeLayout) v.findViewById(R.id.card_strip_container);
            // Same per-row mutate as in LargeOfferHolder, so strip colors stay independent between
            // rows.
            cardStripBackground = (GradientDrawable) cardStripContainer.getBackground().mutate();
            savingsInfoPanel = (LinearLayout) v.findViewById(R.id.savings_info_panel);
            savingsValue = (TextView) v.findViewById(R.id.savings_value);
        }
    }

    /**
     * Row for a brand with its best card; bindCardStrip colors the strip and bindBestCard fills
     * the rest.
     */
    private class BestCardHolder extends BaseOfferHolder {

        private TextView cardName;
        private ImageView affiliationLogo;
        private RelativeLayout cardStripContainer;
        private GradientDrawable cardStripBackground;

        public BestCardHolder(View v) {
            super(v);
            cardName = (TextView) v.findViewById(R.id.card_name);
            affiliationLogo = (ImageView) v.findViewById(R.id.affiliation_logo);
            cardStripContainer = (RelativeLayout) v.findViewById(R.id.card_strip_container);
            cardStripBackground = (GradientDrawable) cardStripContainer.getBackground().mutate();
        }
    }

    class NearbyHolder extends RecyclerView.ViewHolder {
        public NearbyHolder(View v) {
            super(v);
            currentLocName = (TextView) v.findViewById(R.id.current_loc_name);
            locationProgress = (ProgressBar) v.findViewById(R.id.current_loc_progress);
            refreshButton = (ImageButton) v.findViewById(R.id.refresh_loc);
            // The click listener is attached once at creation because it depends on the holder and
            // adapter, not on the bound item.
            refreshButton.setOnClickListener(new SubmitClickListener(this, OffersAdapter.this));
        }
        public TextView currentLocName;
        public ProgressBar locationProgress;
        public ImageButton refreshButton;
    }

    private class MakeItPersonalHolder extends RecyclerView.ViewHolder {
        public MakeItPersonalHolder(View v) {
            super(v);
            card = (CardView) v;
            // A fixed radius of 1.0f set at creation, so the XML value for this card is
            // overridden.
            card.setRadius(1.0f);
            personalButton = (Button) v.findViewById(R.id.make_it_personal_btn);
            personalImageBg = (ImageView) v.findViewById(R.id.make_it_personal_img_bg);
        }
        public CardView card;
        private Button personalButton;
        private ImageView personalImageBg;
    }

    class SpentInfoHolder extends RecyclerView.ViewHolder {
        public SpentInfoHolder(View v) {
            super(v);
            this.root = (LinearLayout) v;
            spentPanel = (FrameLayout) v.findViewById(R.id.spent_panel);
            savedAmount = (TextView) v.findViewById(R.id.saved_amount);
            couldBeSaved = (TextView) v.findViewById(R.id.could_be_saved);
            couldBeSavedLabel = (TextView) v.findViewById(R.id.could_be_saved_label);
            rupeesSymbol1 = (ImageView) v.findViewById(R.id.rupees_symbol_1);
            rupeesSymbol2 = (ImageView) v.findViewById(R.id.rupees_symbol_2);
            couldBeSavedPanel = (LinearLayout) v.findViewById(R.id.could_be_saved_panel);
            saveInfoPanel = (LinearLayout) v.findViewById(R.id.save_info_panel);
            couldBeSavedAmountPanel = (LinearLayout) v.findViewById(R.id.could_be_saved_amount_panel);
            howButton = (Button) v.findViewById(R.id.btn_how);
            divider = v.findViewById(R.id.divider_view);

            // Attached once at creation; bindSpentInfo only toggles visibility and texts, it never
            // replaces this listener.
            root.setOnClickListener(new ResetClickListener(this, OffersAdapter.this));
        }
        public FrameLayout spentPanel;
        public TextView savedAmount;
        public TextView couldBeSaved;
        public TextView couldBeSavedLabel;
        public ImageView rupeesSymbol1;
        public ImageView rupeesSymbol2;
        public LinearLayout couldBeSavedPanel;
        public LinearLayout saveInfoPanel;
        public LinearLayout couldBeSavedAmountPanel;
        public Button howButton;
        public View divider;
        public LinearLayout root;
    }

    private class ReportMissingHolder extends RecyclerView.ViewHolder {
        public ReportMissingHolder(View v) {
            super(v);
            card = (CardView) v;
            reportButton = (Button) v.findViewById(R.id.report_btn);
            reportImageBg = (ImageView) v.findViewById(R.id.report_img_bg);
            // Cast to AnyFontTextView, so the layout must declare this view with that class.
            descBottomText = (AnyFontTextView) v.findViewById(R.id.desc_bottom_text);
        }
        public CardView card;

        private Button reportButton;
        private ImageView reportImageBg;
        private final AnyFontTextView descBottomText;
    }

    private class TextHolder extends RecyclerView.ViewHolder {
        public TextHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }

        TextView text;
    }

    private class CategoryHolder extends RecyclerView.ViewHolder {
        public CategoryHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }

        TextView text;
    }

    class SearchHolder extends RecyclerView.ViewHolder {
        public SearchHolder(View v) {
            super(v);
            searchView = v;
            searchEditText = (ClearableEditText) v.findViewById(R.id.search_edit_text);
            // Editor-action and clear listeners are bound to the holder, not the row, so they are
            // set once here and survive rebinding.
            SearchEditorListener editorListener = new SearchEditorListener(this, OffersAdapter.this);
            searchEditText.setOnEditorActionListener(editorListener);

            ClearTextListener clearListener = new ClearTextListener(this, OffersAdapter.this);
            searchEditText.setListener(clearListener);

        }
        public View searchView;
        public ClearableEditText searchEditText;
    }

    class AutofillSearchHolder extends RecyclerView.ViewHolder {
        public AutofillSearchHolder(View v) {
            super(v);
            autoCompleteText = (AutoCompleteTextView) v.findViewById(R.id.search_edit_text);
            searchBoxIcon = (ImageView) v.findViewById(R.id.search_box_search);

            // The dropdown spans the full screen width in pixels, measured when the holder is
            // created.
            autoCompleteText
                    .setDropDownWidth(context.getResources().getDisplayMetrics().widthPixels);
            // Filtering and the dropdown start only after three characters are typed.
            autoCompleteText.setThreshold(3);
        }

        public AutoCompleteTextView autoCompleteText;
        public ImageView searchBoxIcon;
        /**
         * Remembers the watcher added at the last bind so watchSearchText can remove it before
         * adding a new one.
         */
        private SearchTextWatcher textWatcher;
    }

    private class PlainSearchHolder extends RecyclerView.ViewHolder {
        public PlainSearchHolder(View v) {
            super(v);
            searchView = v;
        }
        public View searchView;
    }

    private class HomeOffersHolder extends RecyclerView.ViewHolder {
        public HomeOffersHolder(View v) {
            super(v);

            // A horizontal list nested in this row, with its own layout manager and adapter
            // created once per holder; binding only swaps the offers it shows.
            offersList = (RecyclerView) v.findViewById(R.id.offers_vertical_list);
            offersList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            offersAdapter = new OfferListAdapter(context);
            offersList.setAdapter(offersAdapter);
        }

        private RecyclerView offersList;

        private OfferListAdapter offersAdapter;
    }

    private class MallOfferHolder extends BaseOfferHolder {
        public MallOfferHolder(View v) {
            super(v);

            mallName = (TextView) v.findViewById(R.id.mall_name);
            statusMessage = (TextView) v.findViewById(R.id.offer_status_message);
            activateButton = (Button) v.findViewById(R.id.activate_btn);
        }

        private TextView mallName;
        private TextView statusMessage;
        private Button activateButton;
    }

    /**
     * Does not extend BaseOfferHolder, so it keeps its own copies of the image, logo and title
     * views and is bound only by bindExclusiveOffer.
     */
    class ExclusiveOfferHolder extends RecyclerView.ViewHolder {
        public ExclusiveOfferHolder(View v) {
            super(v);

            offerImage = (ImageView) v.findViewById(R.id.offer_image);
            brandLogo = (ImageView) v.findViewById(R.id.brand_logo);
            avgRating = (TextView) v.findViewById(R.id.avg_rating);
            offerValidity = (TextView) v.findViewById(R.id.offer_validity);
            offerTitle = (TextView) v.findViewById(R.id.offer_title);
            pointsRequired = (TextView) v.findViewById(R.id.points_required);
            redeemButton = (Button) v.findViewById(R.id.redeem_btn);
            onlineOffer = (TextView) v.findViewById(R.id.online_offer);
           exclusiveBadge = (TextView) v.findViewById(R.id.exclusive_badge);
        }

        public ImageView offerImage;
        public ImageView brandLogo;
        public TextView avgRating;
        public TextView offerValidity;
        public TextView offerTitle;
        public TextView pointsRequired;
        public Button redeemButton;
        public TextView onlineOffer;
        public TextView exclusiveBadge;
    }

    /**
     * Fills a featured-offer card: online badge, offer image, round brand logo, validity, rating,
     * title, points and the redeem or earn button.
     */
    private void bindExclusiveOffer(ExclusiveOfferItem item2, ExclusiveOfferHolder holder) {
        final Offer offer = item2.getFeaturedOffer();

        Brand brand = offer.getBrand();
        if (brand != null) {
            // The badge shows only when the brand's online field equals "Online", compared without
            // case.
            if (brand.isOnline() != null && brand.isOnline().equalsIgnoreCase("Online"))
                holder.onlineOffer.setVisibility(View.VISIBLE);
            else
                holder.onlineOffer.setVisibility(View.GONE);
        }

        if (offer != null && !TextUtils.isEmpty(offer.getImageUrl())) {
            Picasso.with(context).load(offer.getImageUrl()).fit()
                    .centerCrop()
                    .into(holder.offerImage);
        } else {
            // Cancelling before clearing stops a still-running load from a previous binding of
            // this recycled view from landing after the image is cleared.
            Picasso.with(context).cancelRequest(holder.offerImage);
            holder.offerImage.setImageDrawable(null);
        }

        if (offer.getBrand() != null && !TextUtils.isEmpty(offer.getBrand().getThumbnailUrl())) {
            // Background cleared before loading; OfferBackgroundCallback receives the holder and
            // runs when the Picasso load finishes.
            holder.brandLogo.setBackgroundResource(0);
            Picasso.with(context).load(offer.getBrand().getThumbnailUrl())
                    .transform(new CircleBitmapTransformation())
                    .into(holder.brandLogo, new OfferBackgroundCallback(this, holder));
        } else {
            Picasso.with(context).cancelRequest(holder.brandLogo);
            holder.brandLogo.setImageDrawable(null);
            holder.brandLogo.setBackgroundResource(0);
        }

        String validityText = DateUtils.getValidityText(context, offer.getValidity());
        // Validity text may carry HTML markup, so it is rendered through Html.fromHtml; null or
        // empty text hides the field.
        if (validityText != null && !TextUtils.isEmpty(validityText)) {
            holder.offerValidity.setVisibility(View.VISIBLE);
            holder.offerValidity.setText(Html.fromHtml(validityText));
        } else {
            holder.offerValidity.setVisibility(View.GONE);
        }

        String rating = Float.toString(offer.getAverageRating());
        // The rating is shown with a trailing space, for example 4.5f gives "4.5 ".
        holder.avgRating.setText(rating + " ");
        holder.offerTitle.setText(offer.getOfferTitle());

        String pointsMessage = context.getString(R.string.points_required);

        // points_required is a format string whose placeholder receives the offer's points.
        holder.pointsRequired.setText(String.format(pointsMessage, item2.getFeaturedOffer().getPoints()));

        String buttonText;
        // Offers the user can already afford show the redeem label, others the earn label.
        // Example: stored points 800, an offer of 500 gives redeem, one of 1000 gives earn; with
        // no stored points only 0-point offers give redeem.
        if (offer.getPoints() <= getPreferredGmPoints()) {
            buttonText = redeemLabel;
        } else {
            buttonText = earnLabel;
        }
        holder.redeemButton.setText(buttonText);

        if (listener != null) {
            // The chosen label is passed along with the offer so the click handler knows which
            // action the button showed.
            holder.redeemButton.setOnClickListener(new OfferTitleClickListener(this, buttonText, offer));
            holder.offerImage.setOnClickListener(new OfferIdClickListener(this, offer));
        }
    }

    /**
     * Shared offer-card views are bound first, then the mall-only name and the activation
     * controls.
     */
    private void bindMallOffer(OfferLoadingItem offerLoadingItem, MallOfferHolder holder, int position) {
        bindOfferBase(offerLoadingItem, holder, position);
        bindMallName(offerLoadingItem, holder);
        bindMallOfferButton(offerLoadingItem, holder);
    }

    private void bindMallName(OfferLoadingItem offerLoadingItem, MallOfferHolder holder) {
        Offer offer = offerLoadingItem.getOffer();
        String mallName = offer.getMallName();
        if (!TextUtils.isEmpty(mallName)) {
            holder.mallName.setVisibility(View.VISIBLE);
            holder.mallName.setText(mallName);
        } else {
            holder.mallName.setVisibility(View.VISIBLE);
            holder.mallName.setText("");
        }
    }

    /**
     * Inactive offers show the activate button with the activate prompt; active ones hide it and
     * show the activated text.
     */
    private void bindMallOfferButton(OfferLoadingItem offerLoadingItem, MallOfferHolder holder) {
        final Offer offer = offerLoadingItem.getOffer();

        if (!offer.isActive()) {
            holder.activateButton.setVisibility(View.VISIBLE);
            holder.statusMessage.setText(context.getString(R.string.activate_offer));
        } else {
            holder.statusMessage.setText(context.getString(R.string.offer_activated_text));
            holder.activateButton.setVisibility(View.GONE);
        }

        if (listener != null) {
            // Handlers are set only when a listener exists, while the image handler below is
            // attached in every case.
            holder.activateButton.setOnClickListener(new OfferFavoriteClickListener(this, offer));
        }

        holder.offerImage.setOnClickListener(new OfferToggleClickListener(this, offer));
    }

    /**
     * Passing this adapter as listener routes the nested list's events into the OfferListener
     * methods of this class.
     */
    private void bindHomeOffersAdapter(OfferSection section, HomeOffersHolder holder) {
        holder.offersAdapter.setOffers(section.getItems());
        holder.offersAdapter.notifyDataSetChanged();
        holder.offersAdapter.setListener(this);
    }

    private void setHomeOffersListener(OfferSection section, HomeOffersHolder holder) {
        // Clearing first matters because holders are recycled: a listener from the section bound
        // before would otherwise stay attached and keep acting for that section.
        holder.offersList.clearOnScrollListeners();
        holder.offersList.addOnScrollListener(new LoadMoreScrollListener(this, section));
    }

    /**
     * Hides the soft keyboard for the window that holds the given view; flag 0 requests no special
     * hide behaviour.
     */
    void hideKeyboard(View view) {
        InputMethodManager imm =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void bindHomeOffers(OfferSection section, HomeOffersHolder holder) {
        // hand the section's stored position to the list's layout manager
        holder.offersList.getLayoutManager().scrollToPosition(section.getPosition());
    }

    /**
     * An empty title hides the text view instead of leaving a blank line.
     */
    private void bindCategory(SectionItem categoryItem, CategoryHolder holder) {
        String title = categoryItem.getTitle();
        if (!TextUtils.isEmpty(title)) {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(title);
        } else {
            holder.text.setVisibility(View.GONE);
        }
    }

    private void bindText(TitleItem titleItem, TextHolder holder) {
        holder.text.setText(titleItem.getTitle());
    }

    /**
     * A new editor-action listener replaces the previous one on each bind, since a TextView holds
     * just one.
     */
    private void setSearchEditorAction(AutofillSearchHolder holder) {
        SearchEditorActionListener listener = new SearchEditorActionListener(this, holder);
        holder.autoCompleteText.setOnEditorActionListener(listener);
    }

    /**
     * Text watchers accumulate on a view, so the watcher from the previous bind is removed first;
     * otherwise each rebind would add another and every keystroke would be handled several times.
     * The one-slot array is a new shared holder given to each new watcher.
     */
    private void watchSearchText(AutofillSearchHolder holder) {
        String[] searchText = new String[1];
        if (holder.textWatcher != null) {
            holder.autoCompleteText.removeTextChangedListener(holder.textWatcher);
        }
        holder.textWatcher = new SearchTextWatcher(this, searchText, holder);
        holder.autoCompleteText.addTextChangedListener(holder.textWatcher);
    }

    /**
     * ArrayAdapter shows each Brand using its toString() in the text1 view of the dropdown layout.
     */
    void setupAutofillAdapter(AutofillSearchHolder holder, ArrayList<Brand> brands) {
        if (context != null) {
            try {
                ArrayAdapter<Brand> adapter = new ArrayAdapter<>(context,
                        R.layout.card_selection_dropdown_item, R.id.text1,
                        brands);
                holder.autoCompleteText.setAdapter(adapter);

                adapter.notifyDataSetChanged();
                // Filtering right away with the current text makes the dropdown match what is
                // already typed, rather than waiting for the next keystroke.
                adapter.getFilter().filter(holder.autoCompleteText.getText(), null);
                holder.autoCompleteText.setOnItemClickListener(new BrandItemClickListener(this));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A row label, when present, becomes the hint; otherwise the default offers search placeholder
     * is used.
     */
    private void bindSearchHint(HeaderItem headerItem, SearchHolder holder) {
        String hint = headerItem.getLabel();
        if (!TextUtils.isEmpty(hint)) {
            holder.searchEditText.setHint(hint);
        } else {
            String placeHolder = context.getString(R.string.offers_search_placeholder);
            holder.searchEditText.setHint(placeHolder);
        }
    }

    /**
     * Without a network connection nothing is requested and the suggestions stay as they were;
     * otherwise BrandLoadCallback gets the results for this holder.
     */
    void searchAutofill(AutofillSearchHolder holder, String searchText) {
        if (ConnectivityUtils.isNetworkAvailable(context)) {
            BrandManager.getInstance(context).loadBestBrands(searchText, new BrandLoadCallback(this, holder));
        }
    }

    /**
     * Only a non-empty card name or affiliation is applied; affiliation names are mapped to a
     * drawable by DeviceHelper.
     */
    private void bindBestCardText(final Card card, BestCardHolder holder) {
        if (card != null) {
            String cardName = card.getName();
            if (!TextUtils.isEmpty(cardName)) {
                holder.cardName.setText(cardName);
            }
            String affiliationName = card.getAffiliation();
            if (!TextUtils.isEmpty(affiliationName)) {
                int resourceId = DeviceHelper.getAffiliationIcon(affiliationName);
                holder.affiliationLogo.setBackgroundResource(resourceId);
            }
        }
    }

    /**
     * The PairItem height carries the amount spent and its width the amount that could have been
     * saved.
     */
    private void bindSpentInfo(PairItem spentinfoitem, SpentInfoHolder holder) {
        int spentAmount = spentinfoitem.getHeight();
        int savingsAmount = spentinfoitem.getWidth();
        // Zero spent hides the whole widget. Example: spent 1200 and savings 300 show both amounts
        // with the could-be-saved label; savings 0 keeps only the spent amount on the saved
        // background.
        if (spentAmount != 0) {
            holder.root.setVisibility(View.VISIBLE);
            holder.rupeesSymbol1.setVisibility(View.VISIBLE);
            holder.savedAmount.setText(String.valueOf(spentAmount));
            if (savingsAmount != 0) {
                int preferredCardCount = getPreferredCardCount();

                // When savings equal spending and the user has one card, the amount is hidden and
                // an add-card suggestion is shown instead. Example: spent 1200, savings 1200, one
                // card.
                if (savingsAmount == spentAmount && preferredCardCount == 1) {
                    holder.couldBeSavedAmountPanel.setVisibility(View.GONE);
                    String couldBeSavedLabel = context.getString(R.string.add_card_suggestion);
                    holder.couldBeSavedLabel.setText(couldBeSavedLabel);
                    holder.couldBeSavedLabel.setOnClickListener(new ShowHistoryClickListener(this));
                } else {
                    holder.couldBeSavedAmountPanel.setVisibility(View.VISIBLE);
                    String couldBeSavedLabel = context.getString(R.string.could_saved);
                    holder.couldBeSavedLabel.setText(couldBeSavedLabel);
                    holder.couldBeSavedLabel.setOnClickListener(new ShowHelpClickListener(this));
                }


                holder.couldBeSavedPanel.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.rupeesSymbol2.setVisibility(View.VISIBLE);
                holder.couldBeSaved.setText(String.valueOf(savingsAmount));
                holder.saveInfoPanel.setBackgroundResource(R.drawable.ic_widget_bg);
            } else {
                holder.saveInfoPanel.setBackgroundResource(R.drawable.ic_saved_widget_bg);
                holder.couldBeSavedPanel.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }
        } else {
            holder.root.setVisibility(View.GONE);
        }
    }

    /**
     * A checked row means a location lookup is running, so the progress bar replaces the refresh
     * button until the row is bound unchecked.
     */
    private void bindNearby(ToggleItem nearbyItem, NearbyHolder holder) {
        holder.currentLocName.setText(nearbyItem.getLabel());

        if (nearbyItem.isChecked()) {
            holder.refreshButton.setVisibility(View.GONE);
            holder.locationProgress.setVisibility(View.VISIBLE);
        } else {
            holder.refreshButton.setVisibility(View.VISIBLE);
            holder.locationProgress.setVisibility(View.GONE);
        }
    }

    /**
     * The click listener is set on the whole row with the brand, so tapping anywhere on the card
     * uses it.
     */
    private void bindBestCard(BrandCardItem brandCardItem, BestCardHolder holder) {
        Brand brand = brandCardItem.getBrand();

        holder.itemView.setOnClickListener(new BrandClickListener(this, brand));

        Card card = brandCardItem.getCard();

        bindBrandLogo(brand, holder);

        bindBestCardText(card, holder);
    }

    /**
     * A null brand leaves the logo untouched; a brand without a thumbnail cancels any load and
     * clears it.
     */
    private void bindBrandLogo(Brand brand, BestCardHolder holder) {
        if (brand != null) {

            if (!TextUtils.isEmpty(brand.getThumbnailUrl())) {
                Picasso.with(context).load(brand.getThumbnailUrl())
                        .into(holder.brandLogo);
            } else {
                Picasso.with(context).cancelRequest(holder.brandLogo);
                holder.brandLogo.setImageDrawable(null);
            }
        }
    }

    /**
     * The color code must be a string Color.parseColor accepts, such as "#RRGGBB"; a null code or
     * null card uses the default strip color.
     */
    private void bindCardStrip(Card card, BestCardHolder holder) {
        if (card != null && card.getColorCode() != null) {
            holder.cardStripBackground.setColor(Color.parseColor(card.getColorCode()));
        } else {
            holder.cardStripBackground.setColor(ContextCompat.getColor(context, R.color.default_card_strip_color));
        }
    }

    private void bindMakeItPersonalLayout(MakeItPersonalHolder holder) {
    }


    /**
     * Only the first card in the offer's list is shown; with no cards the name, logo and strip
     * keep their current contents.
     */
    private void bindSmallCard(OfferHolder offerHolder, SmallOfferHolder dh) {
        ArrayList<Card> cards = offerHolder.getOffer().getCards();
        if (cards != null && !cards.isEmpty()) {
            Card card = cards.get(0);
            dh.cardName.setText(card.getName());
            int resourceId = DeviceHelper.getAffiliationIcon(card.getAffiliation());
            // An icon id of 0 means no drawable matched the affiliation, so a warning is logged
            // and the logo is left as it was.
            if (resourceId > 0) {
                dh.affiliationLogo.setImageDrawable(ContextCompat.getDrawable(context, resourceId));
            } else {
                Logger.warn(logTag, "Resource not found for affliation: " + card.getAffiliation());
            }

            if (card.getColorCode() != null) {
                dh.cardStripBackground.setColor(Color.parseColor(card.getColorCode()));
            } else {
                dh.cardStripBackground.setColor(ContextCompat.getColor(context, R.color.default_card_strip_color));
            }
        }
    }

    /**
     * Savings and card views are bound before the shared offer views; none of the three depends on
     * another's result.
     */
    private void bindSmallOffer(OfferHolder offerHolder, SmallOfferHolder holder, int position) {
        bindSavingsInfo(holder, offerHolder.getOffer());
        bindSmallCard(offerHolder, holder);
        bindOfferBase(offerHolder, holder, position);
    }

    private void bindSavingsInfo(SmallOfferHolder dh, Offer offer) {
        // Only a positive savings value shows the panel, formatted through
        // DeviceHelper.formatDecimal; zero or negative hides it.
        if (offer.getSavingsValue() > 0) {
            dh.savingsInfoPanel.setVisibility(View.VISIBLE);
            dh.savingsValue.setText(DeviceHelper.formatDecimal(offer.getSavingsValue()));
        } else {
            dh.savingsInfoPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The same first-card logic as bindSmallCard, plus the online badge, which is updated only
     * when the offer has at least one card.
     */
    private void bindLargeOffer(OfferHolder offerHolder, LargeOfferHolder bh, int position) {
        bindOfferBase(offerHolder, bh, position);

        Offer offer = offerHolder.getOffer();

        ArrayList<Card> cards = offer.getCards();
        if (cards != null && !cards.isEmpty()) {
            Card card = cards.get(0);
            bh.cardName.setText(card.getName());
            int resourceId = DeviceHelper.getAffiliationIcon(card.getAffiliation());
            if (resourceId > 0) {
                bh.affiliationLogo.setImageDrawable(ContextCompat.getDrawable(context, resourceId));
            } else {
                Logger.warn(logTag, "Resource not found for affliation: " + card.getAffiliation());
            }

            if (card.getColorCode() != null) {
                bh.cardStripBackground.setColor(Color.parseColor(card.getColorCode()));
            } else {
                bh.cardStripBackground.setColor(ContextCompat.getColor(context, R.color.default_card_strip_color));
            }
            Brand brand = offer.getBrand();
            if (brand != null  && brand.isOnline()!=null &&brand.isOnline().equalsIgnoreCase("Online"))
                bh.onlineOffer.setVisibility(View.VISIBLE);
            else
                bh.onlineOffer.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views every offer card shares; position is kept by the favorite listener so the
     * change can be reported for that row.
     */
    private void bindOfferBase(final OfferHolder oh, BaseOfferHolder dh, int position) {

        final Offer offer = oh.getOffer();

        bindOfferImage(oh, dh);

        if (offer.getBrand() != null && !TextUtils.isEmpty(offer.getBrand().getThumbnailUrl())) {
            // Background cleared before the load; the transparent placeholder keeps the previous
            // row's logo from showing while the new one loads.
            dh.brandLogo.setBackgroundResource(0);
            Picasso.with(context).load(offer.getBrand().getThumbnailUrl())
                    .placeholder(android.R.color.transparent)
                    .transform(new CircleBitmapTransformation())
                    .into(dh.brandLogo, new FooterBackgroundCallback(this, dh));
        } else {
            Picasso.with(context).cancelRequest(dh.brandLogo);
            dh.brandLogo.setImageDrawable(null);
            dh.brandLogo.setBackgroundResource(0);
        }

        // lower the noise of change checked listener being fire after
        dh.favoriteToggle.setOnCheckedChangeListener(null);

        // Set while no listener is attached, so restoring the saved state does not fire the
        // listener attached below.
        dh.favoriteToggle.setChecked(offer.isFavorite());

        dh.offerTitle.setText(offer.getOfferTitle());

        if (listener != null) {
            dh.offerImage.setOnClickListener(new OfferSelectClickListener(this, offer));
            dh.favoriteToggle.setOnCheckedChangeListener(new OfferCheckedListener(this, position, offer));
        }


    }

    /**
     * On API 21 and above CardView clips its content to rounded corners, so the image loads
     * plainly. Below that it does not, so corner-overlap padding is turned off and the image is
     * rounded with the top corner radius to match the card.
     */
    protected void bindOfferImage(OfferHolder oh, BaseOfferHolder dh) {
        int defaultCornerRadius = (int)context.getResources().getDimension(R.dimen.card_strip_corner_radius_top);

        final String imageUrl = oh.getOffer().getImageUrl();

        if (!TextUtils.isEmpty(imageUrl)) {
            if (Build.VERSION.SDK_INT >= 21) {
                Picasso.with(context).load(imageUrl).fit()
                        .centerCrop()
                        .into(dh.offerImage);
            } else {
                dh.offerCard.setPreventCornerOverlap(false);
                Picasso.with(context).load(imageUrl)
                        .transform(new RoundedCornersTransform(defaultCornerRadius, 0))
                        .fit()
                        .centerCrop()
                        .into(dh.offerImage);
            }
        } else {
            // Same cancel-then-clear order as the logos, so a late load from an earlier binding
            // does not reappear.
            Picasso.with(context).cancelRequest(dh.offerImage);
            dh.offerImage.setImageDrawable(null);
        }
    }

    /**
     * The whole search row is a button here; the ButtonItem itself is not read.
     */
    private void bindSearchClick(ButtonItem buttonItem, PlainSearchHolder holder) {
        if (listener != null) {
            holder.searchView.setOnClickListener(new RefreshClickListener(this));
        }
    }

    private void bindReportMissingCard(ReportMissingOfferItem reportItem, ReportMissingHolder holder) {
        bindReportMissingBackground(holder);

        String title = reportItem.getTitle();
        // An empty title hides the bottom text rather than showing an empty line.
        if (TextUtils.isEmpty(title)) {
            holder.descBottomText.setVisibility(View.GONE);
        } else {
            holder.descBottomText.setVisibility(View.VISIBLE);
            holder.descBottomText.setText(title);
        }
        if (listener != null) {
            holder.reportButton.setOnClickListener(new ShowAllClickListener(this));
        }
    }

    /**
     * From API 21 the card clips its content, so the plain resource works. Below that the bitmap
     * is rounded by hand and corner-overlap padding is turned off. setBackground exists from API
     * 16; older versions need setBackgroundDrawable.
     */
    private void bindReportMissingBackground(ReportMissingHolder holder) {
        if (Build.VERSION.SDK_INT >= 21) {
            holder.reportImageBg.setBackgroundResource(R.drawable.img_reportmissing_card_bg);
        } else {
            RoundedBitmapDrawable roundedDrawable = loadRoundedImage(R.drawable.img_reportmissing_card_bg);

            holder.card.setPreventCornerOverlap(false);

            if (Build.VERSION.SDK_INT >= 16) {
                holder.reportImageBg.setBackground(roundedDrawable);
            } else {
                holder.reportImageBg.setBackgroundDrawable(roundedDrawable);
            }
        }
    }

    private void bindMakeItPersonalCard(LoadingItem loadingItem, MakeItPersonalHolder holder) {
        bindMakeItPersonalLayout(holder);
        if (listener != null) {
            holder.personalButton.setOnClickListener(new SearchHeaderListener(this));
        }
    }

    /**
     * Decodes the full resource bitmap on each call and rounds it with the CardView corner radius.
     */
    private RoundedBitmapDrawable loadRoundedImage(int resId){
        final Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
        float cornerRadius = context.getResources().getDimension(R.dimen.cardview_corner_radius);
        return new RoundedBitmapDrawable(bmp, cornerRadius, 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case 1:
                View textView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_offers_text, parent, false);
                holder =  new TextHolder(textView);
                break;
            case 2:
                View plainSearchView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search, parent, false);
                holder =  new PlainSearchHolder(plainSearchView);
                break;
            case 3:
                View smallCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_offer_small, parent, false);
                holder =  new SmallOfferHolder(smallCard);
                break;
            case 4:
                View largeCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_offer_large, parent, false);
                holder =  new LargeOfferHolder(largeCard);
                break;
            case 5:
                View personalCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_make_it_personal, parent, false);
                holder =  new MakeItPersonalHolder(personalCard);
                break;
            case 6:
                View nearbyCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_nearby, parent, false);
                holder =  new NearbyHolder(nearbyCard);
                break;
            case 7:
                View reportMissingCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_report_missing, parent, false);
                holder =  new ReportMissingHolder(reportMissingCard);
                break;
            case 8:
                View searchView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search, parent, false);
                holder =  new SearchHolder(searchView);
                break;

            case 9:
                View tasteCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_offer_small, parent, false);
                holder =  new TasteOfferHolder(tasteCard);
                break;

            case 10:
                View smallTasteCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_taste_offer_small, parent, false);
                holder =  new SmallOfferHolder(smallTasteCard);
                break;

            case 11:
                View featuredCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_exclusive_offer, parent, false);
                holder =  new ExclusiveOfferHolder(featuredCard);
                break;

            case 12:
                View mallOfferCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mall_offer, parent, false);
                holder =  new MallOfferHolder(mallOfferCard);
                break;

            case 15:
                View homeOffersCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_offers, parent, false);
                holder =  new HomeOffersHolder(homeOffersCard);
                break;

            case 16:
                View category = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category_text, parent, false);
                holder =  new CategoryHolder(category);
                break;

            case 17:
                View spentInfo = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_spent_info, parent, false);
                holder =  new SpentInfoHolder(spentInfo);
                break;

            case 18:
                View bestCardOffer = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_best_card_offer, parent, false);
                holder =  new BestCardHolder(bestCardOffer);
                break;

            case 19:
                View autofillSearch = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_autofill_search, parent, false);
                holder =  new AutofillSearchHolder(autofillSearch);
                break;

            default:
                throw new RuntimeException("there is no type that matches the type " + viewType + " make sure your using types correctly");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RowItem item = items.get(position);

        if (holder instanceof TextHolder) {
            bindText((TitleItem) item, (TextHolder) holder);
        } else if (holder instanceof SearchHolder) {
            bindSearchHint((HeaderItem) item, (SearchHolder) holder);
        } else if (holder instanceof PlainSearchHolder) {
            bindSearchClick((ButtonItem) item, (PlainSearchHolder) holder);
        } else if (holder instanceof TasteOfferHolder) {
            bindSmallOffer((OfferHolder) item, (SmallOfferHolder) holder, position);
        } else if (holder instanceof SmallOfferHolder) {
            bindSmallOffer((OfferHolder) item, (SmallOfferHolder) holder, position);
        } else if (holder instanceof LargeOfferHolder) {
            bindLargeOffer((OfferHolder) item, (LargeOfferHolder) holder, position);
        } else if (holder instanceof MakeItPersonalHolder) {
            bindMakeItPersonalCard((LoadingItem) item, (MakeItPersonalHolder) holder);
        } else if (holder instanceof NearbyHolder) {
            bindNearby((ToggleItem) item, (NearbyHolder) holder);
        } else if (holder instanceof ReportMissingHolder) {
            bindReportMissingCard((ReportMissingOfferItem) item, (ReportMissingHolder) holder);
        } else if (holder instanceof MallOfferHolder) {
            bindMallOffer((OfferLoadingItem) item, (MallOfferHolder) holder, position);
        } else if (holder instanceof ExclusiveOfferHolder) {
            bindExclusiveOffer((ExclusiveOfferItem) item, (ExclusiveOfferHolder) holder );
        } else if (holder instanceof HomeOffersHolder) {
            // Order matters: offers are set first, the scroll listener is replaced next, and only
            // then does the list scroll to the section's saved position.
            OfferSection is = (OfferSection) item;
            HomeOffersHolder ohh = (HomeOffersHolder) holder;

            bindHomeOffersAdapter(is, ohh);

            setHomeOffersListener(is, ohh);

            bindHomeOffers(is, ohh);
        } else if (holder instanceof CategoryHolder) {
            bindCategory((SectionItem) item, (CategoryHolder) holder);
        } else if (holder instanceof SpentInfoHolder) {
            bindSpentInfo((PairItem) item, (SpentInfoHolder) holder);
        } else if (holder instanceof BestCardHolder) {
            BrandCardItem brandCardItem = (BrandCardItem) items.get(position);
            BestCardHolder bestCardHolder = (BestCardHolder) holder;
            bindBestCard(brandCardItem, bestCardHolder);
            // Only best-card rows get a strip color from bindCardStrip, and only they animate in,
            // once per new lowest position.
            bindCardStrip(brandCardItem.getCard(), bestCardHolder);
            playSlideIn(bestCardHolder.itemView, position);
        } else if (holder instanceof AutofillSearchHolder) {
            // All three listeners are rebuilt on each bind, so they always refer to the current
            // holder.
            AutofillSearchHolder ash = (AutofillSearchHolder) holder;
            setSearchEditorAction(ash);
            watchSearchText(ash);
            setSearchBoxClick(ash);
        }
    }

    private void setSearchBoxClick(AutofillSearchHolder holder) {
        holder.searchBoxIcon.setOnClickListener(new SearchClearListener(this, holder));
    }

    /**
     * Replaces the list reference without notifying; the caller must call a notify method
     * afterwards or RecyclerView keeps drawing the old counts.
     */
    public void setItems(ArrayList<RowItem> items) {
        this.items = items;
    }

    /**
     * This method and the ones below receive OfferListener events from the nested lists and pass
     * them on, each under its own OffersListener name, doing nothing when no listener was given.
     */
    @Override
    public void onOfferClicked(Offer offer) {
        if (listener != null) {
            listener.onOfferSelected(offer);
        }
    }

    @Override
    public void onActivationChanged(int position, boolean active) {
        if (listener != null) {
            listener.onToggleFavorite(position, active);
        }
    }

    @Override
    public void onRedeemClicked(String searchText, int mode, boolean recommend) {
        if (listener != null) {
            listener.onSearchSubmitted(searchText, mode, recommend);
        }
    }

    @Override
    public void onFavoriteChanged(int position, boolean exclusive, int savings) {
        if (listener != null) {
            listener.onSavingsChanged(position, exclusive, savings);
        }
    }

    @Override
    public void onActivateClicked(Offer offer) {
        if (listener != null) {
            listener.onOfferActivate(offer);
        }
    }

    @Override
    public void onDetailsClicked(int page) {
        if (listener != null) {
            listener.onPositionChanged(page);
        }
    }

    @Override
    public void onDistanceClicked(Offer offer) {
        if (listener != null) {
            listener.onOfferDetails(offer);
        }
    }

    /**
     * Falls back to 1 when there are no prefs or the stored value cannot be read. A missing key
     * unboxes null, throws NullPointerException inside the try, and ends in that fallback.
     */
    private int getPreferredCardCount() {
        HashMap<String, Object> prefs = (HashMap<String, Object>) UserSession.getPrefs(context);
        if (prefs != null) {
            try {
                return (Integer) prefs.get("pref_num_of_cards");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    /**
     * Returns 0 when prefs are missing or the key is absent; the stored value is cast directly to
     * int.
     */
    private int getPreferredGmPoints() {
        Map<String, Object> userPrefs = UserSession.getPrefs(context);

        int gmPoints = 0;
        if (userPrefs != null) {
            if (userPrefs.containsKey("pref_gm_points")) {
                gmPoints = (int) userPrefs.get("pref_gm_points");
            }
        }

        return gmPoints;
    }
}
