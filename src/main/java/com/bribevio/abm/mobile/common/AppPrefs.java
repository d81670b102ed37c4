/*
 * Stores and reads app settings in the private SharedPreferences file "zing_pref". Every method
 * opens that file by name on each call, so all of them share one key space. Primitives are stored
 * directly. Doubles are stored as strings, DelightRedeem as Gson JSON, and other objects, such as
 * the AOI map, as Java-serialized bytes written out as Base64 text. Writes use apply(), which
 * updates the in-memory values at once and saves to disk in the background, so a read right after
 * a write sees the new value. A key must be read with the type it was written with, or
 * SharedPreferences throws ClassCastException.
 */
package com.bribevio.abm.mobile.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import com.google.gson.Gson;
import com.bribevio.abm.mobile.model.DelightRedeem;
import com.bribevio.abm.mobile.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

public class AppPrefs {

    private static final String TAG = AppPrefs.class.getSimpleName();

    /**
     * Store String into preferences
     */
    public static void putString(Context context, String key, String value) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Create Editor
        SharedPreferences.Editor edit = sp.edit();

        // Store value
        edit.putString(key, value);

        // Commit
        edit.apply();
    }

    /**
     * Store String into preferences
     */
    public static void putString2(Context context, String key, String value) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Create Editor
        SharedPreferences.Editor edit = sp.edit();

        // Store value
        edit.putString(key, value);

        // Commit
        edit.apply();
    }

    /**
     * Returns "" rather than null when the key is absent, so a missing value and an empty one look
     * the same; getStringOrNull keeps them apart.
     */
    public static String getString2(Context context, String key) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        return sp.getString(key, "");
    }

    /**
     * Store boolean data into app preferences
     */
    public static void putBoolean(Context context, String key, boolean value) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Create Editor
        SharedPreferences.Editor edit = sp.edit();

        // Store value
        edit.putBoolean(key, value);

        // Commit
        edit.apply();
    }

    /**
     * Store boolean data into app preferences
     */
    public static void putBoolean2(Context context, String key, boolean value) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Create Editor
        SharedPreferences.Editor edit = sp.edit();

        // Store value
        edit.putBoolean(key, value);

        // Commit
        edit.apply();
    }

    public static int getInt2(Context context, String key) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // An absent key reads as 0.
        return sp.getInt(key, 0);
    }

    /**
     * Written with putInt and read with getInt2 under the same key and int type, so the pair
     * round-trips; before any count is set the getter returns 0.
     */
    public static void setNearByNotifCount(Context context, int count) {
        putInt(context, "PREF_NEAR_BY_NOTIF_COUNT", count);
    }

    public static int getNearByNotifCount(Context context) {
        return getInt2(context, "PREF_NEAR_BY_NOTIF_COUNT");
    }

    public static boolean isNewUser(Context context) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Defaults to true, so a fresh install counts as a new user until markNotNewUser stores
        // false under the same "new_user" key.
        return sp.getBoolean("new_user", true);
    }

    public static void markNotNewUser(Context context) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Create Editor
        SharedPreferences.Editor edit = sp.edit();

        // Store value
        edit.putBoolean("new_user", false);

        // Commit
        edit.apply();

    }

    /**
     * Store integer data into app preferences
     */
    public static void putInt(Context context, String key, int value) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Create Editor
        SharedPreferences.Editor edit = sp.edit();

        // Store value
        edit.putInt(key, value);

        // Commit
        edit.apply();
    }

    /**
     * Store integer data into app preferences
     */
    public static void putInt2(Context context, String key, int value) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Create Editor
        SharedPreferences.Editor edit = sp.edit();

        // Store value
        edit.putInt(key, value);

        // Commit
        edit.apply();
    }

    /**
     * Returns the stored int, storing 1 first if the key has no value yet.
     */
    public static int getIntOrInitOne(Context context, String key) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // -1 is the "absent" marker, so a stored -1 is also replaced. For example, with no value,
        // 1 is stored and returned; with 5 stored, 5 is returned; with -1 stored, it is
        // overwritten with 1.
        if (sp.getInt(key, -1) == -1) {
            putInt2(context, key, 1);
        }

        // putInt2's apply() has already updated the in-memory values, so this read returns the 1
        // just stored.
        return sp.getInt(key, 1);
    }

    public static boolean hasKey(Context context, String key) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        return sp.contains(key);
    }

    public static float getMinDistance(Context context) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Gives 500.0 when nothing is stored under "min_distance"; a stored value must be a float.
        return sp.getFloat("min_distance", 500.0F);
    }

    public static String getStringOrNull(Context context, String key) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Unlike getString2, an absent key yields null here.
        return sp.getString(key, null);
    }

    public static long getLongOrDefault(Context context, String key) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // -1 marks an absent key here, while getLong2 returns 0 for the same case.
        long defLong = sp.getLong(key, -1L);

        return defLong;
    }

    /**
     * Store long data into app preferences
     */
    public static void putLong(Context context, String key, long value) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Create Editor
        SharedPreferences.Editor edit = sp.edit();

        // Store value
        edit.putLong(key, value);

        // Commit
        edit.apply();
    }

    public static void setSmsLastUpdateTime(Context context, long value) {
        // Written with putLong and read back through getLong2, so an unset time reads as 0.
        putLong(context, "PREF_SMS_LAST_UPDATE_TIME", value);
    }


    public static long getSmsLastUpdateTime(Context context) {
        return getLong2(context, "PREF_SMS_LAST_UPDATE_TIME");
    }

    public static boolean getBoolean2(Context context, String key) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // An absent key reads as false.
        return sp.getBoolean(key, false);
    }

    /**
     * Store long data into app preferences
     */
    public static void putLong2(Context context, String key, long value) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Create Editor
        SharedPreferences.Editor edit = sp.edit();

        // Store value
        edit.putLong(key, value);

        // Commit
        edit.apply();
    }

    public static long getLong2(Context context, String key) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        return sp.getLong(key, 0L);
    }

    /**
     * Store Object data into app preferences, serialized and Base64 encoded
     */
    @SuppressWarnings("resource")
    public static void putObject(Context context, String key, Object value) {
        Logger.debug(TAG, "storePrefObject : " + key);

        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Create Editor
        SharedPreferences.Editor edit = sp.edit();

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        byte[] bytes = null;

        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // writeObject needs value, and everything it references, to be Serializable. Otherwise
            // a NotSerializableException, which is an IOException, is caught below and nothing is
            // stored.
            objectOutputStream.writeObject(value);
            bytes = byteArrayOutputStream.toByteArray();
            objectOutputStream.close();
            byteArrayOutputStream.close();
            // A fresh buffer collects the Base64 text. Closing a ByteArrayOutputStream has no
            // effect, so the old buffer is simply replaced.
            byteArrayOutputStream = new ByteArrayOutputStream();

            // Base64.DEFAULT wraps the output with line breaks; getObject decodes with the same
            // flag.
            Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, Base64.DEFAULT);

            base64OutputStream.write(bytes);
            // close() writes the last partial Base64 group and its padding, so it must come before
            // the bytes are read out.
            base64OutputStream.close();
            byteArrayOutputStream.close();

            // Base64 output is plain ASCII, so the platform charset turns it into a String
            // unchanged.
            String byteStr = new String(byteArrayOutputStream.toByteArray());

            edit.putString(key, byteStr);

            edit.apply();
        } catch (IOException e) {
            // On failure apply() is never reached, so the previous value under key stays as it
            // was.
            Logger.debug(TAG, "storePrefObject: IOException " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * SharedPreferences has no double type, so the value is kept as its decimal string, for
     * example 12.5 as "12.5". getDouble and getDoubleValue parse it back.
     */
    public static void putDouble(Context context, String key, double value) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Create Editor
        SharedPreferences.Editor edit = sp.edit();

        // Store value
        edit.putString(key, String.valueOf(value));

        // Commit
        edit.apply();
    }

    public static void putDouble2(Context context, String key, double value) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Create Editor
        SharedPreferences.Editor edit = sp.edit();

        // Store value
        edit.putString(key, String.valueOf(value));

        // Commit
        edit.apply();
    }

    public static double getDouble(Context context, String key) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // An absent key parses "0" to 0.0. A stored string that is not a number throws
        // NumberFormatException.
        return Double.parseDouble(sp.getString(key, "0"));
    }

    public static double getDoubleValue(Context context, String key) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        return Double.parseDouble(sp.getString(key, "0"));
    }

    @SuppressWarnings({"unchecked", "resource"})
    public static Object getObject(Context context, String key) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // An absent key supplies "{}", not an empty string, so it still goes through decoding;
        // only a stored empty string returns null here.
        byte[] bytes = sp.getString(key, "{}").getBytes();

        Logger.debug(TAG, "bytes : " + bytes.length);

        if (bytes.length == 0) {
            return null;
        }

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        Base64InputStream base64InputStream = new Base64InputStream(byteArrayInputStream, Base64.DEFAULT);

        ObjectInputStream inputStream = null;

        try {
            // The ObjectInputStream constructor reads the serialization header at once, so text
            // that does not decode to a serialized stream fails here and the method returns null.
            inputStream = new ObjectInputStream(base64InputStream);
        } catch (StreamCorruptedException e) {
            Logger.debug(TAG, "StreamCorruptedException");
            e.printStackTrace();
        } catch (IOException e) {
            Logger.debug(TAG, "IOException : " + e.getMessage());
            e.printStackTrace();
        }

        Logger.debug(TAG, "inputStream : " + inputStream);

        if (inputStream == null) {
            return null;
        }

        Object object = null;

        try {
            // Any read failure leaves object null, which is returned after the stream is closed.
            // The caller must cast the result to the type that was stored.
            object = inputStream.readObject();
        } catch (OptionalDataException e) {
            Logger.debug(TAG, "OptionalDataException: " + e.getMessage());
            e.printStackTrace();

        } catch (ClassNotFoundException e) {
            Logger.debug(TAG, "ClassNotFoundException");
            e.printStackTrace();

        } catch (IOException e) {
            Logger.debug(TAG, "IOException: " + e.getMessage());
            e.printStackTrace();

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return object;
    }

    public static void setEngagementNotifTrigger(Context context) {
        AppPrefs.putBoolean(context, "engagament_notif_trigger", true);
    }

    /**
     * Merges the given entries into the stored map and serializes the whole map again. A key
     * already present gets the new value, and other keys are added. For example, stored {1=a} plus
     * given {1=b, 2=c} gives {1=b, 2=c}. With nothing stored, the given map is saved as it is, and
     * a null map stores nothing.
     */
    public static void addAoiList(Context context, Map<Integer, String> map) {
        if (hasKey(context, "KEY_PREF_AOI_LIST")) {
            HashMap<Integer, String> currentMap = (HashMap<Integer, String>) getObject(context,
                    "KEY_PREF_AOI_LIST");

            for (Map.Entry<Integer, String> entry : map.entrySet()) {
                currentMap.put(entry.getKey(), entry.getValue());
            }

            putObject(context, "KEY_PREF_AOI_LIST", currentMap);
        } else {
            if (map != null) {
                putObject(context, "KEY_PREF_AOI_LIST", map);
            }
        }
    }

    /**
     * Returns null when nothing is stored under the AOI key. Otherwise each call deserializes a
     * new map, so changes to it persist only if it is written back.
     */
    public static Map<Integer, String> getAoiList(Context context) {
        if (hasKey(context, "KEY_PREF_AOI_LIST")) {
            return (HashMap<Integer, String>) getObject(context, "KEY_PREF_AOI_LIST");
        }

        return null;
    }

    public static int getAoiListSize(Context context) {
        Map<Integer, String> map = getAoiList(context);

        // A missing list counts as size 0.
        return map != null ? map.size() : 0;
    }

    public static void clearAoiList(Context context) {
        if (hasKey(context, "KEY_PREF_AOI_LIST")) {
            removePref(context, "KEY_PREF_AOI_LIST");
        }
    }

    public static void setLastBrand(Context context, String brandName) {
        putString(context, "pref_last_brand", brandName);
    }

    public static String getLastBrand(Context context) {
        return getString2(context, "pref_last_brand");
    }

    public static void setNotifFlag(Context context, boolean value) {
        putBoolean(context, "notif_flag", value);
    }

    public static boolean getNotifFlag(Context context) {
        // Unboxes getBooleanObject's result, which is false when the flag was never set.
        return getBooleanObject(context, "notif_flag");
    }

    /**
     * Whether the stored AOI list holds the given value, ignoring case.
     */
    public static boolean containsAoiValue(Context context, String value) {
        // Deserializes the whole map on each call and scans its values one by one; keys play no
        // part in the match.
        Map<Integer, String> aoiList = getAoiList(context);

        if (aoiList != null) {
            for (Map.Entry<Integer, String> entry : aoiList.entrySet()) {
                if (entry.getValue().equalsIgnoreCase(value)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void setFavWalletRedeem(Context context, DelightRedeem favRedeemObj) {
        // Gson turns the object into a JSON string, so no Java serialization is involved.
        putString(context, "PREF_FAV_WALLET_KEY", new Gson().toJson(favRedeemObj));
    }

    public static DelightRedeem getFavWalletRedeem(Context context) {
        String response = getString2(context, "PREF_FAV_WALLET_KEY");

        // With nothing stored, getString2 gives "" and Gson returns null for empty input, so
        // callers get null.
        return new Gson().fromJson(response, DelightRedeem.class);
    }

    public static void clearFavWalletRedeem(Context context) {
        removePref(context, "PREF_FAV_WALLET_KEY");
    }

    public static Boolean getBooleanObject(Context context, String key) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // The primitive from getBoolean is boxed, so the result is never null.
        return sp.getBoolean(key, false);
    }

    public static void setAlarmRepeatCount(Context context, int count) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Create Editor
        SharedPreferences.Editor edit = sp.edit();

        // Store value
        edit.putInt("alarm_repeat_count", count);

        // Commit
        edit.apply();
    }

    public static int getAlarmRepeatCount(Context context) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Reads 0 until setAlarmRepeatCount has stored a value under the same key.
        return sp.getInt("alarm_repeat_count", 0);
    }

    public static void removePref(Context context, String key) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Opens an editor only when the key exists, so removing a missing key does nothing.
        if (sp.contains(key)) {
            SharedPreferences.Editor edit = sp.edit();
            edit.remove(key);
            edit.apply();
        }
    }

    /**
     * Drops the SMS scan progress that SmsSyncTask keeps.
     */
    public static void clearProgress(Context context) {
        removePref(context, "sms_sync_progress");
    }

    public static void markAllSmsScanned(Context context) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Create Editor
        SharedPreferences.Editor edit = sp.edit();

        // Store value
        edit.putBoolean("all_sms_scanned", true);

        // Commit
        edit.apply();

    }

    public static boolean isAllSmsScanned(Context context) {
        // Get the SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("zing_pref", Context.MODE_PRIVATE);

        // Reads false until markAllSmsScanned stores true.
        return sp.getBoolean("all_sms_scanned", false);
    }

    public static void markSavingsInfoShown(Context context) {
        putBoolean(context, "pref_savings_info_shown", true);
    }

    public static boolean isSavingsInfoShown(Context context) {
        return getBooleanObject(context, "pref_savings_info_shown");
    }

    public static void setBestCardCache(Context context, boolean isCacewd) {
        putBoolean(context, "PREF_BEST_CARD_CACHE_PREF", isCacewd);
    }

    public static boolean isBestCardCache(Context context) {
        // Reads false until setBestCardCache has stored a value.
        return getBooleanObject(context, "PREF_BEST_CARD_CACHE_PREF");
    }
}
