/*
 * Renders an offer's detail screen as a RecyclerView list built from mixed ViewTypeProvider items.
 * Each item's integer view type chooses both the layout inflated in onCreateViewHolder and the
 * model class the item is cast to in onBindViewHolder. Binding copies model values into the
 * holder's views and wires clicks and toggles in one of two ways: to small listener objects, or
 * back to this adapter. When they come back here, onClick and onCheckedChanged read the data from
 * view tags and forward it to the hosting OfferActionListener. The host context must implement
 * that interface, and updateItems swaps the item list and the hidden-position list together before
 * redrawing every row.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.LocationData;
import com.bribevio.abm.mobile.model.OfferTypeActivateButton;
import com.bribevio.abm.mobile.model.OfferTypeShowMap;
import com.bribevio.abm.mobile.model.Review;
import com.bribevio.abm.mobile.model.listitem.AddressItem;
import com.bribevio.abm.mobile.model.listitem.CounterItem;
import com.bribevio.abm.mobile.model.listitem.DateRangeItem;
import com.bribevio.abm.mobile.model.listitem.DetailItem;
import com.bribevio.abm.mobile.model.listitem.FavouriteItem;
import com.bribevio.abm.mobile.model.listitem.LabelItem;
import com.bribevio.abm.mobile.model.listitem.LocationSearchItem;
import com.bribevio.abm.mobile.model.listitem.MeasureItem;
import com.bribevio.abm.mobile.model.listitem.NoteItem;
import com.bribevio.abm.mobile.model.listitem.OptionItem;
import com.bribevio.abm.mobile.model.listitem.PersonNameItem;
import com.bribevio.abm.mobile.model.listitem.PlaceLocation;
import com.bribevio.abm.mobile.model.listitem.PriceItem;
import com.bribevio.abm.mobile.model.listitem.PromoItem;
import com.bribevio.abm.mobile.model.listitem.ReviewListItem;
import com.bribevio.abm.mobile.ui.items.FloatMetricsItem;
import com.bribevio.abm.mobile.ui.items.TwoLineItem;
import com.bribevio.abm.mobile.ui.widget.CustomEditTextWatcher;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.UserSession;

import java.util.ArrayList;
import java.util.Map;

/**
 * Serves as its own click and checked-change listener for rows whose data travels in view tags.
 * Rows that need a whole model item get a dedicated listener object instead.
 */
