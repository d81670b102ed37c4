/*
 * Base for fragments that put a layout toolbar in place of the activity's action bar and change
 * its title, logo, visibility and right icon. The host must be an AppCompatActivity, since the
 * action bar calls cast to it. onCreate turns on the options menu so the home button goes to the
 * activity's back press. onCreate and onCreateView hand on to onCreate2 and onCreateView2 for
 * subclasses. A ToolbarHandler given through onLocationTypeSelected receives the toolbar during
 * setupToolbar.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.toolbar.ToolbarHandler;

/**
 * Parent fragment which provides methods to interact with and use the Toolbar
 */
public class ToolbarFragment extends android.support.v4.app.Fragment {

    /**
     * Null until onLocationTypeSelected is called; while it is null, applyToolbar does nothing.
     */
    private ToolbarHandler toolbarHelper;

    protected android.support.v7.app.ActionBar getActionBarCompat() {
        return ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();
    }

    protected android.support.v7.app.ActionBar getSupportActionBar() {
        return getActionBarCompat();
    }

    /**
     * The activity this fragment is attached to, or null while detached.
     */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    protected void setHomeEnabled(boolean enabled) {
        // Turns the up arrow and the home icon on or off together.
        getActionBarCompat().setDisplayHomeAsUpEnabled(enabled);
        getActionBarCompat().setDisplayShowHomeEnabled(enabled);
    }

    protected void applyToolbar(Toolbar toolbar) {
        if (toolbarHelper != null) {
            toolbarHelper.onToolbarReady(toolbar);
        }
    }

    protected void setupToolbar(View rootView) {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // A layout without a toolbar view leaves the action bar and the handler untouched.
        if (toolbar != null) {
            ((android.support.v7.app.AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            // The title is hidden on the action bar; setToolbarTitle writes to the separate
            // toolbar_title view instead.
            getActionBarCompat().setDisplayShowTitleEnabled(false);
            // Runs after the toolbar has become the action bar, so the handler gets it already
            // installed.
            applyToolbar(toolbar);
        }
    }

    protected void setToolbarTitle(String title, View rootView) {
        TextView toolbarTitle = (TextView) rootView.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title);
    }

    protected void setToolbarLogo(int logo, View rootView) {
        getActionBarCompat().setDisplayShowTitleEnabled(false);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setLogo(logo);
    }

    protected void hideToolbar(View rootView) {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
    }

    protected void setRightIconVisible(View rootView, boolean visible) {
        ImageView rightIcon = (ImageView) rootView.findViewById(R.id.toolbar_right_icon);
        if (visible) {
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden icon takes no room in the layout.
            rightIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean handled = false;
        switch (id) {
            case android.R.id.home:
                // Home is consumed here; any other item falls through to the default handling.
                getActivity().onBackPressed();
                handled = true;
                break;
            default:
                break;
        }
        if (!handled) {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment would not be asked about menu items, so the home handling
        // would never run.
        setHasOptionsMenu(true);
        onCreate2(savedInstanceState);
    }

    /**
     * Hook run at the end of onCreate, for the subclasses' own set-up.
     */
    public void onCreate2(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView2(inflater, container, savedInstanceState);
    }

    /**
     * Makes the fragment's view; onCreateView hands on to it, so a subclass can add to the view
     * that its superclass made here.
     */
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default Fragment.onCreateView returns null, so without an override the fragment has
        // no view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onLocationTypeSelected(ToolbarHandler callback) {
        this.toolbarHelper = callback;
    }
}
