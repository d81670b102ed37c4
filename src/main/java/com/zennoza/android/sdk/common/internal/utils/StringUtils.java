package com.zennoza.android.sdk.common.internal.utils;

import java.security.SecureRandom;

/**
 * StringUtils contains methods to deal with various string manipulation functions like isEmpty, capitalize, bytesToHexString, distributeSubstringAcrossString, getUuid.
 */
public class StringUtils {
    public static final String ACTION_PREDICT_LOCATION_AT = "com.zennoza.intent.action.PREDICT_LOCATION_AT";
    public static final String ACTION_PREDICT_LOCATION_RT = "com.zennoza.intent.action.PREDICT_LOCATION_RT";
    public static final String ACTION_PREDICT_LOCATION_ACCEPT = "com.zennoza.intent.action.PREDICT_LOCATION_ACCEPT";
    public static final String ACTION_PREDICT_LOCATION_WT = "com.zennoza.intent.action.PREDICT_LOCATION_WT";
    public static final String ACTION_PREDICT_LOCATION = "com.zennoza.intent.action.PREDICT_LOCATION";
    public static final String ACTION_PREDICT_LOCATION_RESULT = "com.zennoza.intent.action.PREDICT_LOCATION_RESULT";
    public static final String ACTION_FOCUS = "com.zennoza.intent.action.FOCUS";

    /**
     * Possible Intent Extra attached in the key-value pair.
     */
    public static final String IS_SUCCESSFUL = "com.zennoza.intent.extra.SERVER_SUCCESSFUL";
    public static final String EXTRA_REQUEST_ID = "com.zennoza.intent.extra.REQUEST_ID";
    public static final String EXTRA_LOCATION_FAIL_RESPONSE = "com.zennoza.intent.extra.LOCATION_RESPONSE";
    public static final String EXTRA_LOCATION_KEY = "com.zennoza.intent.extra.LOCATION_KEY";
    public static final String EXTRA_POST_PROCESS = "com.zennoza.intent.extra.POST_PROCESS";
    public static final String EXTRA_SCHEDULE_DURATION = "nextTrackTime";
    public static final String EXTRA_LOCATION_SCANTIME = "com.zennoza.intent.extra.LOCATION_SCANTIME";
    public static final String EXTRA_SERVER_UNREACHABLE = "com.zennoza.intent.extra.SERVER_UNREACHABLE";
    public static final String EXTRA_SHOULD_PROCESS = "com.zennoza.intent.extra.SHOULD_POST_PROCESS";
    public static final String EXTRA_SDK_VERSION = "com.zennoza.intent.extra.SDK_VERSION";
    public static final String EXTRA_GPS_ACCURACY = "com.zennoza.intent.extra.gps.accuracy";
    public static final String EXTRA_GPS_LATITUDE = "com.zennoza.intent.extra.gps.latitude";
    public static final String EXTRA_GPS_LONGITUDE = "com.zennoza.intent.extra.gps.longitude";
    public static final String EXTRA_SCHEDULING_INFO = "com.zennoza.intent.extra.SCHEDULING_INFO";
    public static final String EXTRA_SCHEDULERS_LIST = "schedulersList";

    public static final String INITIALIZATION_FAILED = "FocusSdk has to be initialized";

    /**
     * Status code from Focus server.
     */
    public static final String STATUS_CODE_FALNF = "0.FALNF";

    public static final String INVALID_REQUEST_UDCM = "1.IR.UDCM";
    public static final String FOCUS_LOCATION_UNAVAILABLE = "FALNF, " + "Location Not Found";
    public static final String FOCUS_WS_UNREACHABLE = "Server Unreachable, We have saved your request";
    public static final String DEFAULT_BLUETOOTH_REQUEST_PERMISSION_MESSAGE = " would like to turn on your bluetooth to provide more accurate results";

    //name
    public static final String INVALID_NAME = "Invalid name format";

    //mobile
    public static final String INVALID_MOBILE = "Invalid mobile number format";

    //email
    public static final String INVALID_EMAIL = "Invalid email format";

    public static final String INVALID_PASSWORD = "Invalid password format";

