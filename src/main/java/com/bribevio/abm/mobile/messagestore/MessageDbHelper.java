package com.bribevio.abm.mobile.messagestore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.transaction.SmsTransaction;
import com.bribevio.abm.mobile.util.Logger;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's store of bank SMS and of the banks' message formats.
 * A message is kept once: the same sender, date and text are not stored twice. A format is an
 * object of the server's format list, kept whole under its "id", with its "modified_on" date.
 */
public class MessageDbHelper extends SQLiteOpenHelper {
    private static final String TAG = MessageDbHelper.class.getSimpleName();
    private static final String DB_NAME = "message_store.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_MESSAGES = "messages";
    private static final String TABLE_FORMATS = "formats";

    private static MessageDbHelper instance;
    private final Context context;
    private final Gson gson = new Gson();

    private MessageDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public static synchronized MessageDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_MESSAGES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "sender TEXT, message TEXT, message_date TEXT, data TEXT, "
                + "UNIQUE (sender, message_date, message))");
        db.execSQL("CREATE TABLE " + TABLE_FORMATS + " (id TEXT PRIMARY KEY, modified_on TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns how many of the messages were new.
     */
    public int storeMessages(List<SmsTransaction> messages) {
        SQLiteDatabase db = getWritableDatabase();
        int stored = 0;
        db.beginTransaction();
        try {
            for (SmsTransaction message : messages) {
                ContentValues values = new ContentValues();
                values.put("sender", message.getSender());
                values.put("message", message.getMessage());
                values.put("message_date", message.getMessageDate());
                values.put("data", gson.toJson(message));
                if (db.insertWithOnConflict(TABLE_MESSAGES, null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
                    stored++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return stored;
    }

    /**
     * All stored messages, oldest first.
     */
    public ArrayList<SmsTransaction> getStoredMessages(Context context) {
        ArrayList<SmsTransaction> messages = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_MESSAGES, new String[]{"data"}, null, null,
                null, null, "message_date, _id");
        try {
            while (cursor.moveToNext()) {
                messages.add(gson.fromJson(cursor.getString(0), SmsTransaction.class));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /**
     * Adds the formats of a JSON array that are not stored yet; true when one was added.
     */
    public boolean insertBankTemplates(String json) {
        return writeTemplates(json, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Replaces the stored formats with the changed ones of a JSON array; true when one was written.
     */
    public boolean updateBankTemplates(String json) {
        return writeTemplates(json, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private boolean writeTemplates(String json, int conflictAlgorithm) {
        int written = 0;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            JSONArray formats = new JSONArray(json);
            for (int i = 0; i < formats.length(); i++) {
                JSONObject format = formats.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", format.getString("id"));
                values.put("modified_on", format.optString("modified_on", null));
                values.put("data", format.toString());
                if (db.insertWithOnConflict(TABLE_FORMATS, null, values, conflictAlgorithm) != -1) {
                    written++;
                }
            }
            db.setTransactionSuccessful();
        } catch (JSONException e) {
            Logger.error(TAG, "bad format list: " + e.getMessage());
            written = 0;
        } finally {
            db.endTransaction();
        }
        return written > 0;
    }

    /**
     * The newest "modified_on" of the stored formats, or null when none is stored.
     */
    public String getLatestTemplateDate() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT MAX(modified_on) FROM " + TABLE_FORMATS, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Notes that the formats of the first launch are stored.
     */
    public void markFirstLaunchDone() {
        AppPrefs.putBoolean(context, "message_store_first_launch_done", true);
    }
}
