/*
 * Shows cards in two tabs, linked and unlinked, in a ViewPager under a sliding tab strip, and
 * adapts the toolbar to how the screen was launched. handleIntent reads the launch type from the
 * intent, may switch to the second tab, then chooses a toolbar setup; it runs from onCreateView
 * and again from the activity when a new intent arrives. Tab colours, page changes and toolbar
 * icon taps are handled by helper objects that hold this fragment. A chosen launch type reaches
 * onLocationTypeSelected through access$1800, which opens EditCardActivity when online.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.ui.MyCardsActivity.LaunchType;
import com.bribevio.abm.mobile.ui.widget.SlidingTabLayout;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

public class MyCardSliderFragment extends ToolbarFragment {


    private ViewPager viewPager;
    /**
     * Created once with the fragment, so the same listener instance is handed to the tab strip.
     */
    private ViewPager.OnPageChangeListener pageListener = new MyCardPageChangeListener(this);
    private LaunchType launchType;
    /**
     * The linked-cards page, stored each time getItem creates page 0.
     */
    private MyCardsFragment cardsFragment;

    private class CardPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Position 0 is the linked MyCardsFragment page and position 1 the unlinked SMS page.
         */
        final int pageCount = 2;

        /**
         * Tracks the live page fragments by position between instantiateItem and destroyItem;
         * because the state adapter can reuse a restored fragment without calling getItem, this
         * map reflects the pages actually present.
         */
        SparseArray<Fragment> registeredFragments = new SparseArray<>();

        public CardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The assignment inside the condition updates cardsFragment only when a new page 0 is
            // created here, not when a saved one is restored.
            return position == 0 ? (MyCardSliderFragment.this.cardsFragment = new MyCardsFragment())
                    : new UnresolvedSmsCardsFragment();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? MyCardSliderFragment.this.getString(R.string.linked)
                    : MyCardSliderFragment.this.getString(R.string.un_linked);
        }
    }


    public MyCardSliderFragment() {
		// Required empty public constructor
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.my_cards_slider_fragment, container, false);
        setupToolbar(view);

        setupViewPager(view);
        // The activity's launch intent drives the first setup; later intents come through
        // MyCardsActivity.onNewIntent.
        handleIntent(view, getActivity().getIntent());
        return view;
    }



    private void setupViewPager(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        CardPagerAdapter adapter = new CardPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        SlidingTabLayout tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.sliding_tabs);
        tabLayout.setCustomTabColorizer(new MyCardTabColorizer(this));
        tabLayout.setCustomTabView(R.layout.custom_tab_bkg, R.id.tab_title);
        tabLayout.setTabIndicatorPaddingRatio(10);
        tabLayout.setBottomBorderThickness(0);
        tabLayout.setSelectedIndicatorThickness(5);
        tabLayout.setOnPageChangeListener(pageListener);
        tabLayout.setViewPager(viewPager);
        tabLayout.invalidate();
    }




    private void handleLaunchType(View rootView) {
        // A null launch type, when the extra is absent, leaves the toolbar as setupToolbar made
        // it; MENU, REFRESH_ACCOUNT and EDIT_CARD share edit mode.
        if (launchType != null) {
            switch (launchType) {
                case ADD_CARD:
                    setupAddCardToolbar(rootView);
                    break;
                case LAUNCHER:
                    setupLauncherToolbar(rootView);
                    break;
                case MENU:
                case REFRESH_ACCOUNT:
                case EDIT_CARD:
                    showEditCardMode(rootView);
                    break;
                case ADD_ACCOUNT:
                    setupAddAccountToolbar(rootView);
                    break;
                case IMPORT_ACCOUNTS:
                    setupImportAccountsToolbar(rootView);
                    break;
                default:
                    break;
            }
        }
    }

    private void selectUnlinkedTab(Intent intent) {
        // Runs before the toolbar setup and only moves to tab 1 when the flag is true; a false or
        // missing flag never switches back to tab 0.
        if (intent == null || viewPager == null) {
            return;
        }

        final boolean unLinkedTab = intent.getBooleanExtra("un_linked_my_card", false);
        if (unLinkedTab) {
            viewPager.setCurrentItem(1);
        }
    }

    private void showEditCardMode(final View rootView) {
        // Edit mode is the only setup that enables the home button; it shows the edit icon with
        // zero margins and sends taps to MyCardEditClickListener.
        setToolbarTitle(getResources().getString(R.string.my_cards), rootView);
        final ImageView rightIcon = (ImageView) rootView.findViewById(R.id.toolbar_right_icon);
        final ImageView editImageView = (ImageView) rootView.findViewById(R.id.toolbar_edit_card_icon);
        editImageView.setVisibility(View.VISIBLE);
        editImageView.setImageResource(R.drawable.ic_edit);
        setRightIconVisible(rootView, true);
        rightIcon.setVisibility(View.GONE);
        //noinspection RedundantCast
        ((RelativeLayout.LayoutParams) editImageView.getLayoutParams()).setMargins((int) 0, 0, 0, 0);
        editImageView.setOnClickListener(new MyCardEditClickListener(this));
        setHomeEnabled(true);
    }

    private void setupImportAccountsToolbar(View rootView) {
        final ImageView editImageView = (ImageView) rootView.findViewById(R.id.toolbar_edit_card_icon);
        // The import and add-account setups are the same: edit icon hidden, home button off, right
        // icon hidden, leaving only the title.
        editImageView.setVisibility(View.GONE);
        setToolbarTitle(getResources().getString(R.string.my_cards), rootView);
        setHomeEnabled(false);
        setRightIconVisible(rootView, false);
    }

    private void setupAddAccountToolbar(View rootView) {
        final ImageView editImageView = (ImageView) rootView.findViewById(R.id.toolbar_edit_card_icon);
        editImageView.setVisibility(View.GONE);
        setToolbarTitle(getResources().getString(R.string.my_cards), rootView);
        setHomeEnabled(false);
        setRightIconVisible(rootView, false);
    }

    private void setupAddCardToolbar(View rootView) {
        ImageView editImageView = (ImageView) rootView.findViewById(R.id.toolbar_edit_card_icon);
        // Unlike the launcher and edit setups, add-card keeps the icon image and margins from the
        // layout and only changes the tap handler.
        editImageView.setVisibility(View.VISIBLE);
        editImageView.setOnClickListener(new MyCardLauncherClickListener(this));
        setToolbarTitle(getResources().getString(R.string.my_cards), rootView);
        setHomeEnabled(false);
        setRightIconVisible(rootView, false);
    }

    private void setupLauncherToolbar(final View rootView) {
        ImageView editImageView = (ImageView) rootView.findViewById(R.id.toolbar_edit_card_icon);
        editImageView.setImageResource(R.drawable.ic_edit);
        //noinspection RedundantCast
        ((RelativeLayout.LayoutParams) editImageView.getLayoutParams()).setMargins((int) 0, 0, 0, 0);
        editImageView.setVisibility(View.VISIBLE);
        editImageView.setOnClickListener(new MyCardLauncherButtonClickListener(this));
        setToolbarTitle(getResources().getString(R.string.my_cards), rootView);
        setHomeEnabled(false);
        setRightIconVisible(rootView, false);
    }

    public void handleIntent(final View rootView, Intent intent) {
        // The cast yields null when the extra is absent, which handleLaunchType treats as no
        // toolbar change.
        launchType = (LaunchType) intent.getSerializableExtra("mycard_launch_type");
        selectUnlinkedTab(intent);
        handleLaunchType(rootView);
    }

    static void access$1800(MyCardSliderFragment fragment, LaunchType launchType) {
        fragment.onLocationTypeSelected(launchType);
    }

    void onLocationTypeSelected(final LaunchType launchType) {
        // Connectivity is checked at tap time; when offline, the no-network dialog is shown and no
        // activity starts.
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), EditCardActivity.class);
            // The chosen launch type travels on under the same extra key this fragment reads.
            intent.putExtra("mycard_launch_type", launchType);
            startActivity(intent);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

}
