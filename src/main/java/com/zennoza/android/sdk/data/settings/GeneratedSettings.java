package com.zennoza.android.sdk.data.settings;

/**
 * The packages that {@link com.zennoza.android.sdk.data.DataHelper} scans for data objects
 * ({@link com.zennoza.android.sdk.data.annotations.FocusDataObject}).
 */
public class GeneratedSettings {
    public static final String[] packageNamesToScan = {
            "com.zennoza.android.sdk"};
}
