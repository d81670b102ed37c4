/*
 * Unchecked UnsupportedOperationException subtype with a fixed serialization id.
 */
package com.zennoza.android.sdk.services.impl;

class StubException extends UnsupportedOperationException {
    private static final long serialVersionUID = 3643258839190859946L;
}
