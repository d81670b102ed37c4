/*
 * Discovers classes compiled into the app by listing every class name in the app's own dex file
 * and loading those whose names start with a given package prefix. Class.forName initializes each
 * loaded class, so static initializers run during the scan. Names that fail to load are skipped.
 * The typed overloads can also keep only the classes that carry a given annotation.
 */
package com.zennoza.android.sdk.common.internal.utils;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

public class FocusClassLoader<T>{

    public Set<Class<?>> find(final String packageName, final Context context) throws IOException {

		final Enumeration<String> enumeration = new DexFile(context.getPackageCodePath()).entries();
        final Set<Class<?>> classes = new HashSet<Class<?>>();
        while (enumeration.hasMoreElements()) {
            final String className = enumeration.nextElement();
            // The prefix match is plain string comparison, so com.foo also matches classes in
            // com.foobar.
            if (className.startsWith(packageName)) {
                try {
                    classes.add(Class.forName(className));
                } catch (final ClassNotFoundException e) {
                }
            }
        }

        return classes;
    }

    public Set<Class<? extends T>> find(final String[] packageNames, final Context context) throws IOException {
        return find(packageNames, context, null);
    }

    public Set<Class<? extends T>> find(final String[] packageNames, final Context context,
								   final Class<? extends Annotation> annotation) throws IOException {
		final Enumeration<String> enumeration = new DexFile(context.getPackageCodePath()).entries();
        final Set<Class<? extends T>> classes = new HashSet<Class<? extends T>>();
        while (enumeration.hasMoreElements()) {
            final String className = enumeration.nextElement();
            for (final String packageName : packageNames) {
                // The first matching prefix decides the outcome: the class is added, or dropped if
                // a required annotation is absent, and the remaining prefixes are not tried.
                if (className.startsWith(packageName)) {
                    try {
                        @SuppressWarnings("unchecked")
                        Class<? extends T> clazz = (Class<? extends T>) Class.forName(className);
                        if(annotation != null && clazz.getAnnotation(annotation) == null) break;

                        classes.add(clazz);

                        break;
                    } catch (final ClassNotFoundException e) {
                        break;
                    } catch (final ClassCastException e) {
                        break;
                    }
                }
            }
        }

        return classes;
    }
}
