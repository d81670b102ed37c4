/*
 * Renders a RecyclerView of OfferRow entries in two layouts: type 1 rows are OfferEntryItem
 * vouchers with images, coupon code, rating, title and validity, and type 2 rows are LabelItem
 * text entries. onCreateViewHolder picks the holder from the type, and onBindViewHolder dispatches
 * on the holder class and casts the row to match, so each row's getItemType must agree with its
 * class. The mode given at construction shapes both holder setup and binding: mode 0 shows
 * validity text and wires image clicks to OnOfferClickListener, while mode 1 dims and disables
 * each voucher container and shows a relative time instead. Images are loaded through Picasso.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.ui.CircleBitmapTransformation;
import com.bribevio.abm.mobile.ui.items.LabelItem;
import com.bribevio.abm.mobile.ui.items.OfferEntryItem;
import com.bribevio.abm.mobile.ui.items.OfferRow;
import com.bribevio.abm.mobile.util.DateUtils;

import java.util.ArrayList;

public class VoucherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-private so that VoucherOfferClickListener can call onOfferClicked on it directly.
     */
    OnOfferClickListener listener;

    private static final String TAG = VoucherListAdapter.class.getSimpleName();
    private ArrayList<OfferRow> items;
    private Context context;
    /**
     * Any value other than 0 takes the relative-time path in bindOfferItem, but only exactly 1
     * dims the container in VoucherOfferViewHolder.
     */
    private int mode; // 1 shows the vouchers dimmed and disabled

    public VoucherListAdapter(Context context, ArrayList<OfferRow> items, int mode, OnOfferClickListener listener) {
        this.context = context;
        this.items = items;
        this.mode =mode;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here becomes the viewType that onCreateViewHolder switches on, so
        // rows must report 1 or 2.
        return items.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 1:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_voucher_offer, parent, false);
                viewHolder = new VoucherOfferViewHolder(v);
                break;

            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_voucher_offer_text, parent, false);
                viewHolder = new TextOfferViewHolder(v);
                break;

            default:
                // Any other type fails at holder creation instead of producing an unbound row.
                throw new RuntimeException("there is no type that matches the type " + viewType + " make sure your using types correctly");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OfferRow row = items.get(position);
        // For example, a type-2 row receives a TextOfferViewHolder and is read as a LabelItem.
        if (holder instanceof VoucherOfferViewHolder) {
            bindOfferItem((OfferEntryItem) row, (VoucherOfferViewHolder) holder);
        } else if (holder instanceof TextOfferViewHolder) {
            bindTextItem((LabelItem) row, (TextOfferViewHolder) holder);
        }
    }

    private void bindOfferItem(OfferEntryItem entryItem, VoucherOfferViewHolder holder) {
        Offer offer = entryItem.getOffer();
        // Without an image URL, any pending Picasso load into this recycled view is cancelled and
        // the image is cleared, so a reused holder does not show the previous offer's picture.
        if(offer!=null && !TextUtils.isEmpty(offer.getImageUrl())) {
            com.squareup.picasso.Picasso.with(context).load(offer.getImageUrl()).fit().centerCrop().into(holder.offerImage);
        } else {
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.offerImage);
            holder.offerImage.setImageDrawable(null);
        }

        // The brand logo follows the same load-or-clear rule and is cropped to a circle by
        // CircleBitmapTransformation.
        if(offer.getBrand()!=null && !TextUtils.isEmpty(offer.getBrand().getThumbnailUrl())) {
            com.squareup.picasso.Picasso.with(context).load(offer.getBrand().getThumbnailUrl())
                    .transform(new CircleBitmapTransformation()).
                    into(holder.brandLogo);
        } else {
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.brandLogo);
            holder.brandLogo.setImageDrawable(null);
        }

        holder.couponCode.setText(offer.getVoucher());
        // In mode 0, the validity text from DateUtils is shown as HTML when it is non-empty;
        // otherwise the view is hidden.
        if(mode==0) {
            String validity = DateUtils.getValidityText(context, offer.getValidity());
            if(validity!=null && !TextUtils.isEmpty(validity)) {
                holder.validity.setVisibility(View.VISIBLE);
                holder.validity.setText(Html.fromHtml(validity));
            } else {
                holder.validity.setVisibility(View.GONE);
            }
            // The click listener captures this row's Offer, so clicks report the offer bound at
            // this point.
            if(listener!=null) {
                holder.offerImage.setOnClickListener(new VoucherOfferClickListener(this, offer));
            }
        } else {
            // In other modes a relative time string is shown as HTML; when DateUtils returns null,
            // the view keeps the text it already had.
            String time = DateUtils.getRelativeTimeString(context, offer.getValidity());
            if (time != null) {
                holder.validity.setText(Html.fromHtml(time));
            }
        }

        // Float.toString plus a trailing space; for example, a rating of 4.5f shows as "4.5 ".
        holder.avgRating.setText(Float.toString(offer.getAverageRating())+" ");
        holder.offerTitle.setText(offer.getOfferTitle());


    }

    private void bindTextItem(LabelItem entryItem, TextOfferViewHolder holder) {
        holder.text.setText(entryItem.getLabel());
    }

    /**
     * Looks up all voucher views once; the mode check runs when the holder is created, so it
     * applies to every row the holder binds later.
     */
    private class VoucherOfferViewHolder extends RecyclerView.ViewHolder {
        ImageView offerImage, brandLogo;
        TextView offerTitle, validity, avgRating, couponCode;
        RelativeLayout voucherContainer;

        VoucherOfferViewHolder(View view) {
            super(view);
            offerImage = (ImageView) view.findViewById(R.id.offer_image);
            brandLogo = (ImageView) view.findViewById(R.id.brand_logo);
            couponCode = (TextView) view.findViewById(R.id.coupon_code);
            validity = (TextView) view.findViewById(R.id.offer_validity);
            avgRating = (TextView) view.findViewById(R.id.avg_rating);
            offerTitle = (TextView) view.findViewById(R.id.offer_title);
            voucherContainer = (RelativeLayout) view.findViewById(R.id.voucher_container);
            if(mode==1) {
                voucherContainer.setAlpha(0.3f);
                voucherContainer.setEnabled(false);
            } else {
                voucherContainer.setEnabled(true);
            }
        }
    }

    /**
     * Holds the single text view used for LabelItem rows.
     */
    private class TextOfferViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public TextOfferViewHolder(View v) {
            super(v);
            text = (TextView) v.findViewById(R.id.text);
        }
    }

    /**
     * Receives only the offer's id, as supplied by VoucherOfferClickListener.
     */
    public interface OnOfferClickListener {
        void onOfferClicked(int offerId);
    }
}
