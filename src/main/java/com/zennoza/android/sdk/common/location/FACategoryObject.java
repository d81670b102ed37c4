/*
 * A serializable category identified only by its name, with equality and hashing based on that
 * name. The setter returns the instance for chaining.
 */
package com.zennoza.android.sdk.common.location;

import java.io.Serializable;

public class FACategoryObject implements Serializable
{
	private static final long serialVersionUID = 8997433115638228250L;
	private String name;
	
	public FACategoryObject() {
	}
	
	public FACategoryObject(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		FACategoryObject that = (FACategoryObject) o;

		// The receiver's name must be non-null here, because equals is called on it directly.
		if (!name.equals(that.name))
			return false;

		return true;
	}

	public String getName() {
		return name;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// With a non-null name the hash is the name's hash times 31; for "a" that is 97 * 31 =
		// 3007. With a null name it keeps the identity hash from Object.
		result = name != null ? name.hashCode() * 31 : result;
		return result;
	}

	public FACategoryObject setName(String name) {
		this.name = name;
		return this;
	}

	@Override
	public String toString() {
		return "FACategoryObject{" +
				"name='" + name + '\'' +
				'}';
	}
}
