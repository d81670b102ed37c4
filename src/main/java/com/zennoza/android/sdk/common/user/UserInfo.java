/*
 * Parcelable snapshot of a user profile together with the StatusCode of the call that produced it.
 * Instances are made only through Builder, or rebuilt from a parcel by CREATOR. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them. isValid delegates
 * to the status code, so a status must be set with Builder.setCode before it is called.
 */
package com.zennoza.android.sdk.common.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennoza.android.sdk.common.configuration.UserServiceLevel;
import com.zennoza.android.sdk.common.messaging.StatusCode;

import java.util.Date;

/**
 * Contains full information about user.
 */
public class UserInfo implements Parcelable {

    /**
     * Android uses this to rebuild instances; createFromParcel depends on the private parcel
     * constructor's read order.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {

        @Override
        public UserInfo createFromParcel(Parcel inputParcel) {
            return new UserInfo(inputParcel);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    private StatusCode statusCode;
    private String userId;
    private String displayName;
    private String firstName;
    private String middleName;
    private String lastName;
    private String email;
    private Gender gender;
    private Date birthday;
    private String mobile;
    private String imageUrl;
    private UserServiceLevel userServiceLevel;

    private UserInfo() {
    }

    /**
     * Reads must follow writeToParcel field for field. Inserting or reordering a field on one side
     * only shifts every later read onto the wrong data.
     */
    private UserInfo(Parcel inputParcel) {
        // Matches writeParcelable in writeToParcel
        statusCode = inputParcel.readParcelable(StatusCode.class.getClassLoader());
        userId = inputParcel.readString();
        displayName = inputParcel.readString();
        firstName = inputParcel.readString();
        middleName = inputParcel.readString();
        lastName = inputParcel.readString();
        email = inputParcel.readString();
        // gender, birthday and userServiceLevel travel as Serializable, so each is cast back to
        // its type here.
        gender = (Gender) inputParcel.readSerializable();
        birthday = (Date) inputParcel.readSerializable();
        mobile = inputParcel.readString();
        imageUrl = inputParcel.readString();
        userServiceLevel = (UserServiceLevel) inputParcel.readSerializable();
    }

    /**
     * The only public way to create an instance; the user id is set up front.
     */
    public static Builder getBuilder(String userId) {
        return new Builder(userId);
    }

    @Override
    public int describeContents() {
        return 0;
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

    public String getImageUrl() {
        return imageUrl;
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

    public UserServiceLevel getUserServiceLevel() {
        return userServiceLevel;
    }

    /**
     * Requires statusCode to be non-null; it is set only by Builder.setCode or by reading a
     * parcel.
     */
    public boolean isValid() {
        return statusCode.isSuccessful();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the status first, then the strings and serializables in the order the parcel
        // constructor reads them.
        dest.writeParcelable(statusCode, flags);
        dest.writeString(userId);
        dest.writeString(displayName);
        dest.writeString(firstName);
        dest.writeString(middleName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeSerializable(gender);
        dest.writeSerializable(birthday);
        dest.writeString(mobile);
        dest.writeString(imageUrl);
        dest.writeSerializable(userServiceLevel);
    }

    /**
     * Fills a single UserInfo in place rather than copying. build returns that same object, so
     * setter calls made on the builder after build still change the returned instance.
     */
    public static class Builder {

        private final UserInfo currentUserInfo;

        /**
         * Creates the target instance once; every setter then writes directly into its fields.
         */
        private Builder(String userId) {
            currentUserInfo = new UserInfo();
            currentUserInfo.userId = userId;
        }

        public UserInfo build() {
            return currentUserInfo;
        }

        public Builder setBirthday(Date birthday) {
            currentUserInfo.birthday = birthday;
            return this;
        }

        /**
         * Creates the StatusCode through StatusCode.newStatusCode from the given code and message.
         * isValid later checks whether that code starts with "0".
         */
        public Builder setCode(String code, String message) {
            currentUserInfo.statusCode = StatusCode.newStatusCode(code, message);
            return this;
        }

        public Builder setDisplayName(String displayName) {
            currentUserInfo.displayName = displayName;
            return this;
        }

        public Builder setEmail(String email) {
            currentUserInfo.email = email;
            return this;
        }

        public Builder setFirstName(String firstName) {
            currentUserInfo.firstName = firstName;
            return this;
        }

        public Builder setGender(Gender gender) {
            currentUserInfo.gender = gender;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            currentUserInfo.imageUrl = imageUrl;
            return this;
        }

        public Builder setLastName(String lastName) {
            currentUserInfo.lastName = lastName;
            return this;
        }

        public Builder setMiddleName(String middleName) {
            currentUserInfo.middleName = middleName;
            return this;
        }

        public Builder setMobile(String mobile) {
            currentUserInfo.mobile = mobile;
            return this;
        }

        /**
         * Replaces the id given to getBuilder.
         */
        public Builder setUserId(String userId) {
            currentUserInfo.userId = userId;
            return this;
        }

        public Builder setUserServiceLevel(UserServiceLevel userServiceLevel) {
            currentUserInfo.userServiceLevel = userServiceLevel;
            return this;
        }
    }
}
