/*
 * Three constants with no fields or methods, each identified only by its name and ordinal.
 */
package com.zennoza.android.sdk.common.location;

public enum ScanMode {
    ON_DEMAND,
    TRACKING,

    SYNC
}
