/*
 * Renders a mixed reward list in a RecyclerView, choosing a layout and holder for each item from
 * the item's kind. getItemViewType returns each item's getKind, onCreateViewHolder maps that value
 * to a holder class, and onBindViewHolder fills the holder by checking its class and casting the
 * item to the matching type. Earn-point rows load a thumbnail with Picasso, dim earned actions,
 * and send clicks on the others through RewardClickListener. The terms row calls onTermsClick, and
 * the listener is optional and can be set after construction.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.GMAction;
import com.bribevio.abm.mobile.ui.TypedTextItem;
import com.bribevio.abm.mobile.ui.items.CountItem;
import com.bribevio.abm.mobile.ui.items.GMActionItem;
import com.bribevio.abm.mobile.ui.items.ItemKind;
import com.bribevio.abm.mobile.ui.widget.AnyFontTextView;

import java.util.ArrayList;

public class RewardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private ArrayList<ItemKind> items;
    /**
     * Package-private so RewardClickListener can read it. It is checked for null on every click,
     * so it may be set or replaced at any time.
     */
    OnRewardActionListener listener;

    public void setListener(OnRewardActionListener listener) {
        this.listener = listener;
    }

    public RewardsAdapter(Context context, ArrayList<ItemKind> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        RecyclerView.ViewHolder viewHolder = null;

        // The view type is the item's getKind value. Only 1 through 5 have a layout, and any other
        // kind throws when its first holder is created.
        switch (i) {
            case 4 :
                // Inflated against the parent without attaching, so the row layout's parameters
                // take effect inside the RecyclerView.
                View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_simple_text, viewGroup, false);
                viewHolder = new SimpleTextHolder(view2);
                break;
            case 2 :
                view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_minimum_point, viewGroup, false);
                viewHolder = new MinPointHolder(view2);
                break;
            case 1 :
                view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_max_delight_1, viewGroup, false);
                viewHolder = new TotalPointsHolder(view2);
                break;
            case 3 :
                view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item, viewGroup, false);
                viewHolder = new EarnPointsHolder(view2);
                break;
            case 5 :
                view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_terms_and_conditions, viewGroup, false);
                viewHolder = new TermsHolder(view2);
                break;
            default :
                throw new RuntimeException("no such view type " + i);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder w, final int i) {
        // The holder's class picks the branch, and the item is then cast to the type that kind is
        // expected to carry. An item whose kind does not match its class throws
        // ClassCastException.
        ItemKind item = items.get(i);
        // This bind-time index is the value RewardClickListener later reports.
        int position = i;
        if (w instanceof EarnPointsHolder) {
            GMActionItem gmActionItem = (GMActionItem) items.get(i);
            EarnPointsHolder holder = (EarnPointsHolder) w;
            GMAction gmAction = gmActionItem.getAction();

            holder.titleText.setText(gmAction.getTitle());
            holder.descText.setText(gmAction.getDescription());
            holder.pointsText.setText(String.valueOf(gmAction.getPoints()));
            String url = gmAction.getThumbnailUrl();
            // When there is a URL, Picasso loads it into the icon. Otherwise any pending load for
            // this reused view is cancelled and the image is cleared, so a recycled row never
            // shows an earlier row's thumbnail.
            if (!TextUtils.isEmpty(url)) {
                com.squareup.picasso.Picasso.with(context).load(url).into(holder.iconView);
            } else {
                com.squareup.picasso.Picasso.with(context).cancelRequest(holder.iconView);
                holder.iconView.setImageDrawable(null);
            }
            // Earned actions are dimmed to 30% opacity, and their click listener is cleared, so a
            // recycled view does not keep the listener set earlier for an unearned row.
            if (gmAction.isEarned()) {
                holder.container.setAlpha(0.3f);
                holder.container.setOnClickListener(null);
            } else {
                holder.container.setAlpha(1.0f);
                holder.container.setOnClickListener(new RewardClickListener(this, position));
            }
        } else if (w instanceof SimpleTextHolder) {
            SimpleTextHolder holder = (SimpleTextHolder) w;
        } else if (w instanceof MinPointHolder) {
            MinPointHolder holder = (MinPointHolder) w;
            TypedTextItem minPointItem = (TypedTextItem) item;
            // The min-point row shows the text of a TypedTextItem.
            holder.minPointText.setText(minPointItem.getText());


        } else if (w instanceof TotalPointsHolder) {
            CountItem countItem = (CountItem) item;
            TotalPointsHolder holder = (TotalPointsHolder) w;
            // The count is converted to a String first, because setText with an int would be
            // treated as a string resource id.
            holder.totalPointsText.setText(String.valueOf(countItem.getCount()));

        } else if (w instanceof TermsHolder) {

        } else {
            // Every holder that onCreateViewHolder creates matches one of the branches above, so
            // only some other holder class reaches this line.
            throw new RuntimeException("No such holder");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // Must return one of the values handled in onCreateViewHolder's switch.
        return items.get(pos).getKind();
    }

    /**
     * Declared static, unlike the other holders, which are inner classes holding a reference to
     * the adapter. TermsHolder needs that reference to reach listener.
     */
    public static class EarnPointsHolder extends RecyclerView.ViewHolder {

        private AnyFontTextView titleText, descText;
        private ImageView iconView;
        private TextView pointsText;
        private RelativeLayout container;

        public EarnPointsHolder(View itemView) {
            super(itemView);
            // This container receives the alpha and the click listener set in onBindViewHolder.
            container=(RelativeLayout)itemView.findViewById(R.id.relative_lyt);
            titleText = (AnyFontTextView) itemView.findViewById(R.id.earn_points_title);
            descText = (AnyFontTextView) itemView.findViewById(R.id.earn_points_desc);
            iconView = (ImageView) itemView.findViewById(R.id.ic_label);
            pointsText = (TextView) itemView.findViewById(R.id.points_count);

        }
    }

    public class  SimpleTextHolder extends RecyclerView.ViewHolder {
        TextView simpleText;

        public SimpleTextHolder(View itemView) {
            super(itemView);
            simpleText = (TextView) itemView.findViewById(R.id.min_point_text);
        }
    }

    public class MinPointHolder extends RecyclerView.ViewHolder {
        TextView minPointText;

        public MinPointHolder(View itemView) {
            super(itemView);
            minPointText = (TextView) itemView.findViewById(R.id.min_point_text);
        }
    }

    public class  TotalPointsHolder extends RecyclerView.ViewHolder {
        public  TextView totalPointsText;

        public TotalPointsHolder(View itemView) {
            super(itemView);
            totalPointsText = (TextView) itemView.findViewById(R.id.total_points);
        }
    }

    /**
     * Registers itself once, at creation, as the click listener of the terms text, because the
     * terms row has no per-item data to bind.
     */
    public class TermsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView termsText;

        public TermsHolder(View itemView) {
            super(itemView);
            termsText = (TextView) itemView.findViewById(R.id.terms_item);
            termsText.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reads the adapter's current listener at click time through the inner-class
            // reference.
            if (listener != null) {
                listener.onTermsClick();
            }
        }
    }

    /**
     * Callbacks for the terms row and for taps on unearned earn-point rows. The latter receive the
     * row's adapter index as it was at bind time.
     */
    public interface OnRewardActionListener {
        void onTermsClick();
        void onItemClick(int position);

    }

}
