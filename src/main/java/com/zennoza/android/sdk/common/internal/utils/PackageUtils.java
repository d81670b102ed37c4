package com.zennoza.android.sdk.common.internal.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * PackageUtils deals with the manifest entries as isPermissionDenied, checkPermissionsDenied, getApplicationMetaData.
 */
public class PackageUtils {

    /**
     * List of permissions that needs to be asked.
     */
    public enum Permissions {

        ACCESS_NETWORK_STATE(android.Manifest.permission.ACCESS_NETWORK_STATE),
        ACCESS_COARSE_LOCATION(android.Manifest.permission.ACCESS_COARSE_LOCATION),
        ACCESS_FINE_LOCATION(android.Manifest.permission.ACCESS_FINE_LOCATION),
        CHANGE_WIFI_STATE(android.Manifest.permission.CHANGE_WIFI_STATE),
        ACCESS_WIFI_STATE(android.Manifest.permission.ACCESS_WIFI_STATE),
        BLUETOOTH(android.Manifest.permission.BLUETOOTH),
        BLUETOOTH_ADMIN(android.Manifest.permission.BLUETOOTH_ADMIN),
        SYSTEM_ALERT_WINDOW(android.Manifest.permission.SYSTEM_ALERT_WINDOW),
        WRITE_EXTERNAL_STORAGE(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
        READ_EXTERNAL_STORAGE(android.Manifest.permission.READ_EXTERNAL_STORAGE),
        RECEIVE_BOOT_COMPLETED(android.Manifest.permission.RECEIVE_BOOT_COMPLETED),
        INTERNET(android.Manifest.permission.INTERNET),
        WAKE_LOCK(android.Manifest.permission.WAKE_LOCK);

        private final String name;

        Permissions(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }


    /**
     * Check permission if given permissions are granted or not.
     */
    public static void checkPermissions(Context context, Permissions... permission) {
        for (Permissions permissions : permission) {
            // Throws SecurityException on the first permission not held, so later ones in the list
            // are not checked.
            context.enforceCallingOrSelfPermission(
                    permissions.getName(), String.format("Missing permission in manifest: '%s'", permissions)
            );
        }
    }

    /**
     * it returns all the permission that are denied by user.
     */
    public static List<String> checkPermissionsDenied(Context context, Permissions... permission) {
        List<String> permissionsToAsk = new ArrayList<>();
        for (Permissions permissions : permission) {
            // READ_EXTERNAL_STORAGE is skipped below KitKat, so it is never reported as denied
            // there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && permissions.equals(Permissions.READ_EXTERNAL_STORAGE)) {
                continue; //Read_external_storage is not available pre KITKAT
            }
            if (context.checkCallingOrSelfPermission(permissions.getName()) == PackageManager.PERMISSION_DENIED) {
                permissionsToAsk.add(permissions.getName());
            }
        }
        return permissionsToAsk;
    }

    /**
     * returns whether permissions are denied by user .
     */
    public static boolean isPermissionDenied(Context context, Permissions... permission) {
        List<String> permissions = checkPermissionsDenied(context, permission);
        // This is true when at least one requested permission is denied, and false for an empty
        // argument list.
        return !CollectionUtils.isEmpty(permissions) && permissions.size() > 0;
    }

    /**
     * it traverses and returns the manifest file for application and get over all metadata for application.
     */
    public static Bundle getApplicationMetaData(Context context) {
        // Returns null when the package is not found or the manifest has no meta-data.
        Bundle metadata = null;
        try {
            metadata = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException nnfe) {
            // package name can not be found
        }
        return metadata;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getApplicationMetaData(final Context context, String key, T defaultValue) {
        Bundle metadata = getApplicationMetaDataBundle(context);
        if (metadata != null) {
            // The cast is unchecked, so a wrong T fails at the caller's assignment. A missing key
            // returns null, not defaultValue; defaultValue is used only when there is no bundle.
            return (T) metadata.get(key);
        }
        return defaultValue;
    }

    private static Bundle getApplicationMetaDataBundle(Context context) {
        return getApplicationMetaData(context);
    }

    /**
     * @return boolean indicating if GPS location permissions available,
     * since GPS always requires location permissions,
     * else it is possible to get location using WIFI with or without location permissions.
     */
    public static boolean isLocationPermissionsAvailable(Context context) {
        // Either coarse or fine is enough for this to return true.
        return context.checkCallingOrSelfPermission(Permissions.ACCESS_COARSE_LOCATION.getName()) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Permissions.ACCESS_FINE_LOCATION.getName()) == PackageManager.PERMISSION_GRANTED;
    }
}
