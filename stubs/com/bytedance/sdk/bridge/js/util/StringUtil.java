// Stand-in for the JS bridge SDK's string helper.
package com.bytedance.sdk.bridge.js.util;

public final class StringUtil {
    private StringUtil() {}

    /** Whether the string holds any character. */
    public static boolean b(String s) {
        return s != null && !s.isEmpty();
    }
}
