/*
 * Checks an email address against four rules joined in isValidEmail: non-empty, at least three
 * characters before the '@', a suffix from the first '.' that ends in one of the listed domain
 * endings, and at most 50 characters. A Base64 string encoder sits alongside.
 */
package com.bribevio.abm.mobile.util;

import android.text.TextUtils;
import android.util.Base64;

public class EmailValidator {
    private static final String TAG = EmailValidator.class.getSimpleName();

    /**
     * Encodes the string's bytes with Android Base64 in DEFAULT mode. Any exception, such as one
     * from a null input, is printed and an empty string is returned.
     */
    public static String encodeBase64 (String str)
    {
        String encodedString = "";
        try {
            byte[] encodedBytes = Base64.encode(str.getBytes(), Base64.DEFAULT);
            encodedString = new String(encodedBytes);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return encodedString;
    }

    public static boolean hasValidLocalPart(String text) {
        int checkMinLength = 3;
        int indexOfAtSign = 0;
        if(text.contains("@")) {
            indexOfAtSign = text.indexOf("@");
        }

        String prefixStr = text.substring(0, indexOfAtSign);

        return (prefixStr != null) && (prefixStr.length() >= checkMinLength);
    }

    /**
     * Takes everything from the first '.' to the end. matches() needs the whole suffix to fit, so
     * a listed ending must sit at its very end. ".example.com" passes, ".com.xyz" fails, and with
     * no dot the suffix is empty and fails.
     */
    public static boolean hasValidDomainSuffix(String text) {

        String suffixStr = "";

        if(text.contains(".")) {
            suffixStr = text.substring(text.indexOf("."), text.length());
            Logger.debug(TAG, "prefixStr: " + suffixStr + " match?: " + suffixStr.matches(".*" +
                    "(com|COM|"      +
                    "ORG|org|"       +
                    "net|NET|"       +
                    "edu|EDU|"       +
                    "gov|GOV|"       +
                    "mil|MIL|"       +
                    "biz|BIZ|"       +
                    "info|INFO|"     +
                    "mobi|MOBI|"     +
                    "name|NAME|"     +
                    "aero|AERO|"     +
                    "asia|ASIA|"     +
                    "jobs|JOBS|"     +
                    "museum|MUSUEM|" +
                    "co\\.uk|CO\\.UK|" +
                    "co\\.in|CO\\.IN|" +
                    "in|IN|" +
                    "lk)"));

        }

        return (suffixStr != null) && suffixStr.matches(".*" + // zero or more chars before suffix
                "(com|COM|"      +
                "ORG|org|"       +
                "net|NET|"       +
                "edu|EDU|"       +
                "gov|GOV|"       +
                "mil|MIL|"       +
                "biz|BIZ|"       +
                "info|INFO|"     +
                "mobi|MOBI|"     +
                "name|NAME|"     +
                "aero|AERO|"     +
                "asia|ASIA|"     +
                "jobs|JOBS|"     +
                "museum|MUSUEM|" +
                "co\\.uk|CO\\.UK|" +
                "co\\.in|CO\\.IN|" +
                "in|IN|" +
                "lk)");
    }

    // email should not be more than 50 chars
    public static boolean isLengthValid(String text) {
        return text.length() <= 50;
    }

    /**
     * isEmpty runs first, so null or "" short-circuits before hasValidLocalPart calls contains on
     * it.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && hasValidLocalPart(email) &&
                hasValidDomainSuffix(email) && isLengthValid(email);
    }
}
