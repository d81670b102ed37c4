/*
 * Package-private unchecked exception with no message or cause.
 */
package com.zennoza.android.sdk.common.messaging;

class StubException extends RuntimeException {
    private static final long serialVersionUID = -399778475895134489L;
}
