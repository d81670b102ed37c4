/*
 * Small UI feedback helpers: a short Toast, and a Snackbar restyled with a fixed background and
 * centered white text.
 */
package com.bribevio.abm.mobile.util;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bribevio.abm.mobile.R;

public class MessageHelper {
    public static void showToast(Context ctx, String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackbar(String str, View view) {
        Snackbar snack =  Snackbar.make(view, str, 0);
        View snackView = snack.getView();
        snackView.setBackgroundColor(Color.parseColor("#808785"));
        // Looks up the message TextView inside the Snackbar's own layout by the design library's
        // snackbar_text id so it can be restyled.
        TextView tv = (TextView) snackView.findViewById(R.id.snackbar_text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        snack.show();
    }
}
