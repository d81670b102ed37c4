/*
 * Converts objects to and from JSON bytes using a default-configured Gson kept per thread, so
 * threads never share one instance. Bytes are encoded and decoded with the platform default
 * charset, so both ends must use the same one.
 */
package com.zennoza.android.sdk.common.internal.serialize.plugins;

import com.zennoza.android.sdk.common.internal.serialize.ICoreDataSerializer;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

/**
 * Serializes data objects using {@link Gson}
 * 
 */
public class GsonSerializer implements ICoreDataSerializer {
	private static final ThreadLocal<Gson> gsonBuffer = new ThreadLocal<Gson>() {
		@Override
		protected Gson initialValue() {
			return new GsonBuilder().create();
		}
	};

	@Override
	public Object inflate(Class<?> clazz, byte[] serialization) 
	throws SerializationException {
		try {
			// Malformed JSON raises JsonSyntaxException, which is rewrapped as the checked
			// SerializationException.
			return gsonBuffer.get().fromJson(new String(serialization), clazz);
		} catch(JsonSyntaxException e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public byte[] serialize(Object object) throws SerializationException {
		try {
			return gsonBuffer.get().toJson(object).getBytes();
		} catch(JsonSyntaxException e) {
			throw new SerializationException(e);
		}
	}
}
