package com.bribevio.abm.mobile.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.R;

/**
 * An "add another card" button; the tap goes to the host when it listens for it.
 */
public class AddMoreCardFragment extends Fragment {

    public interface OnAddMoreCardListener {
        void onAddMoreCardClicked();
    }

    OnAddMoreCardListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnAddMoreCardListener) {
            listener = (OnAddMoreCardListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_item_add_another_card, container, false);
        view.findViewById(R.id.add_another_card).setOnClickListener(new AddMoreCardClickListener(this));
        return view;
    }
}
