// Stand-in for the captcha / risk-verification SDK (BdTuring, not rebuilt): its network switch.
package com.bytedance.bdturing.ttnet;

public final class TTNetUtil {
    private static volatile boolean useTtnet;

    private TTNetUtil() {}

    /** sends the SDK's requests through the app's network stack */
    public static void f() {
        useTtnet = true;
    }
}
