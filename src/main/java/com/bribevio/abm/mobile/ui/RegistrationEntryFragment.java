/*
 * Plays the entry screen's intro animation and wires the sign-up button. Both text lines fade in
 * and the card falls in; when the fall ends, the pig fade starts with a 1500 ms offset and, 150 ms
 * after the fall, the rupee image begins a 100 ms fade to transparent. Views and animations are
 * loaded once in initViews and kept in fields so the later callbacks can reach them, and the
 * handler that posts the delayed step is created in onCreate, before the view exists. The host
 * activity must implement RegistrationEntryListener, which onAttach checks.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;

public class RegistrationEntryFragment extends android.support.v4.app.Fragment {

    private Animation fallAnimation;
    private Animation fadeAnimation;
    private Animation rotateAnimation;

    /**
     * Host activity callback; set in onAttach and cleared in onDetach, so it is null whenever the
     * fragment is detached.
     */
    RegistrationEntryListener listener;
    ImageView rupeeImage;
    private ImageView pigIcon;
    private ImageView cardImage;
    private ImageView arrowImage;
    private Handler handler;

    private void initViews(final View view) {
        pigIcon = (ImageView) view.findViewById(R.id.img_pig_icon);
        cardImage = (ImageView) view.findViewById(R.id.card_img);
        rupeeImage = (ImageView) view.findViewById(R.id.rupee_img);
        arrowImage = (ImageView) view.findViewById(R.id.circular_arrow);

        // Loaded once here and reused by the card, pig and arrow steps.
        fallAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fall_top);
        fadeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation_clk_wise);

        animateTexts(view);
        animateCard(view);

        final Button signUpBtn = (Button) view.findViewById(R.id.sign_up_btn);
        // NextStepClickListener is given this fragment so it can call back into it.
        signUpBtn.setOnClickListener(new NextStepClickListener(this));

    }

    private void animateTexts(View view) {
        final TextView info1Txt = (TextView) view.findViewById(R.id.info_txt_1);
        info1Txt.setVisibility(View.VISIBLE);
        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        animation.setDuration(500);
        info1Txt.setAnimation(animation);

        final TextView info2Txt = (TextView) view.findViewById(R.id.desc);
        info2Txt.setVisibility(View.VISIBLE);
        animation.setDuration(500);
        animation.setStartOffset(500);
        animation.setFillAfter(true);
        info2Txt.setAnimation(animation);

    }

    private void animateCard(View view) {
        startCardAnimation(view);

    }

    private void startCardAnimation(final View view) {
        cardImage.setVisibility(View.VISIBLE);
        cardImage.setAnimation(fallAnimation);
        fallAnimation.start();
        fallAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animatePig(view);
                // handler is non-null here because onCreate runs before onCreateView, which starts
                // this chain.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateRupee(view);
                    }
                }, 150);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void animatePig(View view) {
        if (null != view) {
            pigIcon.setVisibility(View.VISIBLE);
            // Delays the visible fade: with the card ending at t=0, the rupee step begins at 150
            // ms and the pig starts fading in at 1500 ms.
            fadeAnimation.setStartOffset(1500);
            pigIcon.setAnimation(fadeAnimation);
            fadeAnimation.start();
            // AnimationEndListener receives this fragment and the root view for the step after the
            // pig fade.
            fadeAnimation.setAnimationListener(new AnimationEndListener(this, view));
        }

    }

    void animateRupee(View view) {
        rupeeImage.setVisibility(View.VISIBLE);
        // Uses the view's property animator: alpha goes from its current value to 0 over 100 ms
        // with an accelerating curve, and FadeInListener is told of the animation's progress.
        rupeeImage.animate().alpha(0f).setDuration(100).setInterpolator(new AccelerateInterpolator())
                .setListener(new FadeInListener(this)).start();

    }

    void animateArrow(View v) {
        // Shows the arrow and starts the rotation loaded from rotation_clk_wise in initViews.
        arrowImage.setVisibility(View.VISIBLE);
        arrowImage.setAnimation(rotateAnimation);
        rotateAnimation.start();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view.
        final View view = inflater.inflate(R.layout.fragment_registration_entry, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (RegistrationEntryListener) context;
        } catch (ClassCastException e) {
            // Rethrows with the host's description, so a host without RegistrationEntryListener
            // fails at attach time rather than on the first tap.
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps a detached fragment from holding on to its old activity.
        listener = null;
    }

    public interface RegistrationEntryListener {
        /**
         * Implemented by the host; RegistrationEntryActivity opens the registration screen from
         * it.
         */
        void onSignUp();
    }

}
