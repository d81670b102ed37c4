package com.zennoza.android.sdk.common.internal.serialize.plugins;

import com.zennoza.android.sdk.common.internal.serialize.ICoreDataSerializer;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Serializes data objects with Java serialization ({@link ObjectOutputStream}); used for objects
 * that hold abstract or class-typed fields.
 */
public class JavaObjectSerializer implements ICoreDataSerializer {

	@Override
	public Object inflate(Class<?> clazz, byte[] serialization) throws SerializationException {
		try {
			ObjectInputStream objectInput = new ObjectInputStream(new ByteArrayInputStream(serialization));
			try {
				return clazz.cast(objectInput.readObject());
			} finally {
				objectInput.close();
			}
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public byte[] serialize(Object data) throws SerializationException {
		ByteArrayOutputStream arrayOutput = new ByteArrayOutputStream();
		try {
			ObjectOutputStream objectOutput = new ObjectOutputStream(arrayOutput);
			objectOutput.writeObject(data);
			objectOutput.close();
		} catch (IOException e) {
			throw new SerializationException(e);
		}
		return arrayOutput.toByteArray();
	}
}
