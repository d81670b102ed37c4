package com.zennoza.android.sdk.androidbase.common.user;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.Date;

/**
 * A user of the client app as exchanged with the server; clientUserIdentifier is the app's own id
 * for the user (UserForm's userId).
 */
public class User implements Serializable {

  private static final long serialVersionUID = -7409227319917032557L;

  @Tag(1400)
  private String clientUserIdentifier;

  @Tag(1401)
  private String displayName;

  @Tag(1402)
  private String firstName;

  @Tag(1403)
  private String middleName;

  @Tag(1404)
  private String lastName;

  @Tag(1405)
  private String email;

  @Tag(1406)
  private Gender gender;

  @Tag(1407)
  private Date birthday;

  @Tag(1408)
  private String mobile;

  @Tag(1409)
  private String imageUrl;

  public String getClientUserIdentifier() {
    return clientUserIdentifier;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getMiddleName() {
    return middleName;
  }

  public String getLastName() {
    return lastName;
  }

  public String getEmail() {
    return email;
  }

  public Gender getGender() {
    return gender;
  }

  public Date getBirthday() {
    return birthday;
  }

  public String getMobile() {
    return mobile;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public User setClientUserIdentifier(final String clientUserIdentifier) {
    this.clientUserIdentifier = clientUserIdentifier;
    return this;
  }

  public User setDisplayName(final String displayName) {
    this.displayName = displayName;
    return this;
  }

  public User setFirstName(final String firstName) {
    this.firstName = firstName;
    return this;
  }

  public User setMiddleName(final String middleName) {
    this.middleName = middleName;
    return this;
  }

  public User setLastName(final String lastName) {
    this.lastName = lastName;
    return this;
  }

  public User setEmail(final String email) {
    this.email = email;
    return this;
  }

  public User setGender(final Gender gender) {
    this.gender = gender;
    return this;
  }

  public User setBirthday(final Date birthday) {
    this.birthday = birthday;
    return this;
  }

  public User setMobile(final String mobile) {
    this.mobile = mobile;
    return this;
  }

  public User setImageUrl(final String imageUrl) {
    this.imageUrl = imageUrl;
    return this;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    User that = (User) o;
    return ((clientUserIdentifier == null) ? (that.clientUserIdentifier == null) : clientUserIdentifier.equals(that.clientUserIdentifier)) &&
        ((displayName == null) ? (that.displayName == null) : displayName.equals(that.displayName)) &&
        ((firstName == null) ? (that.firstName == null) : firstName.equals(that.firstName)) &&
        ((middleName == null) ? (that.middleName == null) : middleName.equals(that.middleName)) &&
        ((lastName == null) ? (that.lastName == null) : lastName.equals(that.lastName)) &&
        ((email == null) ? (that.email == null) : email.equals(that.email)) &&
        ((gender == null) ? (that.gender == null) : gender.equals(that.gender)) &&
        ((birthday == null) ? (that.birthday == null) : birthday.equals(that.birthday)) &&
        ((mobile == null) ? (that.mobile == null) : mobile.equals(that.mobile)) &&
        ((imageUrl == null) ? (that.imageUrl == null) : imageUrl.equals(that.imageUrl));
  }

  @Override
  public int hashCode() {
    int result = 0;
    result = 31 * result + ((clientUserIdentifier != null) ? clientUserIdentifier.hashCode() : 0);
    result = 31 * result + ((displayName != null) ? displayName.hashCode() : 0);
    result = 31 * result + ((firstName != null) ? firstName.hashCode() : 0);
    result = 31 * result + ((middleName != null) ? middleName.hashCode() : 0);
    result = 31 * result + ((lastName != null) ? lastName.hashCode() : 0);
    result = 31 * result + ((email != null) ? email.hashCode() : 0);
    result = 31 * result + ((gender != null) ? gender.hashCode() : 0);
    result = 31 * result + ((birthday != null) ? birthday.hashCode() : 0);
    result = 31 * result + ((mobile != null) ? mobile.hashCode() : 0);
    result = 31 * result + ((imageUrl != null) ? imageUrl.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "User{" + "clientUserIdentifier='" + clientUserIdentifier + '\'' + ", displayName='"
        + displayName + '\'' + ", firstName='" + firstName + '\'' + ", middleName='" + middleName
        + '\'' + ", lastName='" + lastName + '\'' + ", email='" + email + '\'' + ", gender=" + gender
        + ", birthday=" + birthday + ", mobile='" + mobile + '\'' + ", imageUrl='" + imageUrl + '\''
        + '}';
  }
}
