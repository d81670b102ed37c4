package com.zennoza.android.sdk.data.annotations;

import com.zennoza.android.sdk.common.internal.serialize.CoreSerializationType;

public class FocusDataObjectAnnotationLoader {

	public static String getClassName(Class<?> aClass) {
		FocusDataObject DataObjectTableName = aClass.getAnnotation(FocusDataObject.class);
	    return getClassName(aClass, DataObjectTableName);
	}

	public static String getClassName(Class<?> aClass, FocusDataObject DataObjectTableName) {
		String className = DataObjectTableName != null ? DataObjectTableName.tableName() : "";
	    if (className.length() <= 0)
	    	return aClass.getSimpleName();
	    return className;
	}
	
	public static CoreSerializationType getSerializationType(FocusDataObject DataObjectTableName) {
	    return DataObjectTableName.serializationType();
	}
	
}
