/*
 * Shows the category list. It loads the list from the API when the view is created and, on
 * destroy, saves it back unless the fragment was opened for search. The choice type passed to
 * newInstance controls three things: 2 skips the header row and the save and tracks the search
 * screen, and 1 suppresses the loading dialog. CategoryLoadCallback calls showCategories with the
 * result, which builds the adapter that saveCategories later reads. Picking a category opens the
 * search results screen for it.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.model.Category;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.adapter.CategoryListAdapter;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

public class CategoryListFragment extends android.support.v4.app.Fragment
        implements CategoryListAdapter.CategorySelectListener {
    final static String TAG = CategoryListFragment.class.getSimpleName();

    private RecyclerView categoryList;
    private CategoryListAdapter adapter;
    /**
     * Read from the arguments in onCreate; stays 0 when no arguments are set.
     */
    private int choiceType;

    public static CategoryListFragment newInstance(int choiceType) {
        CategoryListFragment fragment = new CategoryListFragment();

        Bundle args = new Bundle();
        // The same key is read back in onCreate.
        args.putInt("arg_choice_type", choiceType);
        fragment.setArguments(args);

        return fragment;
    }

    private void setupRecyclerView(View view) {
        categoryList = (RecyclerView) view.findViewById(R.id.category_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        categoryList.setLayoutManager(layoutManager);
    }

    /**
     * Inserts the header at position 0 only while an activity is attached, since getResources
     * needs one; the list is changed in place.
     */
    private ArrayList<ItemTypeProvider> addUserLikeHeader(ArrayList<ItemTypeProvider> items) {
        if (getActivity() != null) {
            TextItem item = new TextItem();
            item.setText(getResources().getString(R.string.user_like));
            items.add(0, item);
        }

        return items;
    }

    /**
     * Removes position 0 only if it is a TextItem, so a list without the header is left whole. The
     * list must not be empty, since get(0) is called unchecked.
     */
    private ArrayList<ItemTypeProvider> removeUserLikeHeader(ArrayList<ItemTypeProvider> items) {
        if (items.get(0) instanceof TextItem)
            items.remove(0);

        return items;
    }

    void showCategories(ArrayList<Category> categories) {
        ArrayList<ItemTypeProvider> items = CategoryItem.toItems(categories);
        if (choiceType != 2) {
            items = addUserLikeHeader(items);
        }

        adapter = new CategoryListAdapter(getActivity(), items);
        // The adapter's mode is the same choice type.
        adapter.setMode(choiceType);
        categoryList.setAdapter(adapter);

        adapter.setListener(this);
    }

    private void loadCategories() {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            // Mode 1 loads without a progress dialog; CategoryLoadCallback dismisses the dialog on
            // both success and error.
            if (choiceType != 1)
                DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading_explore_offer_category_before_msg));

            CategoryLoadCallback callback = new CategoryLoadCallback(this);
            ApiManager.getInstance(getActivity()).getCategories(callback);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            choiceType = getArguments().getInt("arg_choice_type");

        if (choiceType == 2) {
            AnalyticsTracker.trackScreen(getActivity(), getString(R.string.screen_name_explore_offer_serch_category));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        setupRecyclerView(view);

        loadCategories();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The save starts after the base class has finished its own onDestroy.
        saveCategories();
    }

    private void saveCategories() {
        // Saves the selected categories, except when choosing a category to search.
        if (choiceType != 2) {
            // Without a network the save is skipped without any dialog, unlike loading, which
            // shows one.
            if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
                // Nothing to save if the categories never loaded.
                if ((adapter == null) || (adapter.getCategories() == null)) return;

                // The header row is stripped before converting back to categories.
                ArrayList<ItemTypeProvider> items = removeUserLikeHeader(adapter.getCategories());
                ArrayList<Category> categoryList = CategoryItem.toCategories(items);

                CategorySaveCallback callback = new CategorySaveCallback(this);
                ApiManager.getInstance(getActivity()).saveCategories(categoryList, callback);
            }
        }
    }



    @Override
    public void onCategorySelected(Category category) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), SearchResultsActivity.class);
            // Passing the category as an intent extra requires Category to be Serializable or
            // Parcelable.
            intent.putExtra("extra_search_category", category);
            startActivity(intent);
        }
        else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }
}
