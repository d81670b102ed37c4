package com.bribevio.abm.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents that hand a text to another app.
 */
public class IntentUtil {

    /**
     * An email with the given subject and body, for an email app; a null recipient leaves the
     * choice of address to the user.
     */
    public static Intent createEmailIntent(Context context, String subject, String body, String recipient) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (recipient == null ? "" : recipient)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }
}