    //birthday
    public static final String EMPTY_BIRTHDAY = "Birthday cannot be null";
    public static final String INVALID_BIRTHDAY = "Invalid birthday format! Unable to parse birth date";
    public static final String INVALID_BIRTHDAY_FUTURE = "Invalid birthday! Birthday can't be a future date";

    /**
     * Status code which are associated with configurations Error. Configuration defines the error or AndroidManifest Exceptions.
     */
    public static final String MISSING_ENV_ENTRY = "Invalid configuration, missing manifest entry 'focus_env' in manifest file";
    public static final String NO_MANIFEST_ENTRIES = "Couldn't find manifest entries required for successful integration";
    public static final String INVALID_FOCUS_KEY = "Invalid Configuration, missing 'focusKey' variable in Manifest declaration";
    public static final String INVALID_ENVIRONMENT = "Invalid Configuration, improper 'focus_env' variable in Manifest declaration! " +
            "Possible value : [prod, sandbox]";

    protected final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * @param bytes : byte array to convert.
     * @return Hex String for the byte array.
     */
    public static String bytesToHexString(byte[] bytes) {
        // Each byte becomes two uppercase hex chars, e.g. 0x3F becomes "3F"; masking with 0xFF
        // stops negative bytes from indexing below zero.
        char[] chars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            chars[j * 2] = hexArray[v >>> 4];
            chars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(chars);
    }

    /**
     * @param fromUser : String which is to be capitalized
     * @return : Capitalize string
     */
    public static String capitalize(String fromUser) {
        // A null or empty input is returned as is.
        if (!isEmpty(fromUser)) {
            char[] arr = fromUser.toCharArray();
            boolean capitalizeNext = true;

            String phrase = "";

            /**
             * Traverse every char in the fromUser , check whether to capitalize this letter or not and return the phrase.
             */
            for (char c : arr) {

                /**
                 * If letter is white space than we need to capitalize the next letter.
                 */
                if (capitalizeNext && Character.isLetter(c)) {
                    // Only the first letter after whitespace or at the start is raised. Digits and
                    // punctuation pass through without resetting the flag, so in "1abc" the 'a' is
                    // capitalized. Other letters are not lowercased.
                    phrase += Character.toUpperCase(c);
                    capitalizeNext = false;
                    continue;
                } else if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                phrase += c;
            }
            return phrase;
        }
        return fromUser;
    }

    public static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }

    /**
     * Returns true if any argument is null or empty; with no arguments it returns false.
     */
    public static boolean isAnyEmpty(String... fromUser) {
        boolean f = false;
        for (String temp : fromUser) {
            if (isEmpty(temp)) {
                f = true;
                break;
            }
        }

        return f;
    }

    /**
     * @param seperator seperator used to append the substring
     * @param message   original message whose substring is to be picked up
     * @param lotSize   the substrings length
     * @return the formed string
     */
    public static String distributeSubstringAcrossString(String seperator, String message, int lotSize) {

        StringBuilder messageBuilder = new StringBuilder();
        // Only whole lots are taken, so trailing chars that don't fill one are dropped: "abcdefg"
        // with lot size 3 and "-" gives "abc-def". lotSize must be positive.
        for (int index = 0; index < ((message.length()) / lotSize); index++) {

            String newMessage = message.substring(index * lotSize, (index + 1) * lotSize);
            messageBuilder.append(newMessage);
            messageBuilder.append(seperator);
        }
        // If the message is shorter than one lot, the builder is empty and the result is "".
        return messageBuilder.substring(0, Math.max(0, messageBuilder.length() - seperator.length()));
    }


    /**
     * @param code length of the string to generate
     * @return a random string of upper case letters and digits
     */

    public static String getUuid(int code) {

        StringBuilder uniqueStringBuilder = new StringBuilder();
        // Each char is drawn from 36 upper case letters and digits, so the result is random rather
        // than unique. A code of zero or less gives an empty string.
        SecureRandom rnd = new SecureRandom();
        final String tempString = "ABCDEFGHJIKLMONPQRTSUVWXYZ1234567890";
        int len = tempString.length();

        for (int i = 0; i < code; i++)
            uniqueStringBuilder.append(tempString.charAt(rnd.nextInt(len)));
        return uniqueStringBuilder.toString();


    }
}
