/*
 * Ties each serialization format to the ICoreDataSerializer class that handles it.
 * SerializationManager instantiates that class reflectively, so each listed class needs an
 * accessible no-argument constructor.
 */
package com.zennoza.android.sdk.common.internal.serialize;

import com.zennoza.android.sdk.common.internal.serialize.plugins.GsonSerializer;
import com.zennoza.android.sdk.common.internal.serialize.plugins.JavaObjectSerializer;
import com.zennoza.android.sdk.common.internal.serialize.plugins.ProtostuffSerializer;

/**
 * To specify what serializers are used for a common data
 * 
 */
public enum CoreSerializationType {
	JavaObjectSerialize(JavaObjectSerializer.class), ProtostuffSerialize(ProtostuffSerializer.class), GsonSerialize(GsonSerializer.class);
	
	/**
	 * Holds a Class object, not an instance, so a new serializer is built on each lookup.
	 */
	private final Class<? extends ICoreDataSerializer> serializer;
	
	private CoreSerializationType(Class<? extends ICoreDataSerializer> serializer) {
		this.serializer = serializer;
	}
	
	public Class<? extends ICoreDataSerializer> getSerializer() {
		return serializer;
	}
}
