package com.bribevio.abm.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * The spinner of the card rows; its item listeners cast the AdapterView they are given to this
 * class to read its adapter.
 */
public class StateChangeSpinner extends Spinner {

    public StateChangeSpinner(Context context) {
        super(context);
    }

    public StateChangeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateChangeSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
