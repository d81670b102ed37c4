package com.zennoza.android.sdk;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * The app's dex as the phone has it: its entries are the app's classes, which the SDK scans for
 * its data objects and schedulers. Under Robolectric the app's code is the class folder that holds
 * the SDK.
 */
@Implements(DexFile.class)
public class ShadowAppDexFile {

    @Implementation
    protected Enumeration<String> entries() throws URISyntaxException {
        URL sdkClass = FocusSdk.class.getClassLoader().getResource("com/zennoza/android/sdk/FocusSdk.class");
        File classes = new File(sdkClass.toURI()).getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        List<String> names = new ArrayList<>();
        collect(classes, "", names);
        return Collections.enumeration(names);
    }

    private static void collect(File dir, String prefix, List<String> names) {
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                collect(file, prefix + file.getName() + ".", names);
            } else if (file.getName().endsWith(".class")) {
                names.add(prefix + file.getName().substring(0, file.getName().length() - ".class".length()));
            }
        }
    }
}
