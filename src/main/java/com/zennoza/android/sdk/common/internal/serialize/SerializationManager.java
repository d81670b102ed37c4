/*
 * Routes serialize and inflate calls for a named data type to the serializer chosen by a pluggable
 * metadata provider. The provider maps the type name to a CoreSerializationType and to a target
 * class. The manager builds a fresh serializer from that enum's class on every call and delegates
 * to it. setMetaDataProvider must run before any other call, because every lookup goes through the
 * shared provider field.
 */
package com.zennoza.android.sdk.common.internal.serialize;

import com.zennoza.android.sdk.common.internal.serialize.exceptions.MalformedSerializerException;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;

public class SerializationManager {
    private ISerializationMetaDataProvider metaDataProvider;

    private SerializationManager() {}

    public static SerializationManager getInstance() {
        return SingletonHolder.singletonInstance;
    }

    public ISerializationMetaDataProvider getMetaDataProvider() {
        return metaDataProvider;
    }

    /**
     * Reflection failures surface as the unchecked MalformedSerializerException, so
     * SerializationException stays the only checked error callers see.
     */
    public ICoreDataSerializer getSerializer(String commonDataType) {
        final Class<? extends ICoreDataSerializer> meta = metaDataProvider.getSerializationType(commonDataType).getSerializer();
        try {
			return meta.newInstance();
		} catch (InstantiationException e) {
			throw new MalformedSerializerException(e, meta.getName());
		} catch (IllegalAccessException e) {
			throw new MalformedSerializerException(e, meta.getName());
		}
    }

    public Object inflate(String commonDataType, byte[] serialization) throws SerializationException {
        // The data type name doubles as the table name when the provider is asked for the class to
        // build.
        return getSerializer(commonDataType).inflate(metaDataProvider.getClassForTableName(commonDataType), serialization);
    }

    public byte[] serialize(Object object, String commonDataType) throws SerializationException {
        return getSerializer(commonDataType).serialize(object);
    }

    public SerializationManager setMetaDataProvider(ISerializationMetaDataProvider metaDataProvider) {
        this.metaDataProvider = metaDataProvider;
        return this;
    }

    private static class SingletonHolder {
        private static final SerializationManager singletonInstance = new SerializationManager();
    }
}
