// Stand-in for the passport (account) SDK: the privacy guard that wraps sensitive system calls.
package com.bytedance.sdk.account.bpea;

import android.webkit.CookieManager;

public final class BpeaManager {
    private BpeaManager() {}

    /** Calls a guarded system method; only CookieManager.getCookie is known here. */
    public static Object invokeMethod(Object target, String className, String method, Object[] params) {
        if ("CookieManager".equals(className) && "getCookie".equals(method)) {
            return CookieManager.getInstance().getCookie((String) params[0]);
        }
        throw new IllegalArgumentException(className + "." + method);
    }
}
