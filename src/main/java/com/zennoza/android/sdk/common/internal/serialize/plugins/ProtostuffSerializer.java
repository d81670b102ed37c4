/*
 * Encodes objects in the protostuff format, using a schema derived at runtime from each object's
 * concrete class. serialize writes through a per-thread LinkedBuffer into a fresh byte array.
 * inflate creates an empty instance of the requested class and merges the bytes into it, so that
 * class needs an accessible no-argument constructor.
 */
package com.zennoza.android.sdk.common.internal.serialize.plugins;

import com.zennoza.android.sdk.common.internal.serialize.ICoreDataSerializer;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

import java.io.ByteArrayOutputStream;

/**
 * Serializes data objects using {@link ProtostuffIOUtil}
 * 
 */
public class ProtostuffSerializer implements ICoreDataSerializer {
	private static final ThreadLocal<LinkedBuffer> linkedBufferHolder = new ThreadLocal<LinkedBuffer>() {
		protected LinkedBuffer initialValue() {
			return LinkedBuffer.allocate();
		}
	};

	@SuppressWarnings("unchecked")
	private Schema getSchema(Object dataType) {
		// The schema follows the runtime class, so a subclass instance is written with the
		// subclass's fields.
		return RuntimeSchema.getSchema(dataType.getClass());
	}

	@Override
	public Object inflate(Class<?> clazz, byte[] serialization) throws SerializationException{
		Object newData = null;

		try {
			newData = clazz.newInstance();
			
			ProtostuffIOUtil.mergeFrom(serialization, newData, getSchema(newData));
		} catch (InstantiationException e) {
			throw new SerializationException(e);
		} catch (IllegalAccessException e) {
			throw new SerializationException(e);
		}

		return newData;
	}

	@SuppressWarnings("unchecked")
	@Override
	public byte[] serialize(Object data) throws SerializationException {
		Schema schema = getSchema(data);

		ByteArrayOutputStream  arrayOutput = new ByteArrayOutputStream();

		// The per-thread buffer is reused across calls, so it is reset before each write.
		linkedBufferHolder.get().clear();

		try {
			ProtostuffIOUtil.writeTo(arrayOutput, data, schema, linkedBufferHolder.get());
		} catch (Exception e) {
			throw new SerializationException(e);
		}

		return arrayOutput.toByteArray();
	}
}
