/*
 * Request message carrying the one User to register; equality and hashing depend on that user
 * alone.
 */
package com.zennoza.android.sdk.base.api.registerUser.v0;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;
import com.zennoza.android.sdk.androidbase.common.user.User;

import io.protostuff.Tag;

public class RegisterUserRequest extends BaseRequest {
	private static final long serialVersionUID = 3896720070501473564L;

	@Tag(100)
	private User user;

	public RegisterUserRequest() {
	}

	public RegisterUserRequest(User user) {
		this.user = user;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		RegisterUserRequest that = (RegisterUserRequest) o;

		// Two requests with null users are equal; otherwise the check defers to User.equals.
		return user != null ? user.equals(that.user) : that.user == null;

	}

	public User getUser() {
		return user;
	}

	@Override
	public int hashCode() {
		// A null user hashes to 0, matching the equals rule that null users are equal.
		return user != null ? user.hashCode() : 0;
	}

	public RegisterUserRequest setUser(User user) {
		this.user = user;
		return this;
	}

	@Override
	public String toString() {
		return "RegisterUserRequest{" +
			     "user=" + user +
			     "} " + super.toString();
	}
}
