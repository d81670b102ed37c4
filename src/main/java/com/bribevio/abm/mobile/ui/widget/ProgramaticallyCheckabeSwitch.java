package com.bribevio.abm.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * A switch that can be set from code without telling its listener, so that binding a row does not
 * count as a user's change.
 */
public class ProgramaticallyCheckabeSwitch extends Switch {

    private OnCheckedChangeListener listener;

    public ProgramaticallyCheckabeSwitch(Context context) {
        super(context);
    }

    public ProgramaticallyCheckabeSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Sets the state with the listener taken off for the change.
     */
    public void setCheckedProgrammatically(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }
}
