// Stand-in for the common utility library. The login fields that the app XORs stay as they were
// sent: no decoding is done here.
package com.bytedance.common.utility;

public final class StringUtils {
    private StringUtils() {}

    /** Whether the string is null or has no characters. */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /** Hands the value back unchanged; the XOR'd fields are not decoded. */
    public static String decryptWithXor(String value) {
        return value;
    }
}
