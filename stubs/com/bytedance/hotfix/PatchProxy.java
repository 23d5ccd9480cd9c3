// Stand-in for the vendor hotfix runtime: no patch is ever installed, so every hook reports
// unsupported and the original code runs.
package com.bytedance.hotfix;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodId) {
        return PatchProxyResult.UNSUPPORTED;
    }
}
