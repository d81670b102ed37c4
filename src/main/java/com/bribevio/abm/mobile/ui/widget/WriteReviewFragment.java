/*
 * Screen for rating an offer with an optional comment. The offer key and starting rating arrive in
 * the arguments bundle built by newInstance. onAttach takes the host as WriteReviewListener, and
 * onCreateView binds the views and then wires the listeners. The submit button starts disabled
 * until a rating change or a comment edit enables it. Submitting checks connectivity, shows a
 * progress dialog and hands the data to ApiManager with a ReviewResponseCallback. That callback
 * later shows a confirmation whose positive button reports back to the host and pops this
 * fragment.
 */
package com.bribevio.abm.mobile.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.ReviewData;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.ToolbarFragment;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

/**
 * Fragment to rate an offer and optionally write a review for it.
 *
 */
public class WriteReviewFragment extends ToolbarFragment implements CustomEditTextWatcher.TextCallback {

    private static final String TAG = WriteReviewFragment.class.getSimpleName();

    private float getOfferRating() {
        Bundle args = getArguments();
        // Returns 0 when no arguments were set, and a missing key also reads as 0.
        return args != null ? args.getFloat("offer_rating") : 0;
    }

    public static WriteReviewFragment newInstance(int offerKey, float offerRating) {
        WriteReviewFragment rf = new WriteReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("offer_key", offerKey);
        bundle.putFloat("offer_rating", offerRating);
        rf.setArguments(bundle);
        return rf;
    }

    /**
     * Callback to the hosting activity once a review has been submitted.
     *
     */
    public interface WriteReviewListener {

        /**
         * Called with the id of the reviewed offer before the fragment is popped.
         */
        void onReviewSubmitted(int displayedOfferId);

    }

    //ui views
    RatingBar ratingBar;
    //ui views
    public CustomEditTextWatcher commentInput;

    /**
     * Enabled by RatingChangedListener on any rating change, and by onCommentChanged only while
     * the rating is above zero.
     */
    Button submitButton;

    //implement pop back listeners
    WriteReviewListener popBackListener;

    /**
     * Needs an attached activity. The progress dialog shown here is dismissed in both callback
     * paths of ReviewResponseCallback.
     */
    void submitReview(final String comment, final float rating) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {

            DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading));

            final ReviewResponseCallback callback = new ReviewResponseCallback(this, comment);

            int displayedOfferId = getOfferId();
            ReviewData reviewData = new ReviewData();
            reviewData.setComment(comment);
            reviewData.setRating(rating);
            ApiManager.getInstance(getActivity()).submitReview(displayedOfferId, reviewData, callback);

        } else {
            // Display network error dialog
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    void showConfirmation(String title, String msg, boolean hasReview) {


        // DialogActionListener handles both buttons, including the host callback and the
        // back-stack pop on positive.
        DialogUtils.showAlertDialog(getActivity(), title, msg, false, new DialogActionListener(this));
    }

    private void setListeners() {
        ratingBar.setOnRatingBarChangeListener(new RatingChangedListener(this));

        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * Reads the key stored by newInstance and returns 0 when the arguments are absent or lack it.
     */
    final int getOfferId() {
        int offerKey = 0;
        Bundle intent = getArguments();
        if (intent != null) {
            offerKey = intent.getInt("offer_key");
        }
        return offerKey;
    }


    private void initViews(View view) {
        setupToolbar(view);
        setToolbarTitle(getString(R.string.write_review_title), view);
        setHomeEnabled(true);

        ratingBar = (RatingBar) view.findViewById(R.id.my_rating);
        commentInput = (CustomEditTextWatcher) view.findViewById(R.id.custom_edit_text);
        submitButton = (Button) view.findViewById(R.id.submit);

        ratingBar.setIsIndicator(false);
        // setRating runs before setListeners attaches RatingChangedListener, so this initial value
        // does not enable the submit button.
        ratingBar.setRating(getOfferRating());
        submitButton.setEnabled(false);
        commentInput.clearText();
        commentInput.setCallBack(this);

        /** Hiding outerline **/
        View lineSeperater = view.findViewById(R.id.line_seperator);
        lineSeperater.setVisibility(View.GONE);

        //hiding the similar view
        View similarOfferDetail = getActivity().findViewById(R.id.offer_detail_list);
        // This view is looked up in the host activity rather than in this layout, and it must
        // exist there or this line throws.
        similarOfferDetail.setVisibility(View.GONE);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_write_review, container, false);

        // initViews must run first because setListeners uses the views it binds.
        initViews(rootView);
        setListeners();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //the hosting context must implement WriteReviewListener
        try {
            // popBackListener is used later by DialogActionListener after a successful submission.
            popBackListener = (WriteReviewListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentPopBackStack");
        }
    }

    @Override
    public void onCommentChanged(String comment) {
        // A comment edit enables submitting only while a rating is set, and disables it otherwise,
        // even if the rating listener enabled it earlier.
        if(ratingBar.getRating()>0){
            submitButton.setEnabled(true);
        }else{
            submitButton.setEnabled(false);
        }
    }
}
