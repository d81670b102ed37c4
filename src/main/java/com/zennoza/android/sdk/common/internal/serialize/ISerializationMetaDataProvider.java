package com.zennoza.android.sdk.common.internal.serialize;

/**
 * To describe what serializers are in use
 * 
 */
public interface ISerializationMetaDataProvider {
	/**
	 * Every key passed to SerializationManager must map to a non-null type here, or getSerializer
	 * fails on the dereference.
	 */
	public CoreSerializationType getSerializationType(String tableName);
	
	public Class getClassForObject(Object dataObject);
	/**
	 * Its result is the class handed to the serializer's inflate for that same key.
	 */
	public Class getClassForTableName(String tablename);
}
