/*
 * Stores, in the shared database table named focusProcsses, the last time each package was used,
 * keyed by package name.
 */
package com.zennoza.android.sdk.services.consensus;

import com.zennoza.android.sdk.data.annotations.FocusDataObject;
import com.zennoza.android.sdk.data.annotations.Ignore;
import com.zennoza.android.sdk.data.annotations.PrimaryKey;
import com.zennoza.android.sdk.data.core.CoreStorageObject;

import io.protostuff.Tag;

import java.util.Date;

@FocusDataObject(database="shared",tableName="focusProcsses")
public class ProcessData extends CoreStorageObject {

    @Tag(200)
    @PrimaryKey
    private String packageName;
    /**
     * Tag 202 identifies this field in serialized data, and tag numbers must not be reused for
     * another field of this class.
     */
    @Tag(202)
    private Date lastUsed;

    /**
     * Leaves both fields null, while the two-argument constructor fills them in one step.
     */
    public ProcessData(){}
    @Ignore
    private static final long serialVersionUID = 7151281195022342205L;

    public ProcessData(String packageName, Date lastUsed) {
        this.packageName = packageName;
        this.lastUsed = lastUsed;
    }

    public Date getLastUsed() {
        return lastUsed;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Setters return this, so a loaded record can be updated with chained calls.
     */
    public ProcessData setLastUsed(Date lastUsed) {
        this.lastUsed = lastUsed;
        return this;
    }

    public ProcessData setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    @Override
    public String toString() {
        return "ProcessData{" +
                "packageName='" + packageName + '\'' +
                ", lastUsed=" + lastUsed +
                "} "+super.toString();
    }
}
