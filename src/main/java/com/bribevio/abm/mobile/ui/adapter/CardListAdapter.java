/*
 * Shows a searchable list of card-name rows and separator rows. The full list is held in cards.
 * getFilter copies it into a CardFilter, whose performFiltering builds the matching subset;
 * publishResults then copies that subset into visibleCards and refreshes the list. The adapter
 * draws visibleCards, so it shows nothing until a filter result has been published. Each bound
 * card name gets a CardClickListener built from the adapter, the card and its row.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.ui.ItemTypeProvider;
import com.bribevio.abm.mobile.ui.items.CardRow;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    CardSelectListener listener;
    /**
     * Full item list that the filter searches. getFilter copies it at the moment of the call, so
     * later changes to it need a new filter.
     */
    List<ItemTypeProvider> cards;
    private List<ItemTypeProvider> visibleCards = new ArrayList<>();

    public CardListAdapter(CardSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return visibleCards.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each row gives its own view type. onCreateViewHolder accepts 13 and 12 and throws for
        // any other value.
        return visibleCards.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {
            case 13:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sms_card_seperator, parent, false);
                viewHolder = new SeparatorViewHolder(view);
                break;
            case 12:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_name, parent, false);
                viewHolder = new CardNameViewHolder(view);
                break;
            default:
                throw new RuntimeException("No view type found");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardNameViewHolder) {
            // The cast assumes that a row with a card-name view type is a CardRow.
            CardRow CardRow = (CardRow) visibleCards.get(position);
            Card card = CardRow.getCard();

            ((CardNameViewHolder) holder).cardNameText.setText(card.getName());
            ((CardNameViewHolder) holder).cardNameText.setOnClickListener(new CardClickListener(this, card, CardRow));
        } else if (holder instanceof SeparatorViewHolder) {
            // no-op
        }
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new CardFilter over a copy of cards as they stand at that moment.
        return new CardFilter(this, cards);
    }

    public interface CardSelectListener {
        void onCardSelected(String cardName, int groupIndex, int cardIndex);

    }

    class SeparatorViewHolder extends RecyclerView.ViewHolder {


        public SeparatorViewHolder(View itemView) {
            super(itemView);

        }
    }

    class CardNameViewHolder extends RecyclerView.ViewHolder {
        TextView cardNameText;

        public CardNameViewHolder(View itemView) {
            super(itemView);
            cardNameText = (TextView) itemView.findViewById(R.id.card_name);

        }
    }

    private static class CardFilter extends Filter {

        CardListAdapter adapter;
        private final List<ItemTypeProvider> allCards;
        private final List<ItemTypeProvider> filteredCards;

        private CardFilter(CardListAdapter adapter, List<ItemTypeProvider> cards) {
            this.adapter = adapter;
            // The copy gives the background filtering a fixed list, even if cards is replaced or
            // changed later.
            this.allCards = new ArrayList<>(cards);
            this.filteredCards = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // filteredCards is reused across runs, so it is cleared first. Filter calls this
            // method on a worker thread.
            filteredCards.clear();
            final FilterResults filterResults = new FilterResults();
            // The length test uses the untrimmed text. An empty query keeps every row, separators
            // included, while a non-empty query keeps CardRow items only.
            if (charSequence.length() == 0) {
                filteredCards.addAll(allCards);
            } else {
                // Example: the query "  Vis " becomes "vis" and matches a card named "Platinum
                // VISA". A query of only spaces trims to "", which every name contains, so all
                // cards stay and the separators drop out.
                final String filterPattern = charSequence.toString().toLowerCase().trim();
                for (ItemTypeProvider item : allCards) {
                    if (item instanceof CardRow) {
                        CardRow cardRow = (CardRow) item;
                        if (cardRow.getCard().getName().toLowerCase().contains(filterPattern)) {
                            filteredCards.add(item);
                        }
                    }

                }
            }
            filterResults.values = filteredCards;
            filterResults.count = filteredCards.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread. The adapter's list is cleared and refilled from the result,
            // then notifyDataSetChanged redraws every row because no per-row change is tracked.
            adapter.visibleCards.clear();
            adapter.visibleCards.addAll((ArrayList<ItemTypeProvider>) filterResults.values);
            adapter.notifyDataSetChanged();
        }

    }
}
