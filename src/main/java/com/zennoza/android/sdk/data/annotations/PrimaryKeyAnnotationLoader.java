package com.zennoza.android.sdk.data.annotations;

import java.lang.reflect.Field;

public class PrimaryKeyAnnotationLoader {	
	public static String getPrimaryKey(Class<?> aClass) {
		return getPrimaryKey(aClass.getDeclaredFields());
	}
	
	public static String getPrimaryKey(Field[] classFields) {
	    for (Field classField : classFields) {
	    	PrimaryKey PrimaryKeyAnnotation = classField.getAnnotation(PrimaryKey.class);
	    	if (PrimaryKeyAnnotation == null)
	    		continue;
	    	String name = PrimaryKeyAnnotation.name();
	    	if (name.length() <= 0)
	        	return classField.getName();
	    	return name;
	    }
	    return "id";
	}	
}
