// Stand-in for the device-register SDK (bdinstall): hex MD5 of a byte array.
package com.bytedance.bdinstall.util;

import java.security.MessageDigest;

public final class DigestUtils {
    private DigestUtils() {}

    /** Lower-case hex MD5 of the bytes, or null when they are null or no digest is available. */
    public static String hexDigest(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
