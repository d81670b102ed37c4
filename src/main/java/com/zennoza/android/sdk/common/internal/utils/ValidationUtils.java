package com.zennoza.android.sdk.common.internal.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * ValidationUtils interacts with the pattern , regex , patterns for mobileRegex , email etc. It also validates These pattern.
 */
public class ValidationUtils {

    private static int signupCodeLength;
    private static int passwordMinLength;

    /**
     * Only three or more lowercase ASCII letters match.
     */
    static final Pattern passwordRegex = Pattern
            .compile("^[a-z]{3,}$");

    /**
     * With CASE_INSENSITIVE, the top-level domain must be 2 to 6 letters, so longer ones are
     * rejected.
     */
    static final Pattern emailRegex = Pattern.compile(
            "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    /**
     * \p{L}: any kind of a Unicode letter
     * Alphabetic characters from the world's languages.
     */
    static final Pattern nameRegex = Pattern
            .compile("^(?=.*[a-zA-Z])([\\p{L} \\.\\-\\']+)$");


    /**
     * ^: the beginning of a line
     * [7-9]{1}: number between 7 and 9
     * [0-9]{9}: 9 digits between 0 and 9
     */
    static final Pattern mobileRegex = Pattern
            .compile("^[7-9]{1}[0-9]{9}$");


    /**
     * @param email :which is to be validated
     * @return true if given email id is correct else false .
     */
    public static boolean isEmailValid(String email) {
        return !isEmpty(email) && emailRegex.matcher(email).matches();
    }

    private static boolean isEmpty(String target) {
        // TextUtils treats null and "" as empty, so the matchers never see null.
        return TextUtils.isEmpty(target);
    }

    /**
     * @param mobile :which is to be validated
     * @return true if given mobile is correct else false .
     */
    public static boolean isMobileValid(String mobile) {
        return !isEmpty(mobile) && mobileRegex.matcher(mobile).matches();
    }

    /**
     * @param name :which is to be validated
     * @return true if given name is correct else false .
     */
    public static boolean isNameValid(String name) {
        return !isEmpty(name) && nameRegex.matcher(name).matches();
    }







}
