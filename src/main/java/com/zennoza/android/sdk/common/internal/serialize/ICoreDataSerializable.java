package com.zennoza.android.sdk.common.internal.serialize;

import java.io.Serializable;

/**
 * Marker interface indicating that a class
 * can be inflated/serialized by {@link ICoreDataSerializer}
 * 
 */
public interface ICoreDataSerializable extends Serializable {}