public class OfferDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private String logTag = OfferDetailAdapter.class.getSimpleName();
    /**
     * Positions index straight into this list, and each element's getViewType must be one of the
     * cases handled in onCreateViewHolder and onBindViewHolder.
     */
    ArrayList<ViewTypeProvider> items;
    /**
     * Set to the same object as context, cast to the callback interface.
     */
    OfferActionListener listener;
    private Context context;
    /**
     * Built once from the context and reused for every row layout.
     */
    private LayoutInflater inflater;
    /**
     * The shown code reads only the size of this list, to shrink the reported row count.
     */
    private ArrayList<Integer> hiddenPositions;

    /**
     * The context must implement OfferActionListener, or the cast in this constructor throws
     * ClassCastException.
     */
    public OfferDetailAdapter(Context context, ArrayList<Integer> hiddenPositions,
                              ArrayList<ViewTypeProvider> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        listener = (OfferActionListener) context;
        this.hiddenPositions = hiddenPositions;
    }

    @Override
    public int getItemCount() {
        // Reports the item count minus the number of hidden positions. For example, 10 items with
        // 2 hidden give 8 rows. Positions are not remapped, so rows 0 to 7 bind items 0 to 7.
        return items.size() - hiddenPositions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here arrives as viewType in onCreateViewHolder, so the item types and
        // the cases there must stay in step.
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Logs each view type as a new holder is requested, which shows how often rows are
        // inflated rather than recycled.
        Logger.debug(logTag + " type", viewType + "");
        // Every case inflates with attachToRoot false because RecyclerView attaches the row view
        // itself.
        switch (viewType) {
            case 0:
                View viewText = inflater.inflate(R.layout.offer_type_text_item, parent, false);
                holder = new TextItemHolder(viewText);
                break;

            case 1:
                View viewMap = inflater.inflate(R.layout.offer_type_map_item, parent, false);
                holder = new MapHolder(viewMap);
                break;

            case 13:
                View viewContact = inflater.inflate(R.layout.offer_type_contact_number, parent, false);
                holder = new ContactHolder(viewContact);
                break;

            case 2:
                View viewMoreText = inflater.inflate(R.layout.offer_type_view_more_text_item,
                        parent, false);
                holder = new ViewMoreTextHolder(viewMoreText);
                break;

            case 3:
                View viewCard = inflater.inflate(R.layout.offer_type_card_item, parent, false);
                holder = new CardHolder(viewCard);
                break;

            case 4:
                View viewFollow = inflater.inflate(R.layout.offer_type_follow_item, parent, false);
                holder = new FollowHolder(viewFollow);
                break;

            case 5:
                View viewMyRating = inflater.inflate(R.layout.offer_type_your_rating, parent, false);
                holder = new MyRatingHolder(viewMyRating);
                break;

            case 6:
                // Uses the same layout as type 0, but OfferTextHolder hides the value view once
                // when it is created.
                View viewOfferText = inflater.inflate(R.layout.offer_type_text_item, parent, false);
                holder = new OfferTextHolder(viewOfferText);
                break;

            case 7:
                View viewComments = inflater.inflate(R.layout.offer_type_comments, parent, false);
                holder = new CommentsHolder(viewComments);
                break;

            case 8:
                View viewReview = inflater.inflate(R.layout.offer_type_write_review, parent, false);
                holder = new WriteReviewButtonHolder(viewReview);
                break;

            case 9:
                View viewMyReview = inflater.inflate(R.layout.item_write_review, parent, false);
                holder = new WriteMyReviewHolder(viewMyReview);
                break;

            case 10:
                View viewRedeemPoints = inflater.inflate(R.layout.offer_type_redeem_points, parent, false);
                holder = new RedeemPointsHolder(viewRedeemPoints);
                break;

            case 11:
                View viewRelatedOffers = inflater.inflate(R.layout.offer_type_related_offers, parent, false);
                holder = new RelatedOffersHolder(viewRelatedOffers);
                break;

            case 12:
                View viewReviewMore = inflater.inflate(R.layout.offer_type_review_more, parent, false);
                holder = new ReviewMoreHolder(viewReviewMore);
                break;

            case 14:
                View viewUrl = inflater.inflate(R.layout.offer_type_url, parent, false);
                holder = new OfferUrlHolder(viewUrl);
                break;

            case 15:
                View viewMapButton = inflater.inflate(R.layout.offer_type_show_map, parent, false);
                holder = new ShowMapHolder(viewMapButton);
                break;

            case 16:
                View viewActivateOffer = inflater.inflate(R.layout.list_item_activate_button, parent, false);
                holder = new ActivateOfferHolder(viewActivateOffer);
                break;

            case 17:
                View viewOnlineRedeem = inflater.inflate(R.layout.list_item_online_offer_redeem, parent, false);
                holder = new OnlineRedeemHolder(viewOnlineRedeem);
                break;

            case 18:
                View viewSavingsInfo = inflater.inflate(R.layout.list_item_savings_info, parent, false);
                holder = new SavingsInfoHolder(viewSavingsInfo);
                break;

            // Any type outside 0 to 18 fails at once here instead of returning a null holder.
            default:
                throw new RuntimeException("View type not found");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        // The holder was created for this same view type, so each case's casts of item and holder
        // line up. An item whose getViewType disagrees with its actual class throws
        // ClassCastException.
        int viewType = items.get(position).getViewType();
        ViewTypeProvider item = items.get(position);

        switch (viewType) {
            case 0:
                LabelItem labelItem = (LabelItem) item;
                bindOfferText((TextItemHolder) viewHolder, labelItem);
                break;

            case 1:
                PlaceLocation mapItem = (PlaceLocation) item;
                bindMapItem((MapHolder) viewHolder, mapItem);
                break;

            case 13:
                LocationSearchItem contactItem = (LocationSearchItem) item;
                ContactHolder contactHolder = (ContactHolder) viewHolder;
                // The query string is used as the phone number. If it is empty or null, the call
                // action is hidden.
                String number = contactItem.getQuery();
                if (!TextUtils.isEmpty(number)) {
                    contactHolder.callView.setVisibility(View.VISIBLE);
                    contactHolder.callView.setOnClickListener(new TextSelectListener(this, number));
                } else {
                    contactHolder.callView.setVisibility(View.GONE);
                }

                // A non-empty location list is stored in the tag and handled by this adapter's
                // onClick, which passes it to showMap. Otherwise, a non-empty place name routes
                // the click through ItemClickListener. With neither, the direction view is hidden.
                ArrayList<LocationData> locations = contactItem.getLocations();
                if (locations != null && locations.size() > 0) {
                    contactHolder.directionView.setVisibility(View.VISIBLE);
                    contactHolder.directionView.setTag(locations);
                    contactHolder.directionView.setOnClickListener(this);
                } else {
                    if (!TextUtils.isEmpty(contactItem.getPlaceName())) {
                        contactHolder.directionView.setVisibility(View.VISIBLE);
                        contactHolder.directionView.setOnClickListener(new ItemClickListener(this,
                                contactItem));
                    } else {
                        contactHolder.directionView.setVisibility(View.GONE);
                    }
                }
                break;

            case 2:
                PersonNameItem viewMoreItem = (PersonNameItem) item;
                ViewMoreTextHolder viewmoreHolder = (ViewMoreTextHolder) viewHolder;
                // The text is set before the source link is bound, and both calls reset state that
                // a recycled holder may still carry.
                setViewMoreText(viewmoreHolder, viewMoreItem);
                bindViewMoreText(viewmoreHolder, viewMoreItem);
                break;

            case 3:
                DetailItem cardItem = (DetailItem) item;
                CardHolder cardHolder = (CardHolder) viewHolder;
                cardHolder.cardTitleView.setText(cardItem.getName());
                cardHolder.cardDescView.setText(cardItem.getLabel());
                cardHolder.cardNameView.setText(cardItem.getCode());
                // The active flag controls the top dotted line, and the featured flag controls the
                // bottom one.
                boolean showTopLine = cardItem.isActive();
                boolean showBottomLine = cardItem.isFeatured();
                cardHolder.topDottedLine.setVisibility(showTopLine ? View.VISIBLE : View.GONE);
                cardHolder.bottomDottedLine.setVisibility(showBottomLine ? View.VISIBLE : View.GONE);

                //load card affliation image
                int drawableResId = cardItem.getCount();
                // The count field holds a drawable resource id. Zero or a negative value skips
                // setImageResource, leaving whatever image the view already shows.
                if (drawableResId > 0) {
                    cardHolder.affiliationIcon.setImageResource(drawableResId);
                } else {
                    Logger.debug(logTag, "Resource not found for affliation:");
                }

                // mutate() gives this row's background its own drawable state, so recoloring the
                // shape layer does not change other rows that share the resource. The layer with
                // id shape_id must be a GradientDrawable, or the cast throws.
                GradientDrawable drawable = (GradientDrawable) ((LayerDrawable) cardHolder.cardStrip
                        .getBackground().mutate()).findDrawableByLayerId(R.id.shape_id);
                String color = cardItem.getDescription();
                // An empty description falls back to the default strip color. Otherwise
                // Color.parseColor needs a form such as #RRGGBB and throws
                // IllegalArgumentException on text it cannot parse.
                int colorId = TextUtils.isEmpty(color) ?
                        ContextCompat.getColor(context, R.color.default_card_strip_color) :
                        Color.parseColor(color);
                drawable.setColor(colorId);
                break;

            case 4:
                PromoItem promoItem = (PromoItem) item;
                FollowHolder followHolder = (FollowHolder) viewHolder;
                followHolder.brandNameView.setText(promoItem.getSubtitle());
                // The title string is handed to the host as the image name, and the host does the
                // actual loading into the logo view.
                listener.loadOfferImage(followHolder.brandLogoView, promoItem.getTitle());
                // The listener is removed before setChecked so that restoring a recycled toggle's
                // state does not fire onCheckedChanged as if the user had tapped it. The tag then
                // records the position that onCheckedChanged looks up.
                followHolder.followToggle.setOnCheckedChangeListener(null);
                followHolder.followToggle.setChecked(promoItem.isSelected());
                followHolder.followToggle.setTag(position);
                followHolder.followToggle.setOnCheckedChangeListener(this);
                break;

            case 5:
                MeasureItem measureItem = (MeasureItem) item;
                MyRatingHolder ratingHolder = (MyRatingHolder) viewHolder;
                // An inactive item turns the bar into an indicator the user cannot change. A fresh
                // listener replaces the previous row's listener on every bind.
                ratingHolder.ratingBar.setIsIndicator(!measureItem.isActive());
                ratingHolder.ratingBar.setRating(measureItem.getRatio());
                ratingHolder.ratingBar.setOnRatingBarChangeListener(new RatingItemChangeListener(this,
                        measureItem));
                break;

            case 6:
                NoteItem offerItem = (NoteItem) item;
                ((OfferTextHolder) viewHolder).titleView.setText(offerItem.getNote());
                break;

            case 7:
                PriceItem priceItem = (PriceItem) item;
                CommentsHolder commentsHolder = (CommentsHolder) viewHolder;
                commentsHolder.userNameView.setText(priceItem.getName());
                commentsHolder.timeStampView.setText(priceItem.getUnit());
                commentsHolder.commentsView.setText(priceItem.getNote());
                commentsHolder.userRatingBar.setRating(priceItem.getPrice());
                // The more-comments toggle is shown only when the item is enabled, and its tag
                // records the adapter position.
                if (priceItem.isEnabled()) {
                    commentsHolder.viewMoreCommentsToggle.setVisibility(View.VISIBLE);
                } else {
                    commentsHolder.viewMoreCommentsToggle.setVisibility(View.GONE);
                }
                commentsHolder.viewMoreCommentsToggle.setTag(position);
                commentsHolder.viewMoreCommentsToggle.setOnClickListener(this);
                break;

            case 8:
                CounterItem counterItem = (CounterItem) item;
                WriteReviewButtonHolder writeReviewHolder = (WriteReviewButtonHolder) viewHolder;
                // When enabled, the count is stored in the container's tag, and onClick unboxes it
                // and passes it to onWriteReviewClicked. When disabled, the click listener is
                // cleared and the container is disabled, so no click reaches onClick.
                if (counterItem.isEnabled()) {
                    int count = counterItem.getCount();
                    writeReviewHolder.writeReviewContainer.setTag(count);
                    writeReviewHolder.writeReviewButton.setEnabled(true);
                    writeReviewHolder.writeReviewContainer.setOnClickListener(this);
                    writeReviewHolder.writeReviewContainer.setEnabled(true);
                } else {
                    writeReviewHolder.writeReviewButton.setEnabled(false);
                    writeReviewHolder.writeReviewContainer.setOnClickListener(null);
                    writeReviewHolder.writeReviewContainer.setEnabled(false);
                }
                break;

            case 9:
                OptionItem optionItem = (OptionItem) item;
                WriteMyReviewHolder myReviewHolder = (WriteMyReviewHolder) viewHolder;
                // Uses the same detach, set, reattach order as the follow toggle, so restoring
                // visibility during binding does not trigger refreshList.
                myReviewHolder.showHideToggle.setOnCheckedChangeListener(null);
                myReviewHolder.showHideToggle.setChecked(optionItem.isVisible());
                String reviewText = optionItem.getText();
                // Only non-empty review text is written into the editor.
                if (!TextUtils.isEmpty(reviewText)) {
                    myReviewHolder.reviewEditor.setEditText(reviewText);
                }
                myReviewHolder.myRatingBar.setRating(optionItem.getWeight());
                // The item's checked flag decides whether the review is editable. bindMyRating
                // attaches the text callback only in the editable case.
                CustomEditTextWatcher.TextCallback textCallback = new EditTextChangeListener(this);
                bindMyRating(optionItem.isChecked(), textCallback, myReviewHolder);
                myReviewHolder.showHideToggle.setTag(position);
                myReviewHolder.showHideToggle.setOnCheckedChangeListener(this);
                // The submit and rating listeners are created fresh on each bind and receive only
                // the adapter.
                myReviewHolder.submitButton.setOnClickListener(new SettingsSaveListener(this));
                myReviewHolder.myRatingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
                break;

            case 10:
                DateRangeItem dateRangeItem = (DateRangeItem) item;
                RedeemPointsHolder redeemPointsHolder = (RedeemPointsHolder) viewHolder;
                String actionLabel = context.getString(R.string.redeem);
                String earnLabel = context.getString(R.string.earn);
                // Compares the item's range start with the stored points balance. With a range
                // start of 500, a balance of 800 shows the redeem label and a balance of 300 shows
                // the earn label. Equal values count as redeem.
                String redeemOrEarn = dateRangeItem.getRangeStart() <= getGmPoints() ?
                        actionLabel : earnLabel;
                redeemPointsHolder.redeemPointsButton.setText(redeemOrEarn);
                redeemPointsHolder.redeemTextView.setText(dateRangeItem.getStartDate());
                // The button tag carries the range end, and the listener receives the redeem label
                // string together with the item.
                redeemPointsHolder.redeemPointsButton.setTag(dateRangeItem.getRangeEnd());
                redeemPointsHolder.redeemPointsButton.setOnClickListener(new SlotClickListener(this,
                        actionLabel, dateRangeItem));
                break;

            case 11:
                FavouriteItem favItem = (FavouriteItem) item;
                RelatedOffersHolder relatedHolder = (RelatedOffersHolder) viewHolder;
                // The offer image URL goes to loadBrandLogo for the offer image view, and the
                // brand logo URL goes to loadOfferImage for the logo view. The host decides how
                // each is loaded.
                listener.loadBrandLogo(relatedHolder.offerImage, favItem.getOfferImageUrl());
                listener.loadOfferImage(relatedHolder.brandLogo, favItem.getBrandLogoUrl());
                // The listener is detached so that setChecked on a recycled toggle cannot report a
                // change. The new listener is attached only after every field is bound.
                relatedHolder.favouriteToggle.setOnCheckedChangeListener(null);
                relatedHolder.favouriteToggle.setChecked(favItem.isFavourite());
                relatedHolder.favouriteToggle.setTag(position);
                String validity = favItem.getValidity();
                // The validity text is shown only when it is non-empty. Otherwise the view is
                // hidden so a recycled row does not keep an old date.
                if (relatedHolder != null && !TextUtils.isEmpty(validity)) {
                    relatedHolder.validityView.setVisibility(View.VISIBLE);
                    relatedHolder.validityView.setText(validity);
                } else {
                    relatedHolder.validityView.setVisibility(View.GONE);
                }
                // The average rating is rendered through String.valueOf plus a trailing space, so
                // 4.5 shows as "4.5 ".
                String rating = String.valueOf(favItem.getAvgRating());
                relatedHolder.avgRatingView.setText(rating + " ");
                relatedHolder.descriptionView.setText(favItem.getDescription());
                relatedHolder.favouriteToggle.setOnCheckedChangeListener(new ToggleCheckListener(this,
                        position, favItem));
                // Tapping the offer image hands the whole item to its listener, separately from
                // the favourite toggle.
                relatedHolder.offerImage.setOnClickListener(new ToggleClickListener(this, favItem));
                break;

            case 12:
                ReviewListItem reviewListItem = (ReviewListItem) item;
                ReviewMoreHolder reviewListHolder = (ReviewMoreHolder) viewHolder;
                ArrayList<Review> reviews = reviewListItem.getReviews();
                // The whole review list goes to the click listener, and nothing else in this row
                // is bound.
                reviewListHolder.reviewMoreToggle.setOnClickListener(new ListClickListener(this, reviews));
                break;

            case 14:
                AddressItem addressItem = (AddressItem) item;
                OfferUrlHolder addressHolder = (OfferUrlHolder) viewHolder;
                // The street fills the title and the city fills the link text. That same city
                // string is what the click listener receives.
                String titleText = addressItem.getStreet();
                String actualText = addressItem.getCity();

                addressHolder.titleView.setText(titleText);
                addressHolder.urlView.setText(actualText);
                addressHolder.urlView.setOnClickListener(new TextClickListener(this, actualText));
                break;

            case 15:
                OfferTypeShowMap mapButtonItem = (OfferTypeShowMap) item;
                ShowMapHolder showMapHolder = (ShowMapHolder) viewHolder;
                String s = mapButtonItem.getOfferBrand();
                // Only the click target is bound here, and the brand string is handed to its
                // listener.
                showMapHolder.showMapButton.setOnClickListener(new TextActionListener(this, s));
                break;

            case 16:
                OfferTypeActivateButton activateButton = (OfferTypeActivateButton) item;
                ActivateOfferHolder activateOfferHolder = (ActivateOfferHolder) viewHolder;
                boolean isOfferActivated = activateButton.isActivated();
                // The listener is set in both states, but when the offer is activated the button
                // is hidden, so only the status text changes.
                activateOfferHolder.activateButton.setOnClickListener(new OfferTypeClickListener(this,
                        activateButton));
                if (!isOfferActivated) {
                    activateOfferHolder.activateButton.setVisibility(View.VISIBLE);
                    activateOfferHolder.statusMessageView.setText(context.getString(R.string.activate_offer));
                } else {
                    activateOfferHolder.activateButton.setVisibility(View.GONE);
                    activateOfferHolder.statusMessageView.setText(context.getString(R.string.offer_activated_text));
                }
                break;

            case 17:
                TwoLineItem twoLineItem = (TwoLineItem) item;
                OnlineRedeemHolder onlineRedeemHolder = (OnlineRedeemHolder) viewHolder;
                // Only the redeem button is bound, and its listener receives the whole item.
                onlineRedeemHolder.redeemButton.setOnClickListener(new ChoiceClickListener(this, twoLineItem));
                break;

            case 18:
                FloatMetricsItem savingsInfoItem = (FloatMetricsItem) item;
                // The savings breakdown is rebuilt from scratch on every bind.
                bindSavings(savingsInfoItem, (SavingsInfoHolder) viewHolder);
                break;

        }
    }

    /**
     * Adds a "+" text view only when the container already holds an entry, so separators fall
     * between entries and never before the first. For example, with discount and reward present
     * and cashback absent, the result is discount, +, reward. setTextSize(22) is in scaled pixels
     * by default.
     */
    private void addSeparator(LinearLayout savingsWrapper) {
        int childCount = savingsWrapper.getChildCount();
        if (childCount > 0) {
            TextView textView = new TextView(context);
            textView.setText("+");
            textView.setTextColor(ContextCompat.getColor(context, R.color.black_60_opacity));
            textView.setTextSize(22);
            savingsWrapper.addView(textView);
        }
    }

    /**
     * The map image tag holds the location list, and this adapter's onClick sends it to showMap.
     * The title string is passed to loadBrandLogo as the image source.
     */
    private void bindMapItem(MapHolder mapHolder, PlaceLocation mapItem) {
        listener.loadBrandLogo(mapHolder.mapImage, mapItem.getTitle());
        mapHolder.mapImage.setTag(mapItem.getLocations());
        mapHolder.mapImage.setOnClickListener(this);
    }

    /**
     * The value read into email decides whether the source link appears. When it does, the click
     * listener receives the whole item, not just that string.
     */
    private void bindViewMoreText(ViewMoreTextHolder viewmoreHolder, PersonNameItem viewMoreItem) {
        String email = viewMoreItem.getLastName();
        if (!TextUtils.isEmpty(email)) {
            viewmoreHolder.sourceView.setVisibility(View.VISIBLE);
            viewmoreHolder.sourceView.setOnClickListener(new ServiceClickListener(this, viewMoreItem));
        } else {
            viewmoreHolder.sourceView.setVisibility(View.GONE);
        }
    }

    /**
     * The title must be non-null because equals is called on it. A title matching the
     * related-offer heading hides the value view, and any other title shows both the value and the
     * separator line.
     */
    private void bindOfferText(TextItemHolder holder, LabelItem item) {
        if (item.getTitle().equals(context.getString(R.string.related_offer_title))) {
            holder.valueView.setVisibility(View.GONE);
        } else {
            int isVisible = !item.isSelected() ? View.VISIBLE : View.GONE;
            holder.separatorLine.setVisibility(isVisible);
            holder.valueView.setVisibility(View.VISIBLE);
            holder.separatorLine.setVisibility(View.VISIBLE);
            holder.valueView.setText(item.getSubtitle());
        }
        // The title is set last and in both branches, so every row of this type shows it.
        holder.titleView.setText(item.getTitle());
    }


    /**
     * Builds one savings entry per non-zero component, plus a total. The fields map as follows:
     * bottom is cashback, left is discount worth, top is free gifts, right is reward points, and
     * radius is money saved.
     */
    private void bindSavings(FloatMetricsItem savingsInfoItem, SavingsInfoHolder savingsHolder) {
        // Clearing first matters because the holder is recycled; without it, entries from a
        // previous bind would pile up in the container.
        savingsHolder.savingsContainer.removeAllViews();
        float cpsCashbackSavings = savingsInfoItem.getBottom();
        float discountWorthSavings = savingsInfoItem.getLeft();
        float freeGiftsSavings = savingsInfoItem.getTop();
        float rewardPointsSavings = savingsInfoItem.getRight();
        float moneySaved = savingsInfoItem.getRadius();

        // A positive money-saved value wins. Otherwise the four components are summed, so radius 0
        // with cashback 10, discount 5, gifts 0 and points 2.5 gives a formatted total of 17.5.
        String moneySavedText = moneySaved > 0 ? DeviceHelper.formatDecimal(moneySaved) :
                DeviceHelper.formatDecimal(cpsCashbackSavings + discountWorthSavings +
                        freeGiftsSavings + rewardPointsSavings);

        // Components are added in the order cashback, discount, reward points, free gifts. The
        // test is != 0, so negative amounts are listed too. Cashback needs no separator because
        // the container has just been emptied.
        if (cpsCashbackSavings != 0) {
            // Each entry is inflated without a parent, so layout parameters on the item layout's
            // root are dropped and addView supplies the container's defaults.
            View viewCpsCashback = LayoutInflater.from(context).inflate(R.layout.savings_item, null);
            ((TextView) viewCpsCashback.findViewById(R.id.saving_value)).
                    setText(DeviceHelper.formatDecimal(cpsCashbackSavings));
            ((TextView) viewCpsCashback.findViewById(R.id.saving_label)).
                    setText(context.getString(R.string.savings_details_cashback));
            savingsHolder.savingsContainer.addView(viewCpsCashback);
        }
        if (discountWorthSavings != 0) {
            View viewDiscountWorth = LayoutInflater.from(context).inflate(R.layout.savings_item, null);
            ((TextView) viewDiscountWorth.findViewById(R.id.saving_value)).
                    setText(DeviceHelper.formatDecimal(discountWorthSavings));
            ((TextView) viewDiscountWorth.findViewById(R.id.saving_label)).
                    setText(context.getString(R.string.discount_worth));
            addSeparator(savingsHolder.savingsContainer);
            savingsHolder.savingsContainer.addView(viewDiscountWorth);
        }
        if (rewardPointsSavings != 0) {
            View viewRewardPoints = LayoutInflater.from(context).inflate(R.layout.savings_item, null);
            ((TextView) viewRewardPoints.findViewById(R.id.saving_value)).
                    setText(DeviceHelper.formatDecimal(rewardPointsSavings));
            ((TextView) viewRewardPoints.findViewById(R.id.saving_label)).
                    setText(context.getString(R.string.savings_details_reward));
            addSeparator(savingsHolder.savingsContainer);
            savingsHolder.savingsContainer.addView(viewRewardPoints);
        }
        if (freeGiftsSavings != 0) {
            View viewFreeGifts = LayoutInflater.from(context).inflate(R.layout.savings_item, null);
            ((TextView) viewFreeGifts.findViewById(R.id.saving_value)).
                    setText(DeviceHelper.formatDecimal(freeGiftsSavings));
            ((TextView) viewFreeGifts.findViewById(R.id.saving_label)).
                    setText(context.getString(R.string.savings_details_free_gifts));
            addSeparator(savingsHolder.savingsContainer);
            savingsHolder.savingsContainer.addView(viewFreeGifts);
        }
        // The total is prefixed with a space and the escaped currency symbol.
        savingsHolder.moneySavedView.setText(" \u20b9" + moneySavedText);
    }

    /**
     * When isEnabled is true, the bar is interactive, the editor accepts input and submit is
     * active. When it is false, the bar becomes an indicator and both controls are disabled. The
     * callback is set only when enabled, so a disabled row leaves whatever callback a recycled
     * editor already had.
     */
    private void bindMyRating(boolean isEnabled, CustomEditTextWatcher.TextCallback textCallback,
                              WriteMyReviewHolder holder) {
        boolean canRate = !isEnabled;
        holder.myRatingBar.setIsIndicator(canRate);
        holder.reviewEditor.setInputEnabled(isEnabled);
        holder.submitButton.setEnabled(isEnabled);
        if (isEnabled) {
            holder.reviewEditor.setCallBack(textCallback);
        }
    }

    /**
     * Unlimited lines and no ellipsizing show the full text and undo any truncation a recycled
     * view may carry.
     */
    private void setViewMoreText(ViewMoreTextHolder viewMoreHolder, PersonNameItem item) {
        viewMoreHolder.couponDescView.setText(item.getFirstName());
        viewMoreHolder.couponDescView.setMaxLines(Integer.MAX_VALUE);
        viewMoreHolder.couponDescView.setEllipsize(null);
    }

    /**
     * Reads the stored points balance from the session prefs and falls back to 0 when the map is
     * null or lacks the key. The stored value must be an Integer, because the cast unboxes it.
     */
    private int getGmPoints() {
        Map<String, Object> prefs = UserSession.getPrefs(context);
        int oldGMCoins = 0;
        if (prefs != null) {
            if (prefs.containsKey("pref_gm_points")) {
                oldGMCoins = (int) prefs.get("pref_gm_points");
            }
        }
        return oldGMCoins;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both handled toggles store their adapter position in the tag at bind time, and a toggle
        // without an Integer tag would fail this cast.
        int clickedIndex = (int) buttonView.getTag();
        int id = buttonView.getId();
        switch (id) {
            // Flipping show/hide updates the model first and then asks the host to rebuild the
            // list.
            case R.id.show_hide_offer:
                OptionItem optionItem = (OptionItem) this.items.get(clickedIndex);
                optionItem.setVisible(isChecked);
                listener.refreshList();
                break;

            case R.id.follow:
                ViewTypeProvider viewTypeProvider = this.items.get(clickedIndex);
                // The instanceof check guards the cast, and the item's count is passed to the host
                // as the code argument.
                if (viewTypeProvider instanceof PromoItem) {
                    int index = ((PromoItem) viewTypeProvider).getCount();
                    listener.onFollowChanged(clickedIndex, index, isChecked);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Map and direction views share one branch because both carry a LocationData list in
            // their tag. The cast is unchecked.
            case R.id.map:
            case R.id.direction:
                ArrayList<LocationData> locations = (ArrayList<LocationData>) v.getTag();
                listener.showMap(locations);
                break;

            case R.id.write_review:
                // The tag is the count stored while binding an enabled write-review row.
                int selectedRating = (int) v.getTag();
                listener.onWriteReviewClicked(selectedRating);
                break;
        }
    }

    /**
     * Replaces the hidden list without notifying, so the caller must trigger a refresh before the
     * new row count takes effect.
     */
    public void setHiddenPositions(ArrayList<Integer> hiddenPositions) {
        this.hiddenPositions = hiddenPositions;
    }

    /**
     * Swaps both lists together and redraws every row, so getItemCount and binding see consistent
     * data.
     */
    public void updateItems(ArrayList<Integer> hiddenPositions, ArrayList<ViewTypeProvider> items) {
        this.hiddenPositions = hiddenPositions;
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Callbacks implemented by the hosting context. Binding calls the image loaders directly, and
     * clicks and toggles from this adapter or its listener objects report through the other
     * methods.
     */
    public interface OfferActionListener {
        void onShowHideChanged(String text, int index, int code, boolean isVisible);

        void onFollowChanged(int index, int code, boolean isFollowed);

        void onRatingSubmitted(int index, String text, float weight);

        void onWriteReviewClicked(int selectedPos);

        void showReviews(ArrayList<Review> allReviews);

        void onFavouriteChanged(int position, int offerCode, boolean isFavourite);

        void onRedeemClicked(int index);

        void loadBrandLogo(ImageView logoView, String imgUrl);

        void onItemClicked(String url);

        void showMessage(String msg);

        void showMap(ArrayList<LocationData> locations);

        void openOfferLink(String offerUrl, String offerTitle);

        void openBrandPage(String source);

        void loadOfferImage(ImageView imageView, String imgName);

        void refreshList();

        void onActivateClicked(OfferTypeActivateButton activateButton);
    }

    /**
     * Each holder looks up its views once at creation, so binding avoids repeated findViewById
     * calls. The ids must exist in the layout inflated for the matching view type.
     */
    private static class TextItemHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView valueView;
        private View separatorLine;

        public TextItemHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.offer_title);
            valueView = (TextView) itemView.findViewById(R.id.offer_value);
            separatorLine = itemView.findViewById(R.id.line_seperator);
        }
    }

    private static class MapHolder extends RecyclerView.ViewHolder {
        private ImageView mapImage;

        public MapHolder(View itemView) {
            super(itemView);
            mapImage = (ImageView) itemView.findViewById(R.id.map);
        }
    }

    private static class ContactHolder extends RecyclerView.ViewHolder {
        private TextView callView;
        private TextView directionView;

        public ContactHolder(View itemView) {
            super(itemView);
            callView = (TextView) itemView.findViewById(R.id.call);
            directionView = (TextView) itemView.findViewById(R.id.direction);
        }
    }

    private static class ViewMoreTextHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView couponDescView;
        private TextView sourceView;

        public ViewMoreTextHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.lyt_id);
            couponDescView = (TextView) itemView.findViewById(R.id.coupo_desc);
            sourceView = (TextView) itemView.findViewById(R.id.view_offer_source);
        }
    }

    /**
     * Holds the card texts, the colored strip whose background layer binding recolors, the
     * affiliation icon and both dotted lines.
     */
    private static class CardHolder extends RecyclerView.ViewHolder {
        private TextView cardTitleView;
        private TextView cardDescView;
        private RelativeLayout cardStrip;
        private ImageView affiliationIcon;
        private TextView cardNameView;
        private View topDottedLine;
        private View bottomDottedLine;

        public CardHolder(View itemView) {
            super(itemView);
            cardTitleView = (TextView) itemView.findViewById(R.id.card_title);
            cardDescView = (TextView) itemView.findViewById(R.id.card_desc);
            cardStrip = (RelativeLayout) itemView.findViewById(R.id.card_strip);
            affiliationIcon = (ImageView) itemView.findViewById(R.id.card_affiliation);
            cardNameView = (TextView) itemView.findViewById(R.id.card_name);
            topDottedLine = itemView.findViewById(R.id.doted_top_line);
            bottomDottedLine = itemView.findViewById(R.id.doted_bottom_line);
        }
    }

    /**
     * The toggle's id is follow, which onCheckedChanged matches to route changes to
     * onFollowChanged.
     */
    private static class FollowHolder extends RecyclerView.ViewHolder {
        private TextView brandNameView;
        private ImageView brandLogoView;
        private ToggleButton followToggle;

        public FollowHolder(View itemView) {
            super(itemView);
            brandNameView = (TextView) itemView.findViewById(R.id.brand_name);
            brandLogoView = (ImageView) itemView.findViewById(R.id.brand_logo);
            followToggle = (ToggleButton) itemView.findViewById(R.id.follow);
        }
    }

    private static class MyRatingHolder extends RecyclerView.ViewHolder {
        private RatingBar ratingBar;

        public MyRatingHolder(View itemView) {
            super(itemView);
            ratingBar = (RatingBar) itemView.findViewById(R.id.my_rating);
        }
    }

    private static class OfferTextHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public OfferTextHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.offer_title);
            // Type 6 binding never shows offer_value again, so hiding it once here is enough.
            itemView.findViewById(R.id.offer_value).setVisibility(View.GONE);
        }
    }

    private static class CommentsHolder extends RecyclerView.ViewHolder {
        private TextView userNameView;
        private TextView commentsView;
        private TextView timeStampView;
        private RatingBar userRatingBar;
        private ToggleButton viewMoreCommentsToggle;

        public CommentsHolder(View itemView) {
            super(itemView);
            userNameView = (TextView) itemView.findViewById(R.id.user_name);
            commentsView = (TextView) itemView.findViewById(R.id.user_comments);
            timeStampView = (TextView) itemView.findViewById(R.id.time_stamp);
            userRatingBar = (RatingBar) itemView.findViewById(R.id.user_rating);
            viewMoreCommentsToggle = (ToggleButton) itemView.findViewById(R.id.view_more_comments);
        }
    }

    /**
     * The container's id is write_review, which onClick matches to read the tag count.
     */
    private static class WriteReviewButtonHolder extends RecyclerView.ViewHolder {
        private LinearLayout writeReviewContainer;
        private TextView writeReviewButton;

        public WriteReviewButtonHolder(View itemView) {
            super(itemView);
            writeReviewContainer = (LinearLayout) itemView.findViewById(R.id.write_review);
            writeReviewButton = (TextView) itemView.findViewById(R.id.write_review_btn);
        }
    }

    private static class WriteMyReviewHolder extends RecyclerView.ViewHolder {
        private RatingBar myRatingBar;
        private Button submitButton;
        private ToggleButton showHideToggle;
        private CustomEditTextWatcher reviewEditor;

        public WriteMyReviewHolder(View itemView) {
            super(itemView);
            myRatingBar = (RatingBar) itemView.findViewById(R.id.my_rating);
            submitButton = (Button) itemView.findViewById(R.id.submit);
            showHideToggle = (ToggleButton) itemView.findViewById(R.id.show_hide_offer);
            reviewEditor = (CustomEditTextWatcher) itemView.findViewById(R.id.custom_edit_text);
            // The separator is hidden once at construction, and binding for this type never
            // touches it.
            itemView.findViewById(R.id.line_seperator).setVisibility(View.GONE);
        }
    }

    private static class RedeemPointsHolder extends RecyclerView.ViewHolder {
        private TextView redeemTextView;
        private Button redeemPointsButton;

        public RedeemPointsHolder(View itemView) {
            super(itemView);
            redeemTextView = (TextView) itemView.findViewById(R.id.redeem_text);
            redeemPointsButton = (Button) itemView.findViewById(R.id.redeem_btn);
        }
    }

    /**
     * The favourite toggle gets its listener during binding, and the offer image gets a separate
     * click listener.
     */
    private static class RelatedOffersHolder extends RecyclerView.ViewHolder {
        private ImageView offerImage;
        private ImageView brandLogo;
        private ToggleButton favouriteToggle;
        private TextView validityView;
        private TextView avgRatingView;
        private TextView descriptionView;

        public RelatedOffersHolder(View itemView) {
            super(itemView);
            offerImage = (ImageView) itemView.findViewById(R.id.offer_image);
            brandLogo = (ImageView) itemView.findViewById(R.id.brand_logo);
            favouriteToggle = (ToggleButton) itemView.findViewById(R.id.favourite_toggle);
            validityView = (TextView) itemView.findViewById(R.id.offer_validity);
            avgRatingView = (TextView) itemView.findViewById(R.id.offer_avg_rating);
            descriptionView = (TextView) itemView.findViewById(R.id.offer_description);
        }
    }

    private static class ReviewMoreHolder extends RecyclerView.ViewHolder {
        private ToggleButton reviewMoreToggle;

        public ReviewMoreHolder(View itemView) {
            super(itemView);
            reviewMoreToggle = (ToggleButton) itemView.findViewById(R.id.review_more);
        }
    }

    private static class OfferUrlHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView urlView;

        public OfferUrlHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.offer_title);
            urlView = (TextView) itemView.findViewById(R.id.offer_url);
        }
    }

    private static class ShowMapHolder extends RecyclerView.ViewHolder {
        private Button showMapButton;

        public ShowMapHolder(View itemView) {
            super(itemView);
            showMapButton = (Button) itemView.findViewById(R.id.show_map_btn);
        }
    }

    private static class ActivateOfferHolder extends RecyclerView.ViewHolder {
        private Button activateButton;
        private TextView statusMessageView;

        public ActivateOfferHolder(View itemView) {
            super(itemView);
            activateButton = (Button) itemView.findViewById(R.id.activate_btn);
            statusMessageView = (TextView) itemView.findViewById(R.id.offer_status_message);
        }
    }

    /**
     * Unlike the holders above, this is a non-static inner class, so each instance keeps a
     * reference to the adapter.
     */
    private class OnlineRedeemHolder extends RecyclerView.ViewHolder {
        Button redeemButton;

        public OnlineRedeemHolder(View itemView) {
            super(itemView);
            redeemButton = (Button) itemView.findViewById(R.id.redeem_button);
        }
    }

    /**
     * Also non-static. The savings container is cleared and refilled with inflated entries on
     * every bind.
     */
    private class SavingsInfoHolder extends RecyclerView.ViewHolder {
        private TextView moneySavedView;
        private LinearLayout savingsContainer;

        public SavingsInfoHolder(View itemView) {
            super(itemView);
            moneySavedView = (TextView) itemView.findViewById(R.id.money_saved);
            savingsContainer = (LinearLayout) itemView.findViewById(R.id.savings_container);
        }
    }

}
