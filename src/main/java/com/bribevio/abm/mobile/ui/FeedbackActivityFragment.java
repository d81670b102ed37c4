/*
 * Lets the user write feedback and send it to the server. bindViews connects two listeners: a
 * watcher that updates a character counter from a string template, and a submit listener that
 * holds the text field. submitFeedback sends the comments through ApiManager with
 * FeedbackSubmitCallback. showResultDialog shows an outcome alert whose listener receives a
 * dismiss flag.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.FeedbackData;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

public class FeedbackActivityFragment extends ToolbarFragment {

    static final String LOG_TAG = FeedbackActivityFragment.class.getSimpleName();

    /**
     * Reads the template string once and hands it to FeedbackTextWatcher together with the counter
     * view.
     */
    private TextWatcher createCharCountWatcher(TextView charCount) {
        String template = getString(R.string.feedback_char_count_template);
        return new FeedbackTextWatcher(this, charCount, template);
    }

    /**
     * The alert is not cancelable. The FeedbackDialogListener receives this fragment and the
     * dismiss flag given here.
     */
    void showResultDialog(String title, String message, boolean dismiss) {
        DialogUtils.showAlertDialog(getActivity(), title, message, false, new FeedbackDialogListener(this, dismiss));
    }

    /**
     * Offline, no request is made and only the no-network dialog appears. Online, the progress
     * dialog is shown before the request, and FeedbackSubmitCallback receives the reply.
     */
    void submitFeedback(String feedback) {
        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading));
            FeedbackSubmitCallback callback = new FeedbackSubmitCallback(this);
            FeedbackData feedbackData = new FeedbackData();
            feedbackData.setComments(feedback);
            ApiManager.getInstance(getActivity()).sendFeedback(feedbackData, callback);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }

    }

    private void bindViews(View rootView) {
        final EditText feedback = (EditText) rootView.findViewById(R.id.feedback_edit_text);
        final TextView charCount = (TextView) rootView.findViewById(R.id.feedback_char_count);
        Button submit = (Button) rootView.findViewById(R.id.feedback_submit_btn);
        TextWatcher watcher = createCharCountWatcher(charCount);
        feedback.addTextChangedListener(watcher);
        submit.setOnClickListener(new FeedbackClickListener(this, feedback));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it to the container, and sets up the toolbar
        // before setting its title.
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        setupToolbar(rootView);
        String title = getString(R.string.title_activity_feedback);
        setToolbarTitle(title, rootView);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Up navigation is turned on only once the host activity has been created.
        setHomeEnabled(true);
    }
}
