/*
 * A storable record of one app's Bluetooth permission state: whether the permission was accepted,
 * whether that answer is to be remembered, and when it was last requested and answered. Each
 * record is keyed by the requesting app's name and kept in the shared database's
 * BluetoothPermissionDetails table through the FocusDataObject mapping. The booleans start false
 * and the dates start null until a setter fills them. Every setter returns this, so a record can
 * be built in one chained expression before it is saved.
 */
package com.zennoza.android.sdk.services.resources.bluetooth.config;

import com.zennoza.android.sdk.data.annotations.FocusDataObject;
import com.zennoza.android.sdk.data.annotations.Ignore;
import com.zennoza.android.sdk.data.annotations.PrimaryKey;
import com.zennoza.android.sdk.data.core.CoreStorageObject;

import io.protostuff.Tag;

import java.util.Date;

/**
 * Data holder for the permission details RE bluetooth accesses.
 */

@FocusDataObject(database = "shared", tableName = "BluetoothPermissionDetails")
public class BluetoothPermissionDetails extends CoreStorageObject {

    @Ignore
    private static final long serialVersionUID = 706876128586743332L;

    /**
     * The protostuff tag numbers fix each field's identity in the serialized form, so changing or
     * reusing one stops earlier stored records from decoding. The tags do not follow declaration
     * order: 203 is the app name and 204 is the response time.
     */
    @Tag(200)
    private boolean permissionAccepted;
    @Tag(201)
    private boolean permissionRemembered;
    @Tag(202)
    private Date lastTimePermissionRequested;
    @Tag(204)
    private Date lastTimePermissionResponded;
    /**
     * The app name is the primary key, so saving a second record for the same name addresses the
     * same row.
     */
    @PrimaryKey
    @Tag(203)
    private String requestingAppName;

    public Date getLastTimePermissionRequested() {
        return lastTimePermissionRequested;
    }

    public Date getLastTimePermissionResponded() {
        return lastTimePermissionResponded;
    }

    public boolean getPermissionAccepted() {
        return permissionAccepted;
    }

    public boolean getPermissionRemembered() {
        return permissionRemembered;
    }

    public String getRequestingAppName() {
        return requestingAppName;
    }

    /**
     * Each setter writes its one field and returns this, which allows chains such as
     * setPermissionAccepted(true).setLastTimePermissionResponded(now).
     */
    public BluetoothPermissionDetails setLastTimePermissionRequested(Date lastTimePermissionRequested) {
        this.lastTimePermissionRequested = lastTimePermissionRequested;
        return this;
    }

    public BluetoothPermissionDetails setLastTimePermissionResponded(Date lastTimePermissionResponded) {
        this.lastTimePermissionResponded = lastTimePermissionResponded;
        return this;
    }

    public BluetoothPermissionDetails setPermissionAccepted(boolean permissionAccepted) {
        this.permissionAccepted = permissionAccepted;
        return this;
    }

    public BluetoothPermissionDetails setPermissionRemembered(boolean permissionRemembered) {
        this.permissionRemembered = permissionRemembered;
        return this;
    }

    public BluetoothPermissionDetails setRequestingAppName(String requestingAppName) {
        this.requestingAppName = requestingAppName;
        return this;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order rather than tag order, and quotes only the app
        // name.
        return "BluetoothPermissionDetails{" +
                "permissionAccepted=" + permissionAccepted +
                ", permissionRemembered=" + permissionRemembered +
                ", lastTimePermissionRequested=" + lastTimePermissionRequested +
                ", requestingAppName='" + requestingAppName + '\'' +
                ", lastTimePermissionResponded=" + lastTimePermissionResponded +
                "}";
    }

}
