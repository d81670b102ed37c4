package com.zennoza.android.sdk.data.annotations;

import com.zennoza.android.sdk.common.internal.serialize.CoreSerializationType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FocusDataObject {
	public String database() default "private";
	public String tableName() default "";
	public CoreSerializationType serializationType() default CoreSerializationType.ProtostuffSerialize;
}
