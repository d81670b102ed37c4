/*
 * Serializable profile form that collects user fields through chained setters. The constructors
 * route through the same setters, so they validate the same way. Name setters only log an invalid
 * value and still store it. The email and mobile setters log an invalid value and leave the field
 * unchanged, so on a new form it stays null. setBirthday is the only setter that throws: it turns
 * a rejected date into a checked FocusValidationException.
 */
package com.zennoza.android.sdk.common.user;

import android.util.Log;

import com.zennoza.android.sdk.common.internal.exceptions.FocusValidationException;
import com.zennoza.android.sdk.common.internal.utils.DateTimeUtils;
import com.zennoza.android.sdk.common.internal.utils.ValidationUtils;

import java.io.Serializable;
import java.util.Date;

public class UserForm implements Serializable {

    private Date birthday;
    private String displayName;
    private String email;
    private String firstName;
    private Gender gender;
    private String lastName;
    private String middleName;
    private String mobile;
    private String userId;

    /**
     * Only the user id is set, with no validation.
     */
    public UserForm(String userId) {
        setUserId(userId);
    }

    public UserForm(String userId, String email) {
        setUserId(userId);
        setEmail(email);
    }

    public UserForm(String userId, String email, String displayName) {
        setUserId(userId);
        setEmail(email);
        setDisplayName(displayName);
    }

    /**
     * Each setter touches only its own field, so the order of these calls does not change the
     * result.
     */
    public UserForm(String userId, String email, String firstName, String lastName, String middleName, String displayName) {
        setUserId(userId);
        setEmail(email);
        setFirstName(firstName);
        setMiddleName(middleName);
        setLastName(lastName);
        setDisplayName(displayName);
    }

    /**
     * Logs but never rejects: a name that fails ValidationUtils is still assigned by the caller.
     */
    private void validateName(String name) {
        if (!ValidationUtils.isNameValid(name)) {
            Log.e("Validation error", "Invalid name format: " + name);
        }
    }

    public Date getBirthday() {
        return birthday;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public Gender getGender() {
        return gender;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The stored value is the date with its time part truncated by DateTimeUtils. An
     * IllegalArgumentException from that call is rethrown as FocusValidationException with the
     * same message, and the field keeps its old value.
     */
    public UserForm setBirthday(Date birthday) throws FocusValidationException {
        try {
            this.birthday = DateTimeUtils.getDateByTruncatingTime(birthday);
            return this;
        } catch (IllegalArgumentException e) {
            throw new FocusValidationException(e.getMessage());
        }
    }

    public UserForm setDisplayName(String displayName) {
        validateName(displayName);
        this.displayName = displayName;
        return this;
    }

    /**
     * An invalid email is logged and dropped, and the previous email, if any, remains.
     */
    public UserForm setEmail(String email) {
        if (!ValidationUtils.isEmailValid(email)) {
            Log.e("Validation error", "Invalid email format: " + email);
        } else {
            this.email = email;
        }
        return this;
    }

    public UserForm setFirstName(String firstName) {
        validateName(firstName);
        this.firstName = firstName;
        return this;
    }

    public UserForm setGender(Gender gender) {
        this.gender = gender;
        return this;
    }

    public UserForm setLastName(String lastName) {
        validateName(lastName);
        this.lastName = lastName;
        return this;
    }

    public UserForm setMiddleName(String middleName) {
        validateName(middleName);
        this.middleName = middleName;
        return this;
    }

    /**
     * Works the same way as setEmail: an invalid number is logged and the previous value is kept.
     */
    public UserForm setMobile(String mobile) {
        if (!ValidationUtils.isMobileValid(mobile)) {
            Log.e("Validation error", "Invalid mobile number format: " + mobile);
        } else {
            this.mobile = mobile;
        }
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot end a chain.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
