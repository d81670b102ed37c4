/*
 * Shows question-and-answer pairs in a RecyclerView, one row per NamePair, with the first string
 * as the title and the second as the answer. onCreateViewHolder inflates the row layout and wraps
 * it in a LearnHowHolder that looks up both text views once. onBindViewHolder then casts the
 * holder back and fills it from the item at that position. The list passed to the constructor is
 * kept by reference, so getItemCount and binding always read its current contents.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.ui.items.NamePair;
import com.bribevio.abm.mobile.ui.widget.AnyFontTextView;

import java.util.ArrayList;

public class LearnHowAdapter extends RecyclerView.Adapter {
    private Context context;
    private final ArrayList<NamePair> items;


    public LearnHowAdapter(Context ctx, ArrayList<NamePair> list) {
        context = ctx;
        items = list;

    }

    @Override
    public int getItemCount() {
        // The count mirrors the list size, so the list given to the constructor must not be null.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLearnHowHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createLearnHowHolder makes only LearnHowHolder, whatever the view
        // type.
        bindLearnHow((LearnHowHolder) holder, position);
    }

    public void bindLearnHow(LearnHowHolder holder, int position) {
        NamePair np = items.get(position);
        holder.titleText.setText(np.getFirst());
        holder.answerText.setText(np.getSecond());
    }

    public LearnHowHolder createLearnHowHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.learn_how_recycler_item, parent, false);
        return new LearnHowHolder(itemView);
    }

    public static class LearnHowHolder extends RecyclerView.ViewHolder {
        private AnyFontTextView titleText;
        private AnyFontTextView answerText;

        /**
         * Provides a reference to the title and answer views of a row item.
         *
         * @param view the view of a row item
         */
        public LearnHowHolder(View view) {
            super(view);

            titleText = (AnyFontTextView) view.findViewById(R.id.learn_how_title_tv);
            answerText = (AnyFontTextView) view.findViewById(R.id.learn_how_answer_tv);
        }
    }
}
