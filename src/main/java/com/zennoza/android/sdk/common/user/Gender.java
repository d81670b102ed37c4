package com.zennoza.android.sdk.common.user;

/**
 * Contains information about gender that user can be.
 */
public enum Gender {
    /**
     * Gender values a user can have; carried as Serializable in parcels.
     */
    MALE, FEMALE
}
