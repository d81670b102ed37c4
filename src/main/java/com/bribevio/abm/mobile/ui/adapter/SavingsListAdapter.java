/*
 * Shows a RecyclerView list of Countable entries and draws BillTransaction rows with date, brand
 * and a rupee amount. setItems and setListener store the data and the click target;
 * SavingsViewHolder's click listener later reads both through package-private fields. getCount()
 * drives both the view type and binding: type 0 inflates savings_list_item, and only entries whose
 * count is 0 are filled in. The context captured in onCreateViewHolder is reused by
 * onBindViewHolder for date formatting and colour lookup.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.ui.items.BillTransaction;
import com.bribevio.abm.mobile.util.DateUtils;
import com.bribevio.abm.mobile.util.DeviceHelper;

import java.util.ArrayList;

public class SavingsListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Null until setItems is called; the list is kept by reference.
     */
    ArrayList<Countable> items;
    OnSavingsClickListener listener;

    @Override
    public int getItemCount() {
        // Reports 0 for a null list, so RecyclerView draws nothing before setItems.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A BillTransaction uses its count as the view type, and any other Countable uses 0; for
        // example, a BillTransaction with count 0 maps to type 0 and gets the savings_list_item
        // layout.
        return items.get(position) instanceof BillTransaction ? items.get(position).getCount() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept in a field because onBindViewHolder needs it for DateUtils and ContextCompat colour
        // lookups.
        context = parent.getContext();
        View v = null;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(context).inflate(R.layout.savings_list_item, parent, false);
        }
        SavingsViewHolder viewHolder = new SavingsViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // Only entries with count 0 are filled in; other positions keep whatever the recycled
        // holder already shows.
        if (items.get(position).getCount() == 0) {
            SavingsViewHolder holder = (SavingsViewHolder) h;
            BillTransaction spent = (BillTransaction) items.get(position);
            // The pattern "dd MMM yyyy" gives a two-digit day, a short month name and a four-digit
            // year.
            String date = DateUtils.formatDate(context, spent.getDate(), "dd MMM yyyy");
            holder.dateView.setText(date);
            holder.merchantView.setText(spent.getBrand());
            // The amount string is parsed as a float, formatted by DeviceHelper.formatDecimal and
            // prefixed with the rupee sign and a space; a non-numeric amount throws
            // NumberFormatException.
            String cash = "₹ " + DeviceHelper.formatDecimal(Float.parseFloat(spent.getAmount()));
            holder.savingView.setText(cash);

            // Exactly one card gives the best-card colour, zero or several cards give the
            // other-card colour, and a null card list leaves the current colour unchanged.
            if (spent.getCards() != null) {
                if (spent.getCards().size() == 1) {
                    holder.savingView.setTextColor(ContextCompat.getColor(context, R.color.spent_info_best_card_color));
                } else {
                    holder.savingView.setTextColor(ContextCompat.getColor(context, R.color.spent_info_other_card_color));
                }
            }
        }
    }

    public void setListener(OnSavingsClickListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<Countable> items) {
        this.items = items;
    }


    public interface OnSavingsClickListener {
        void onSavingsClicked(BillTransaction s);
    }

    /**
     * Looks up its three text views once and installs one click listener per holder, which
     * resolves the row only when it is clicked.
     */
    class SavingsViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView merchantView;
        TextView savingView;


        public SavingsViewHolder(View v) {
            super(v);
            dateView = (TextView) v.findViewById(R.id.date_spent);
            merchantView = (TextView) v.findViewById(R.id.merchant_spent);
            savingView = (TextView) v.findViewById(R.id.saving_spent);


            v.setOnClickListener(new SavingsItemClickListener(this, SavingsListAdapter.this));
        }
    }

}
