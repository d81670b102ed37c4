/*
 * Fetches message formats newer than the latest stored template date and writes them into the
 * message database, using one shared instance. requestFormats passes a ResponseHandler to
 * ApiManager. On success the handler calls runFetchTask, which starts a thread running FetchTask.
 * That task calls applyFormatUpdates and then the callback's onSuccess, both on that new thread.
 */
package com.bribevio.abm.mobile.format;

import android.content.Context;

import com.bribevio.abm.mobile.messagestore.MessageDbHelper;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.network.ResponseListener;

import org.json.JSONObject;

public class FormatManager {
    private static FormatManager instance;
    private Context context;

    public interface FormatCallback {
        void onSuccess();
        void onError(RestError error);
    }

    private FormatManager(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept; contexts passed in later calls are ignored.
     */
    public static FormatManager getInstance(Context context) {
        if(instance == null) {
            instance = new FormatManager(context);
        }

        return instance;
    }

    void applyFormatUpdates(String responseString) {
        MessageDbHelper dbHelper = MessageDbHelper.getInstance(this.context);
        JSONObject result = null;

        try {
            result = new JSONObject(responseString).getJSONObject("result");
            String newFormats = result.getJSONArray("new_formats").toString();

            if (!newFormats.equals("null") && !newFormats.isEmpty()) {
                if(dbHelper.insertBankTemplates(newFormats)) {
                    dbHelper.markFirstLaunchDone();
                }
            }
        } catch (Exception e) {}

        // This has its own try block so a missing "new_formats" array does not block
        // "format_updates". If "result" could not be read, it is still null here: the throw is
        // swallowed and nothing is written, yet onSuccess still follows.
        try {
            String formatUpdates = result.getJSONArray("format_updates").toString();

            if(!formatUpdates.equals("null") && !formatUpdates.isEmpty()) {
                if (dbHelper.updateBankTemplates(formatUpdates)) {
                    dbHelper.markFirstLaunchDone();
                }
            }
        } catch (Exception e) {}
    }

    final void runFetchTask(String responseString, FormatCallback callback) {
        new Thread(new FetchTask(this, responseString, callback)).start();
    }

    public void requestFormats(final FormatCallback callback) {
        final ResponseListener<String> responseListener = new ResponseHandler(this, callback);
        final String latestSyncDate = MessageDbHelper.getInstance(context).getLatestTemplateDate();
        ApiManager.getInstance(context).syncMessageFormats(latestSyncDate, responseListener);
    }
}
