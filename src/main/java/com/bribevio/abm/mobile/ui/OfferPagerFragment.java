/*
 * Shows one of three animated intro pages, chosen by the page id that newInstance stores in the
 * arguments. onCreateView inflates the layout, and initViews caches the three page containers and
 * two text views. showPage then makes one container visible, sets its title and description with
 * staggered fade-ins, and starts that page's animation. Page 0 runs a zoom and a lens animation,
 * page 1 drops four icons in sequence, and page 2 runs a swipe whose end listener calls
 * showShadow. rootView is shared by every animation helper, so they depend on onCreateView having
 * inflated it first.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;

public class OfferPagerFragment extends Fragment {

  private TextView titleText, descText;
  private FrameLayout handpickedLayout, scanningLayout, swipeLayout;
  private View rootView;

  /**
   * Runs both scanning-page animations. It is skipped until rootView is set, because both helpers
   * look up their views on it.
   */
  private void showCurrentPage() {
    if (rootView != null) {
      startZoomAnimation();
      startLensAnimation();
    }
  }

  /**
   * Makes the view visible and attaches a fade-in whose duration and start delay come from the
   * arguments, in milliseconds. setAnimation only attaches the animation, so it runs the next time
   * the view is drawn rather than at once.
   */
  private void fadeIn(View view, int time, int offsetMillis) {
    view.setVisibility(View.VISIBLE);
    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
    animation.setDuration(time);
    animation.setStartOffset(offsetMillis);
    view.setAnimation(animation);
  }

  /**
   * The description fades in over 500 ms starting at once. The title fades in over 500 ms after a
   * 500 ms delay, so it finishes at 1000 ms.
   */
  private void setTexts(String desc, String title) {
    descText.setText(desc);
    titleText.setText(title);
    fadeIn(descText, 500, 0);
    fadeIn(titleText, 500, 500);
  }

  /**
   * One Animation object drives both the card and the second shadow, so they move together. Its
   * listener calls showShadow for the first shadow when the swipe ends.
   */
  private void startSwipeAnimation() {
    Animation swipeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.card_swipe);
    ImageView swipeView = (ImageView) rootView.findViewById(R.id.swipe_card);
    ImageView shadowView2 = (ImageView) rootView.findViewById(R.id.shadow_2);
    shadowView2.setVisibility(View.VISIBLE);
    shadowView2.setAnimation(swipeAnim);
    swipeView.setVisibility(View.VISIBLE);
    swipeView.setAnimation(swipeAnim);
    swipeAnim.setAnimationListener(new SwipeAnimationListener(this));
  }

  /**
   * Called from SwipeAnimationListener once the swipe ends. setFillAfter keeps the shadow in its
   * final faded-in state after the 500 ms animation. The null checks cover the listener firing
   * after the view or the activity is gone.
   */
  final void showShadow() {
    if (rootView != null) {
      ImageView shadowView = (ImageView) rootView.findViewById(R.id.shadow_1);
      shadowView.setVisibility(View.VISIBLE);
      if (getActivity() != null) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        animation.setDuration(500);
        animation.setFillAfter(true);
        shadowView.setAnimation(animation);
      }
    }
  }

  /**
   * Four separate instances of the same drop animation are loaded so each can have its own start
   * offset: star at 3250 ms, hand at 3500, gift at 3750 and coupon at 4000. This gives a 250 ms
   * stagger between icons.
   */
  private void startHandpickAnimation() {
    if (getActivity() != null) {
      Animation starAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.ofr_hand_pick_down);
      starAnim.setStartOffset(3250);

      Animation handAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.ofr_hand_pick_down);
      handAnim.setStartOffset(3500);

      Animation cardAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.ofr_hand_pick_down);
      cardAnim.setStartOffset(3750);

      Animation productAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.ofr_hand_pick_down);
      productAnim.setStartOffset(4000);

      View starView = rootView.findViewById(R.id.handpick_star);
      View handView = rootView.findViewById(R.id.handpick_icon);
      View cardView = rootView.findViewById(R.id.handpick_gift);
      View productView = rootView.findViewById(R.id.handpick_coupon);

      starView.startAnimation(starAnim);
      handView.startAnimation(handAnim);
      cardView.startAnimation(cardAnim);
      productView.startAnimation(productAnim);
    }
  }

  /**
   * Not private, unlike the other helpers, so other classes in the package can call it. It reads
   * rootView directly, so rootView must already be inflated.
   */
  void startLensAnimation() {
    Animation lensAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scanning_card_lens);
    ImageView lensView = (ImageView) rootView.findViewById(R.id.card_search);
    lensView.startAnimation(lensAnim);
  }

  private void initViews(View view) {
    handpickedLayout = (FrameLayout) view.findViewById(R.id.offers_hanpicked);
    scanningLayout = (FrameLayout) view.findViewById(R.id.offers_scanning);
    swipeLayout = (FrameLayout) view.findViewById(R.id.offers_swipe);
    titleText = (TextView) view.findViewById(R.id.title_offers_pager);
    descText = (TextView) view.findViewById(R.id.desc);
  }

  /**
   * Starts the zoom, then attaches a ZoomAnimationListener that holds this fragment so it can
   * react to the animation's events.
   */
  private void startZoomAnimation() {
    Animation zoomAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scanning_zoomed);
    ImageView zoomView = (ImageView) rootView.findViewById(R.id.card_zoomed);
    zoomView.startAnimation(zoomAnim);
    zoomAnim.setAnimationListener(new ZoomAnimationListener(this));
  }

  /**
   * Stores the page id under "arg_page_id", which onCreateView reads back. A fragment made with
   * the plain constructor has no arguments and so shows page 0.
   */
  public static OfferPagerFragment newInstance(int pageId) {
    OfferPagerFragment fragment = new OfferPagerFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("arg_page_id", pageId);
    fragment.setArguments(bundle);
    return fragment;
  }
  
  /**
   * An id other than 0, 1 or 2 matches no case. The three containers then stay as the layout
   * inflated them, and the texts are never set.
   */
  private void showPage(int id) {
    switch (id) {
      case 0:
        scanningLayout.setVisibility(View.VISIBLE);
        handpickedLayout.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.GONE);
        setTexts(getString(R.string.offers_scan_desc), getString(R.string.offers_scanning_title));
        showCurrentPage();
        break;
      case 1:
        scanningLayout.setVisibility(View.GONE);
        handpickedLayout.setVisibility(View.VISIBLE);
        swipeLayout.setVisibility(View.GONE);
        startHandpickAnimation();

        setTexts(getString(R.string.offers_hanpic_desc), getString(R.string.offers_title_pager));
        break;
      case 2:
        scanningLayout.setVisibility(View.GONE);
        handpickedLayout.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
        startSwipeAnimation();
        String title = getString(R.string.offers_right_title);
        setTexts(getString(R.string.offer_right_desc), title);
        break;
    }
  }
  
  /**
   * rootView is assigned before initViews and showPage so the animation helpers can find their
   * views. initViews must run before showPage, because showPage uses the cached containers and
   * text views.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Bundle args = getArguments();
    // Page 0 is the default when no arguments were set or the key is absent.
    int pageId = 0;
    if (args != null) {
      pageId = args.getInt("arg_page_id", 0);
    }

    rootView = inflater.inflate(R.layout.fragment_sms_processing, container, false);
    initViews(rootView);
    showPage(pageId);
    return rootView;
  }
}
