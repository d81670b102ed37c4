/*
 * Binds a mixed list of offer rows into cards for a RecyclerView, choosing one of three layouts by
 * each row's item type: card offers (4), mall offers (12) and exclusive offers (11).
 * onBindViewHolder casts the row and holder, sizes the card from the screen width, then calls bind
 * helpers that load images with Picasso, set texts and visibility, and attach small click-listener
 * objects. Each of those objects calls back into the shared listener field. setOffers must be
 * called before the list is shown, since every count, type, width and padding lookup reads the
 * offers list.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.squareup.picasso.Picasso;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Brand;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.ui.CircleBitmapTransformation;
import com.bribevio.abm.mobile.ui.items.ExclusiveOfferItem;
import com.bribevio.abm.mobile.ui.items.OfferHolder;
import com.bribevio.abm.mobile.ui.items.OfferListItem;
import com.bribevio.abm.mobile.ui.items.OfferLoadingItem;
import com.bribevio.abm.mobile.ui.items.RowItem;
import com.bribevio.abm.mobile.ui.widget.RoundedCornersTransform;
import com.bribevio.abm.mobile.util.DateUtils;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.UserSession;

import java.util.ArrayList;
import java.util.Map;

public class OfferListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Null until setOffers is called; held by reference, not copied.
     */
    ArrayList<RowItem> offers;
    /**
     * Target of every click and toggle callback. It may be null, and several binders attach their
     * listeners only when it is set.
     */
    OfferListener listener;
    /**
     * Package-visible so RedeemClickListener can compare a button's label against it.
     */
    static String redeemLabel;
    private static String earnLabel;

    public OfferListAdapter(Context context) {
        this.context = context;
        // Both labels are static, so each new adapter overwrites them for all instances.
        redeemLabel = this.context.getString(R.string.redeem);
        earnLabel = this.context.getString(R.string.earn);
    }

    private void bindImage(Offer offer, BaseOfferHolder holder) {

        // Corner radius in pixels, used only by the pre-API-21 rounding transform below.
        int cornerRadius = (int) context.getResources().getDimension(R.dimen.home_offers_corner_radius);

        String imgUrl = offer.getImageUrl();
        if (!TextUtils.isEmpty(imgUrl)) {

            // From API 21 CardView clips its own rounded corners; below that, the corner-overlap
            // padding is turned off and the bitmap itself is rounded instead.
            if (Build.VERSION.SDK_INT >= 21) {
                Picasso.with(context).load(imgUrl).fit()
                        .centerCrop().into(holder.offerImage);
            } else {
                holder.cardView.setPreventCornerOverlap(false);

                Picasso.with(context).load(imgUrl).transform(new RoundedCornersTransform(cornerRadius, 0)).fit()
                        .centerCrop().into(holder.offerImage);
            }
        } else {
            // Cancelling first stops an earlier request for a recycled view from filling in an old
            // image after it is cleared.
            Picasso.with(context).cancelRequest(holder.offerImage);
            holder.offerImage.setImageDrawable(null);
        }
    }

    private void bindBrandLogo(Offer offer, CardOfferHolder holder) {
        if (offer.getBrand() != null && !TextUtils.isEmpty(offer.getBrand().getThumbnailUrl())) {
            // The background stays empty until ThumbnailLoadCallback adds the white stroke on
            // success or clears it on error.
            holder.brandLogo.setBackgroundResource(0);

            Picasso.with(context).load(offer.getBrand().getThumbnailUrl()).transform(new CircleBitmapTransformation())
                    .into(holder.brandLogo, new ThumbnailLoadCallback(this, holder));
        } else {
            Picasso.with(context).cancelRequest(holder.brandLogo);
            holder.brandLogo.setImageDrawable(null);
            holder.brandLogo.setBackgroundResource(0);
        }
    }

    private void bindFavorite(Offer offer, CardOfferHolder holder, int row) {
        bindFavoriteToggle(offer, holder, row);
    }

    /**
     * Gives a single card the big inset on both sides. With several cards the first gets the big
     * inset on the left only, the last gets the small gap on the left and the big inset on the
     * right, and the rest get only the small left gap. For example, with three offers position 2
     * matches offers.size() == position + 1 and gets smallInset left and bigInset right.
     */
    private void applyCardPadding(BaseOfferHolder holder, int position) {
        int bigInset = context.getResources().getDimensionPixelOffset(R.dimen.dimen_7);
        int smallInset = context.getResources().getDimensionPixelOffset(R.dimen.dimen_xs);

        if (offers.size() == 1) {
            holder.itemContainer.setPadding(bigInset, 0, bigInset, 0);
        } else if (position == 0) {
            holder.itemContainer.setPadding(bigInset, 0, 0, 0);
        } else if (offers.size() == (position + 1)) {
            holder.itemContainer.setPadding(smallInset, 0, bigInset, 0);
        } else {
            holder.itemContainer.setPadding(smallInset, 0, 0, 0);
        }
    }

    private void bindSavings(CardOfferHolder holder, Offer offer) {
        float savings = offer.getSavingsValue();
        // Zero or negative savings hide the panel with GONE, so it takes no space in the card.
        if (savings > 0) {
            holder.savingsPanel.setVisibility(View.VISIBLE);
            holder.savingsText.setText(DeviceHelper.formatDecimal(savings));
        } else {
            holder.savingsPanel.setVisibility(View.GONE);
        }
    }


    private void bindExclusiveOffer(ExclusiveOfferItem item, ExclusiveOfferHolder holder) {
        Offer offer = item.getFeaturedOffer();
        Brand b = offer.getBrand();


        if (b != null) {
            // display online badge if applicable
            if (b.isOnline() != null && b.isOnline().equalsIgnoreCase("Online")) {
                holder.onlineBadge.setVisibility(View.VISIBLE);
            } else {
                holder.onlineBadge.setVisibility(View.GONE);

            }
        }

        if (offer != null && !TextUtils.isEmpty(offer.getImageUrl())) {
            Picasso.with(context).load(offer.getImageUrl()).fit().centerCrop().into(holder.exclusiveOfferImage);
        } else {
            Picasso.with(context).cancelRequest(holder.exclusiveOfferImage);
            holder.exclusiveOfferImage.setImageDrawable(null);
        }

        if (offer.getBrand() != null && !TextUtils.isEmpty(offer.getBrand().getThumbnailUrl())) {
            Picasso.with(context).load(offer.getBrand().getThumbnailUrl()).transform(new CircleBitmapTransformation())
                    .into(holder.exclusiveBrandLogo);
            // Unlike bindBrandLogo, the white stroke is set as soon as loading starts, not after
            // the image succeeds.
            holder.exclusiveBrandLogo.setBackgroundResource(R.drawable.rounded_stroke_white);
        } else {
            Picasso.with(context).cancelRequest(holder.exclusiveBrandLogo);
            holder.exclusiveBrandLogo.setImageDrawable(null);
        }

        String validityText = DateUtils.getValidityText(context, offer.getValidity());
        // The validity string is parsed as HTML; a null or empty result hides the view.
        if (validityText != null && !TextUtils.isEmpty(validityText)) {
            holder.validityText.setVisibility(View.VISIBLE);
            holder.validityText.setText(Html.fromHtml(validityText));
        } else {
            holder.validityText.setVisibility(View.GONE);
        }

        // Prints the raw float plus a trailing space, e.g. 4.5 becomes "4.5 " and 4 becomes "4.0
        // ".
        holder.avgRatingText.setText(Float.toString(offer.getAverageRating()) + " ");
        holder.exclusiveTitle.setText(offer.getOfferTitle());

        String label;

        String pointsStr = context.getString(R.string.points_required);
        // points_required is a format string that receives the offer's point count.
        holder.pointsRequiredText.setText(String.format(pointsStr, offer.getPoints()));

        // A member with at least the required points sees the redeem label, anyone else the earn
        // label; e.g. a balance of 500 gives redeem for a 300-point offer and earn for a 600-point
        // one.
        if (offer.getPoints() <= getMemberPoints()) {
            label = redeemLabel;
        } else {
            label = earnLabel;
        }
        holder.redeemButton.setText(label);

        // Both listeners call the adapter listener without checking it, so they are attached only
        // when one is set.
        if (listener != null) {
            holder.redeemButton.setOnClickListener(new RedeemClickListener(this, label, offer));
            holder.exclusiveOfferImage.setOnClickListener(new DetailsClickListener(this, offer));
        }
    }

    private void bindMallOffer(OfferLoadingItem item, MallOfferHolder holder) {
        Offer o = item.getOffer();

        if (!o.isActive()) {
            holder.activateButton.setVisibility(View.VISIBLE);
            holder.statusText.setText(context.getString(R.string.activate_offer));
        } else {
            holder.statusText.setText(context.getString(R.string.offer_activated_text));
            holder.activateButton.setVisibility(View.GONE);
        }

        if (listener != null) {
            holder.activateButton.setOnClickListener(new ActivateClickListener(this, o));
        }
        // Attached even with no listener set, since ActivationToggleListener checks for one
        // itself.
        holder.offerImage.setOnClickListener(new ActivationToggleListener(this, o));
    }

    /**
     * Helper method for binding common Offer information to a view holder.
     */
    private void bindOfferBase(OfferHolder item, BaseOfferHolder holder, int row) {
        Offer offer = item.getOffer();

        bindImage(offer, holder);
        if (offer.getBrand() != null && !TextUtils.isEmpty(offer.getBrand().getThumbnailUrl())) {
            Picasso.with(context).load(offer.getBrand().getThumbnailUrl()).transform(new CircleBitmapTransformation())
                    .into(holder.brandLogo);
            holder.brandLogo.setBackgroundResource(R.drawable.rounded_stroke_white);
        } else {
            Picasso.with(context).cancelRequest(holder.brandLogo);
            holder.brandLogo.setImageDrawable(null);
            holder.brandLogo.setBackgroundResource(0);
        }

        // Detaching the listener before setChecked keeps restoring a recycled row's state from
        // firing a favorite-change callback.
        holder.favoriteToggle.setOnCheckedChangeListener(null);
        holder.favoriteToggle.setChecked(offer.isFavorite());
        holder.offerTitle.setText(offer.getOfferTitle());

        if (listener != null) {
            holder.offerImage.setOnClickListener(new OfferClickListener(this, offer));

            holder.favoriteToggle.setOnCheckedChangeListener(new FavoriteToggleListener(this, row, offer));

        }
    }

    private void bindMallOfferItem(OfferLoadingItem item, MallOfferHolder holder,
                                   int position) {
        bindOfferBase(item, holder, position);
        bindMallName(item, holder);
        // Runs last so that its image click handler replaces the OfferClickListener attached by
        // bindOfferBase.
        bindMallOffer(item, holder);
    }

    private void bindMallName(OfferLoadingItem item, MallOfferHolder holder) {
        String mallName = item.getOffer().getMallName();
        // Both branches leave the view visible; an empty name only clears the text, so a recycled
        // row shows no earlier name.
        if (!TextUtils.isEmpty(mallName)) {
            holder.mallNameText.setVisibility(View.VISIBLE);
            holder.mallNameText.setText(mallName);
        } else {
            holder.mallNameText.setVisibility(View.VISIBLE);
            holder.mallNameText.setText("");
        }
    }

    private void bindCard(Offer offer, CardOfferHolder holder) {
        ArrayList<Card> cards = offer.getCards();
        // Only the first card is shown; with a null or empty list this method changes nothing.
        if (cards != null && !cards.isEmpty()) {
            Card card = cards.get(0);

            if (!TextUtils.isEmpty(card.getName())) {
                holder.cardNameText.setText(card.getName());
            } else {
                holder.cardNameText.setText("");
            }

            // Ids above zero are treated as drawable resources; any other value clears the logo.
            int iconId = DeviceHelper.getAffiliationIcon(card.getAffiliation());

            if (iconId > 0) {
                holder.affiliationLogo.setImageDrawable(ContextCompat.getDrawable(context, iconId));
            } else {
                holder.affiliationLogo.setImageDrawable(null);
            }

            if (card.getColorCode() != null) {
                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException for text it cannot parse.
                holder.cardStripBackground.setColor(Color.parseColor(card.getColorCode()));
            } else {
                //set default color for cards without a color code
                holder.cardStripBackground.setColor(ContextCompat.getColor(context, R.color.default_card_strip_color));
            }
        }
    }

    private void bindFavoriteToggle(Offer offer, CardOfferHolder holder, final int row) {
        holder.favoriteToggle.setOnCheckedChangeListener(null);
        holder.favoriteToggle.setChecked(offer.isFavorite());
        // Unlike bindOfferBase, this attaches the listener whether or not one is set, because
        // FavoriteCheckListener does its own null check.
        holder.favoriteToggle.setOnCheckedChangeListener(new FavoriteCheckListener(this, row, offer));
    }

    private void bindDistance(CardOfferHolder holder, Offer offer) {
        // A positive distance is shown with the meter label and made clickable, e.g. 120 gives
        // "120 " followed by the meter_prefix string. The two negative markers are handled next,
        // and any other value at or below zero removes the label.
        if (offer != null) {
            int distance = offer.getDistance();
            if (distance > 0) {
                holder.distanceText.setVisibility(View.VISIBLE);
                holder.distanceText.setOnClickListener(new DistanceClickListener(this, offer));

                String meterSign = distance + " " + context.getString(R.string.meter_prefix);
                holder.distanceText.setText(meterSign);
            } else if (distance == -787) {
                // show a fixed 0 meter distance
                holder.distanceText.setVisibility(View.VISIBLE);
                String meterSign = "0 " + context.getString(R.string.meter_prefix);
                holder.distanceText.setText(meterSign);
            } else if (distance == -786) {
                // hide distance text view
                holder.distanceText.setVisibility(View.INVISIBLE);
            } else {
                // GONE, unlike INVISIBLE above, frees the label's space in the layout.
                holder.distanceText.setVisibility(View.GONE);
            }
        }
    }


    private void bindDetailsClick(CardOfferHolder holder, Offer offer) {
        // A tap anywhere on the card is reported through MapClickListener as an offer click.
        holder.cardView.setOnClickListener(new MapClickListener(this, offer));
    }

    /**
     * Reads the point balance from the session preferences and falls back to 0 when the map or the
     * key is missing.
     */
    private int getMemberPoints() {
        Map<String, Object> prefs = UserSession.getPrefs(context);
        int pointsBalance = 0;
        if (prefs != null && prefs.containsKey("pref_gm_points")) {
            // The stored value is unboxed through Integer, so a value of another type throws
            // ClassCastException.
            pointsBalance = (int) prefs.get("pref_gm_points");
        }
        return pointsBalance;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // retrieve item type from the row item
        return offers.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Codes come from getItemViewType: 4 is a card offer, 12 a mall offer and 11 an exclusive
        // offer. Any other code, such as OfferSection's 15, throws.
        switch (viewType) {
            case 4:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_offer_home, parent, false);
                holder = new CardOfferHolder(itemView);
                break;
            case 12:
                View mallItemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_mall_offer, parent, false);
                holder = new MallOfferHolder(mallItemView);
                break;
            case 11:
                View exclusiveItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_home_exclusive_offer, parent, false);
                holder = new ExclusiveOfferHolder(exclusiveItem);
                break;
            default:
                throw new RuntimeException("Invalid type");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowItem item = offers.get(position);
        // The first branch tests the item and the others test the holder. Each branch casts the
        // other side, so an item's type must agree with the holder class it produces or a
        // ClassCastException follows.
        if (item instanceof OfferListItem) {

            OfferListItem offerListItem = (OfferListItem) item;

            Offer offer = offerListItem.getOffer();

            CardOfferHolder cardHolder = (CardOfferHolder) holder;

            setCardWidth(cardHolder);

            cardHolder.offerTitle.setText(offer.getOfferTitle());
            bindImage(offer, cardHolder);
            bindBrandLogo(offer, cardHolder);
            bindCard(offer, cardHolder);
            bindFavorite(offer, cardHolder, position);
            bindDetailsClick(cardHolder, offer);
            // The padding depends on this row's place in the whole list, not only on the row
            // itself.
            applyCardPadding(cardHolder, position);
            bindDistance(cardHolder, offer);
            bindSavings(cardHolder, offer);

        } else if (holder instanceof MallOfferHolder) {
            OfferLoadingItem offerItem = (OfferLoadingItem) item;
            MallOfferHolder offerHolder = (MallOfferHolder) holder;

            setCardWidth(offerHolder);

            bindMallOfferItem(offerItem, offerHolder, position);
            applyCardPadding(offerHolder, position);

        } else if (holder instanceof ExclusiveOfferHolder) {
            ExclusiveOfferItem offerItem = (ExclusiveOfferItem) item;
            ExclusiveOfferHolder exclusiveOfferHolder = (ExclusiveOfferHolder) holder;

            setCardWidth(exclusiveOfferHolder);

            bindExclusiveOffer(offerItem, exclusiveOfferHolder);
            applyCardPadding(exclusiveOfferHolder, position);

        }
    }

    public void setListener(OfferListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for user actions on a row; the click-listener classes built in the bind methods
     * are what call them.
     */
    public interface OfferListener {
        void onFavoriteChanged(int position, boolean isFavorite, int offerId);

        void onOfferClicked(Offer offer);

        void onDetailsClicked(int offerId);

        void onActivateClicked(Offer offer);

        void onActivationChanged(int offerId, boolean active);

        void onRedeemClicked(String title, int offerId, boolean isRedeem);

        void onDistanceClicked(Offer offer);
    }

    /**
     * A lone card spans the full screen width; with more cards each takes 90%, e.g. 972 pixels on
     * a 1080-pixel-wide screen.
     */
    public void setCardWidth(BaseOfferHolder holder) {
        int width = context.getResources().getDisplayMetrics().widthPixels;

        if (offers.size() == 1) {
            holder.itemContainer.getLayoutParams().width = width;
        } else {
            holder.itemContainer.getLayoutParams().width = (int) (width * .9d);
        }
    }

    /**
     * Replaces the list by reference without calling any notify method.
     */
    public void setOffers(ArrayList<RowItem> offers) {
        this.offers = offers;
    }

    /**
     * Views shared by all three row layouts. The root view must be a LinearLayout, because
     * itemContainer uses it for width and padding.
     */
    private class BaseOfferHolder extends RecyclerView.ViewHolder {

        protected LinearLayout itemContainer;
        protected CardView cardView;
        protected ImageView offerImage;
        protected ImageView brandLogo;
        protected ToggleButton favoriteToggle;
        protected TextView offerTitle;

        public BaseOfferHolder(View view) {
            super(view);

            itemContainer = (LinearLayout) view;
            cardView = (CardView) view.findViewById(R.id.card_view);
            offerImage = (ImageView) view.findViewById(R.id.offer_image);
            brandLogo = (ImageView) view.findViewById(R.id.brand_logo);
            favoriteToggle = (ToggleButton) view.findViewById(R.id.toggle_fav);
            offerTitle = (TextView) view.findViewById(R.id.offer_title);
        }
    }

    /**
     * Package-visible, unlike the other holders, because ThumbnailLoadCallback refers to it.
     */
    class CardOfferHolder extends BaseOfferHolder {

        private TextView cardNameText, distanceText, savingsText;
        private ImageView affiliationLogo;
        private GradientDrawable cardStripBackground;
        private RelativeLayout cardStripContainer;
        private LinearLayout savingsPanel;

        public CardOfferHolder(View view) {
            super(view);
            cardNameText = (TextView) itemView.findViewById(R.id.card_name);
            affiliationLogo = (ImageView) itemView.findViewById(R.id.affiliation_logo);
            cardStripContainer = (RelativeLayout) itemView.findViewById(R.id.card_strip_container);
            // mutate() gives this row its own drawable, so setting a strip color does not change
            // other rows that use the same background resource.
            cardStripBackground = (GradientDrawable) cardStripContainer.getBackground().mutate();
            distanceText = (TextView) itemView.findViewById(R.id.distance);
            savingsPanel = (LinearLayout) itemView.findViewById(R.id.savings_info_panel);
            savingsText = (TextView) itemView.findViewById(R.id.savings_value);
        }
    }

    private class ExclusiveOfferHolder extends BaseOfferHolder {

        public ImageView exclusiveOfferImage;
        public ImageView exclusiveBrandLogo;
        public TextView avgRatingText;
        public TextView validityText;
        public TextView exclusiveTitle;
        public TextView pointsRequiredText;
        public Button redeemButton;
        public TextView onlineBadge;
        public TextView exclusiveBadge;


        public ExclusiveOfferHolder(View view) {
            super(view);

            // These look up the same ids as offerImage, brandLogo and offerTitle in the base
            // holder, so each pair of fields points at the same view.
            exclusiveOfferImage = (ImageView) view.findViewById(R.id.offer_image);
            exclusiveBrandLogo = (ImageView) view.findViewById(R.id.brand_logo);
            avgRatingText = (TextView) view.findViewById(R.id.avg_rating);
            validityText = (TextView) view.findViewById(R.id.offer_validity);
            exclusiveTitle = (TextView) view.findViewById(R.id.offer_title);
            pointsRequiredText = (TextView) view.findViewById(R.id.points_required);
            redeemButton = (Button) view.findViewById(R.id.redeem_btn);
            onlineBadge = (TextView) view.findViewById(R.id.online_offer);
            exclusiveBadge = (TextView) view.findViewById(R.id.exclusive_badge);

        }
    }

    private class MallOfferHolder extends BaseOfferHolder {
        private TextView mallNameText;
        private TextView statusText;
        private Button activateButton;

        public MallOfferHolder(View view) {
            super(view);
            mallNameText = (TextView) view.findViewById(R.id.mall_name);
            statusText = (TextView) view.findViewById(R.id.offer_status_message);
            activateButton = (Button) view.findViewById(R.id.activate_btn);
        }
    }
}
