/*
 * Builds a points-redemption screen from a list of RowType rows, choosing a layout for each row
 * type and binding it. Binding also fills shared state that the click listeners read later: the
 * redeem-points row stores redeemPoints and the wallet grid stores selectedWallet, so the submit
 * and edit listeners send whatever those rows last set. setItems and setActivity must be called
 * before the wallet grid is bound, because populateWallets inflates through the activity. Wallet
 * taps go through selectWallet to onWalletsChanged. Other taps raise onRedeemRequested or
 * onWalletNameClicked.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Wallet;
import com.bribevio.abm.mobile.ui.items.CaptionRow;
import com.bribevio.abm.mobile.ui.items.LabelValueItem;
import com.bribevio.abm.mobile.ui.items.MultiValueItem;
import com.bribevio.abm.mobile.ui.items.RedeemItem;
import com.bribevio.abm.mobile.ui.items.RowType;
import com.bribevio.abm.mobile.ui.items.SingleIntItem;
import com.bribevio.abm.mobile.ui.items.WalletListItem;

import java.util.ArrayList;

public class MaxDelightAdapter extends RecyclerView.Adapter {
    private static int pageSize = 50;
    /**
     * Set from MultiValueItem.getFirst each time the redeem-points row binds, and 0 before that.
     */
    int redeemPoints;
    /**
     * The last wallet found selected while populateWallets runs. It is not reset, so a bind with
     * no selected wallet leaves the earlier value in place.
     */
    Wallet selectedWallet;
    /**
     * Set by setListener. The click listeners read it when tapped, not when they are created.
     */
    WalletActionListener listener;
    private ArrayList<RowType> items;
    /**
     * Taken from the RecyclerView parent in onCreateViewHolder and used for Picasso requests.
     */
    private Context context;
    private Activity activity;

    public void setActivity(Activity a) {
        activity = a;
    }

    /**
     * Marks as selected the wallet whose id equals the tapped view's id, and clears all the
     * others. Example: with ids 4, 9 and 11, a tap on the view with id 9 leaves only the second
     * wallet selected. An id with no match clears them all, and duplicate ids select every match.
     * The listener then receives the same item with its flags updated.
     */
    void selectWallet(int id, WalletListItem item) {
        ArrayList<Wallet> wallets = item.getWallets();
        for (int i = 0, size = wallets.size(); i < size; i++) {

            if (wallets.get(i).getId() != id) {

                wallets.get(i).setIsSelected(false);
            } else {

                wallets.get(i).setIsSelected(true);
            }
        }
        if (listener != null)
            listener.onWalletsChanged(item);

    }

    private void bindWallets(WalletsViewHolder holder, WalletListItem item) {

        // The listener reads the mobile field and the adapter's current selectedWallet and
        // redeemPoints when tapped, not at bind time.
        holder.confirmButton.setOnClickListener(new MobileSubmitListener(this, holder));
    }

    private void bindRedeemClick(FavWalletViewHolder holder, RedeemItem item) {

        // This row sends its own number and wallet from the RedeemItem, unlike the grid's submit
        // button.
        holder.confirmButton.setOnClickListener(new DelightRedeemClickListener(this, item));
    }

    private void bindMobileEditClick(MobileNumberViewHolder holder) {

        holder.confirmButton.setOnClickListener(new MobileEditClickListener(this, holder));
    }

    /**
     * Each text view is hidden when its text is empty and shown again otherwise, so a recycled
     * holder never keeps an old value or visibility.
     */
    private void bindRedeemLimit(RedeemLimitViewHolder holder, LabelValueItem item) {
        if (!TextUtils.isEmpty(item.getLabel())) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(item.getLabel());
        } else {
            holder.titleText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getValue())) {
            holder.messageText.setVisibility(View.VISIBLE);
            holder.messageText.setText(item.getValue());
        } else {
            holder.messageText.setVisibility(View.GONE);
        }
    }

    private void bindWalletPanelVisibility(WalletsViewHolder holder, WalletListItem item) {
        // An expanded item shows the mobile-number panel and its submit area. A collapsed item
        // hides both.
        if (item.isExpanded()) {
            holder.mobilePanel.setVisibility(View.VISIBLE);
            holder.submitButton.setVisibility(View.VISIBLE);
        } else {
            holder.mobilePanel.setVisibility(View.GONE);
            holder.submitButton.setVisibility(View.GONE);
        }
    }

    private void bindTickClick(FavWalletViewHolder holder, RedeemItem item) {

        holder.tickMark.setOnClickListener(new WalletNameClickListener(this, item));
    }

    // Wallets are laid out two per row: an even index inflates a new row, the odd index fills its second slot.
    private void populateWallets(WalletsViewHolder holder, WalletListItem item) {

        ArrayList<Wallet> wallets = item.getWallets();
        FrameLayout wallet1;
        FrameLayout wallet2;
        ImageView imageView;
        ImageView imageView1;

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View convertView = null;
        holder.walletsContainer.removeAllViews();
        for (int i = 0, size = wallets.size(); i < size; i++) {
             /*even*/
            if (i % 2 == 0) {

                // Inflating with a null root drops the layout's own root parameters, so the row is
                // given match-parent width and wrap-content height explicitly.
                convertView = activity.getLayoutInflater().inflate(R.layout.ecash_view, null);

                convertView.setLayoutParams(layoutParams);

                wallet1 = (FrameLayout) convertView.findViewById(R.id.wallet1);
                // The slot's view id becomes the wallet id, so the click listeners can pass
                // v.getId() to selectWallet.
                wallet1.setId(wallets.get(i).getId());
                imageView = (ImageView) convertView.findViewById(R.id.wallet_image);
                imageView1 = (ImageView) convertView.findViewById(R.id.selected_wallet);
                // The tick is hidden first and shown only for a selected wallet, which also
                // becomes selectedWallet. If several wallets are selected, the last one in the
                // list wins.
                imageView1.setVisibility(View.GONE);
                if (wallets.get(i).getIsSelected()) {
                    selectedWallet = wallets.get(i);
                    imageView1.setVisibility(View.VISIBLE);
                    wallet1.setBackgroundResource(R.drawable.border_ecash_wallet);

                } else {
                    wallet1.setBackgroundResource(R.drawable.border_un_selected_wallet);
                }

                wallet1.setOnClickListener(new EvenWalletClickListener(this, item, holder));
                Picasso.with(context).load(wallets.get(i).getImageUrl()).into(imageView);

                // The container is emptied before the loop, so rebinding the same holder shows
                // each wallet once.
                holder.walletsContainer.addView(convertView);
            /*odd*/
            } else {
                // Odd indices fill convertView from the even index just before them, which always
                // exists because index 0 is even. Only odd indices make the second slot visible
                // here. With five wallets, the last row's second slot keeps the visibility its
                // layout gives it.
                wallet2 = (FrameLayout) convertView.findViewById(R.id.wallet2);
                wallet2.setVisibility(View.VISIBLE);
                wallet2.setId(wallets.get(i).getId());
                imageView = (ImageView) convertView.findViewById(R.id.wallet2_image);
                imageView1 = (ImageView) convertView.findViewById(R.id.selected_wallet1);
                imageView1.setVisibility(View.GONE);
                if (wallets.get(i).getIsSelected()) {
                    selectedWallet = wallets.get(i);
                    imageView1.setVisibility(View.VISIBLE);
                    wallet2.setBackgroundResource(R.drawable.border_ecash_wallet);
                } else {

                    wallet2.setBackgroundResource(R.drawable.border_un_selected_wallet);
                }

                wallet2.setOnClickListener(new OddWalletClickListener(this, item, holder));

                Picasso.with(context).load(wallets.get(i).getImageUrl()).into(imageView);
            }
        }
    }

    private void bindMobileNumber(FavWalletViewHolder holder, RedeemItem item) {
        String mobileNumber = item.getRedeem().getMobileNumber();
        // An empty number is written as "", so a recycled holder does not keep the previous row's
        // number.
        if (!TextUtils.isEmpty(mobileNumber)) {

            holder.mobileNumberText.setText(mobileNumber);
        } else {
            holder.mobileNumberText.setText("");
        }
    }

    private void bindWalletImage(FavWalletViewHolder holder, RedeemItem item) {
        Wallet wallet = item.getRedeem().getWallet();
        // With no URL, any pending Picasso load for this view is cancelled before the image is
        // cleared, so an older request cannot fill it later.
        if (!TextUtils.isEmpty(wallet.getImageUrl())) {
            Picasso.with(context).load(wallet.getImageUrl()).into(holder.walletImage);
        } else {
            Picasso.with(context).cancelRequest(holder.walletImage);
            holder.walletImage.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // Before setItems is called, the list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getRowType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Context is stored here for Picasso. A holder is always created before it is bound, so
        // context is set before any binder uses it.
        context = parent.getContext();
        View view;
        // Each view type number maps to one holder class. onBindViewHolder picks its branch by
        // holder class and casts the row to the matching item type.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_max_delight_1, parent, false);
                viewHolder = new TotalPointsViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_max_delight_2, parent, false);
                viewHolder = new RedeemPointsViewHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_max_delight_3, parent, false);
                viewHolder = new WalletsViewHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_max_delight_number_edit, parent, false);
                viewHolder = new MobileNumberViewHolder(view);
                break;
            case 7:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_max_delight_fav_wallet, parent, false);
                viewHolder = new FavWalletViewHolder(view);
                break;
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_redeem_limit, parent, false);
                viewHolder = new RedeemLimitViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_minimum_point, parent, false);
                viewHolder = new MinPointViewHolder(view);
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof TotalPointsViewHolder) {
            TotalPointsViewHolder totalPointsViewHolder = (TotalPointsViewHolder) holder;
            SingleIntItem item = (SingleIntItem) items.get(position);
            // Adding "" turns the int into text. setText with a bare int would instead look it up
            // as a string resource id.
            totalPointsViewHolder.totalPointsText.setText(item.getValue() + "");
        } else if (holder instanceof RedeemPointsViewHolder) {
            RedeemPointsViewHolder redeemPointsViewHolder = (RedeemPointsViewHolder) holder;
            MultiValueItem item = (MultiValueItem) items.get(position);
            // The value is stored for the confirm listeners, and the same getFirst value is
            // displayed.
            redeemPoints = item.getFirst();
            redeemPointsViewHolder.redeemPointsText.setText(item.getFirst() + "");
        } else if (holder instanceof WalletsViewHolder) {
            // Rows with a null wallet list are skipped. The others get their grid filled, their
            // panel shown or hidden by expansion, and the submit listener attached.
            if (((WalletListItem) items.get(position)).getWallets() != null) {
                WalletListItem item = (WalletListItem) items.get(position);
                WalletsViewHolder walletsViewHolder = (WalletsViewHolder) holder;
                populateWallets(walletsViewHolder, item);
                bindWalletPanelVisibility(walletsViewHolder, item);
                bindWallets(walletsViewHolder, item);

            }
        } else if (holder instanceof MobileNumberViewHolder) {
            // Only the tap is bound here. The number is read from the EditText when the button is
            // tapped.
            bindMobileEditClick((MobileNumberViewHolder) holder);

        } else if (holder instanceof FavWalletViewHolder) {
            RedeemItem item = (RedeemItem) items.get(position);
            FavWalletViewHolder walletViewHolder = (FavWalletViewHolder) holder;
            // The image, number, tick and confirm button are all bound from the same RedeemItem.
            bindWalletImage(walletViewHolder, item);
            bindMobileNumber(walletViewHolder, item);
            bindTickClick(walletViewHolder, item);
            bindRedeemClick(walletViewHolder, item);


        } else if (holder instanceof MinPointViewHolder) {
            MinPointViewHolder minPointViewHolder = (MinPointViewHolder) holder;
            CaptionRow captionRow = (CaptionRow) items.get(position);
            minPointViewHolder.minPointText.setText(captionRow.getCaption());

        } else if (holder instanceof RedeemLimitViewHolder) {
            RedeemLimitViewHolder limitViewHolder = (RedeemLimitViewHolder) holder;
            LabelValueItem item = (LabelValueItem) items.get(position);
            bindRedeemLimit(limitViewHolder, item);
        }
    }

    public void setListener(WalletActionListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<RowType> items) {
        this.items = items;
    }

    public interface WalletActionListener {
        /**
         * Raised by the grid submit, number-edit and favourite-wallet confirm listeners, with a
         * mobile number, a wallet and redeemPoints.
         */
        void onRedeemRequested(String mobile, Wallet wallet, int points);

        /**
         * Raised by selectWallet after the selection flags change.
         */
        void onWalletsChanged(WalletListItem item);

        /**
         * Raised when the tick mark of a favourite-wallet row is tapped, with that wallet's name.
         */
        void onWalletNameClicked(String walletName);
    }

    public class RedeemLimitViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView messageText;

        public RedeemLimitViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title);
            messageText = (TextView) itemView.findViewById(R.id.message);

        }
    }

    public class MinPointViewHolder extends RecyclerView.ViewHolder {
        TextView minPointText;

        public MinPointViewHolder(View itemView) {
            super(itemView);
            minPointText = (TextView) itemView.findViewById(R.id.min_point_text);
        }
    }

    private class FavWalletViewHolder extends RecyclerView.ViewHolder {
        public TextView mobileNumberText;
        ImageView walletImage;
        ImageView tickMark;
        Button confirmButton;

        public FavWalletViewHolder(View itemView) {
            super(itemView);
            mobileNumberText = (TextView) itemView.findViewById(R.id.mobile_number);
            walletImage = (ImageView) itemView.findViewById(R.id.wallet_image);
            tickMark = (ImageView) itemView.findViewById(R.id.tick_mark);
            confirmButton = (Button) itemView.findViewById(R.id.confirm_button);

        }
    }

    class MobileNumberViewHolder extends RecyclerView.ViewHolder {
        public EditText mobileNumberEdit;
        public Button confirmButton;

        public MobileNumberViewHolder(View itemView) {
            super(itemView);
            mobileNumberEdit = (EditText) itemView.findViewById(R.id.edt_mobile_number);
            confirmButton = (Button) itemView.findViewById(R.id.confirm_button);

        }
    }

    /**
     * Holds the wallet grid container, the mobile panel with its EditText and confirm button, and
     * the submit area that expansion toggles.
     */
    class WalletsViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout walletsContainer;
        public LinearLayout mobilePanel;
        public Button confirmButton;
        public EditText mobileNumberEdit;
        public LinearLayout submitButton;

        public WalletsViewHolder(View itemView) {
            super(itemView);

            walletsContainer = (LinearLayout) itemView.findViewById(R.id.wallets_container);

            mobilePanel = (LinearLayout) itemView.findViewById(R.id.mobile_panel);
            confirmButton = (Button) itemView.findViewById(R.id.confirm_button);
            mobileNumberEdit = (EditText) itemView.findViewById(R.id.edt_mobile_number);
            submitButton = (LinearLayout) itemView.findViewById(R.id.submit_btn);

        }
    }

    private class RedeemPointsViewHolder extends RecyclerView.ViewHolder {
        public TextView redeemPointsText;

        public RedeemPointsViewHolder(View itemView) {
            super(itemView);

            redeemPointsText = (TextView) itemView.findViewById(R.id.redeem_points);

        }
    }

    private class TotalPointsViewHolder extends RecyclerView.ViewHolder {
        public TextView totalPointsText;

        public TotalPointsViewHolder(View itemView) {
            super(itemView);
            totalPointsText = (TextView) itemView.findViewById(R.id.total_points);
        }
    }
}
