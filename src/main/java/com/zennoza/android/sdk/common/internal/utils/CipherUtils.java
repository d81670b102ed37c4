package com.zennoza.android.sdk.common.internal.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests used to derive stable names (preference files, storage folders) from strings.
 */
public class CipherUtils {

    private static final String DIGEST_ALGORITHM = "SHA-1";

    /**
     * @return the SHA-1 digest of the message (20 bytes)
     */
    public static byte[] digestMessage(byte[] message) {
        try {
            return MessageDigest.getInstance(DIGEST_ALGORITHM).digest(message);
        } catch (NoSuchAlgorithmException e) {
            // every Java platform has SHA-1
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the digest of the message as upper case hex (40 characters)
     */
    public static String hexStringDigest(byte[] message) {
        return StringUtils.bytesToHexString(digestMessage(message));
    }
}
