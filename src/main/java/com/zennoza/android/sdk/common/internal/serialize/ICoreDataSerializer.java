package com.zennoza.android.sdk.common.internal.serialize;

import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;

/**
 * Interface for any serializer implementations.
 * 
 */
public interface ICoreDataSerializer {
    /**
     * Inflates an object from its serialized form
     * @param clazz The type of object
     * @param serialization The serialized form of the object
     * @return The inflated object.
     * @throws com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException If there's a problem serializing/inflating the object
     */
    public Object inflate(Class<?> clazz, byte[] serialization) throws SerializationException;

    /**
     * Generates a serialized version of a given data object
     *
     * @param data The object
     * @return A serialized version of the data
     * @throws com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException If the object cannot be serialized
     */
    public byte[] serialize(Object data) throws SerializationException;
}
