/*
 * Search entry screen that offers three paths. A keyboard search opens SearchResultsActivity with
 * the trimmed text. The categories and cards buttons are passed on to the host activity through
 * SearchInteractionListener. Each path first checks connectivity and shows a no-network dialog
 * when it is offline. The listener is set in onAttach and cleared in onDetach, so these actions
 * work only while the fragment is attached.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

public class SearchFragment extends android.support.v4.app.Fragment {

  /**
   * Package-visible so that SearchEditorActionListener can read the typed text.
   */
  EditText searchEditText;
  private SearchInteractionListener listener;

  /**
   * Despite its name, this asks the host activity for cards rather than running a text search.
   */
  private void performSearch() {
    if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
      listener.onCardsRequested();
    } else {
      ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
    }
  }

  /**
   * A static entry point that lets the package's listeners reach the private openSearchResults.
   */
  static void searchFor(SearchFragment fragment, String searchText) {
    fragment.openSearchResults(searchText);
  }

  final void browseCategories() {
    if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
      listener.onCategoriesRequested();
    } else {
      ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
    }
  }

  /**
   * Wires the text field and the two buttons to their listener classes, each of which holds this
   * fragment.
   */
  private void bindViews(View view) {
    searchEditText = (EditText) view.findViewById(R.id.search_edit_text);
    searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

    view.findViewById(R.id.search_categories)
        .setOnClickListener(new SearchCategoriesClickListener(this));

    view.findViewById(R.id.search_cards).setOnClickListener(new SearchCardsClickListener(this));
  }

  private void openSearchResults(String searchText) {
    if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
      Intent intent = new Intent(getActivity(), SearchResultsActivity.class);
      intent.putExtra("extra_search_text", searchText);
      startActivity(intent);
    } else {
      ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
    }
  }

  /**
   * Hides the keyboard only if some view in the activity has focus. Otherwise there is no window
   * token to use.
   */
  final void hideKeyboard() {
    View view = getActivity().getCurrentFocus();

    if (view != null) {
      InputMethodManager inputMethodManager =
          (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

      inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  /**
   * A static entry point that lets SearchCardsClickListener reach the private performSearch.
   */
  static void requestCards(SearchFragment fragment) {
    fragment.performSearch();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view;
    view = inflater.inflate(R.layout.fragment_search, container, false);

    bindViews(view);

    return view;
  }

  /**
   * The host activity must implement SearchInteractionListener. If it does not, attaching fails
   * with a ClassCastException that names the activity.
   */
  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);

    try {
      listener = (SearchInteractionListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          activity.toString() + " must implement OnSearchActivityFragmentInteraction");
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    // Cleared so the fragment does not keep a reference to its activity after detaching.
    listener = null;
  }

  /**
   * The host activity implements this to handle the categories and cards requests.
   */
  public interface SearchInteractionListener {
    void onCategoriesRequested();

    void onCardsRequested();
  }
}
