/*
 * Callback contract for receiving a Toolbar once it is ready for use.
 */
package com.bribevio.abm.mobile.toolbar;

import android.support.v7.widget.Toolbar;

public interface ToolbarHandler {

    void onToolbarReady(Toolbar toolbar);
}
