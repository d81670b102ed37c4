/*
 * Shows a list of HTML-formatted terms in an untitled dialog sized to most of the screen and
 * closed by its OK button or a touch outside. setTerms must be called before the view is created,
 * because onCreateView reads the list once and inflates one row per entry. Later calls do not
 * change a dialog already shown.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;

import java.util.ArrayList;

public class TermsDialogFragment extends DialogFragmentBase implements View.OnClickListener {

    private ArrayList<String> terms;

    private void populateTerms(View _view) {
        LinearLayout _container = (LinearLayout) _view.findViewById(R.id.terms_list);
        // Clears the container first so it holds only the rows added below; a null or empty list
        // leaves it empty, but the OK button is still wired.
        _container.removeAllViews();
        if (terms != null && terms.size() > 0) {
            for (String _item : terms) {
                View _child = LayoutInflater.from(getActivity()).inflate(R.layout.item_terms_item, null, false);
                TextView _termsItem = (TextView) _child.findViewById(R.id.terms_item);
                // API 24 and later take the mode flag; older versions only have the one-argument
                // fromHtml.
                if (Build.VERSION.SDK_INT >= 24) {
                    _termsItem.setText(Html.fromHtml(_item, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    _termsItem.setText(Html.fromHtml(_item));
                }
                _container.addView(_child);
            }
        }

        Button _ok = (Button) _view.findViewById(R.id.btn_ok);
        _ok.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View _content = inflater.inflate(R.layout.terms_and_conditions_dialog_layout, container, false);
        populateTerms(_content);
        return _content;
    }

    public void setTerms(ArrayList<String> _terms) {
        this.terms = _terms;
    }

    @Override
    public int getScreenWidth() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public int getScreenHeight() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog _dialog = super.onCreateDialog(savedInstanceState);
        _dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        _dialog.setCanceledOnTouchOutside(true);
        return _dialog;
    }

    @Override
    public void onClick(View view) {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onResume() {
        // Sizes the window on each resume to 95% of screen width and 75% of height, cut down to
        // whole pixels; a 1080 by 1920 screen gives 1026 by 1440.
        getDialog().getWindow().setLayout((int) (getScreenWidth() * 0.95), (int) (getScreenHeight() * 0.75));
        super.onResume();
    }
}
