package com.zennoza.android.sdk.common.internal.serialize.exceptions;

/**
 * Indicates that there's a problem with the class provided as a
 * serializer in {@link com.zennoza.android.sdk.common.internal.serialize.CoreSerializationType}
 * such as it being an abstract class or not having a public default constructor.
 * 
 */
public class MalformedSerializerException extends RuntimeException {

	private static final long serialVersionUID = 6911516092491896220L;

	public MalformedSerializerException(Throwable t, String serializerName) {
		// Uses the cause's message when there is one, so a reflective wrapper does not hide the
		// real reason.
		super(
			"ICoreDataSerializer class '" + serializerName
			+ "' is malformed: " + ((t.getCause() != null) ? t.getCause().getMessage() :
										t.getMessage()), t
		);
	}
}
