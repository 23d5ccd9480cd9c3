// Stand-in for the vendor hotfix runtime's result: whether a patch handled the call, and its value.
package com.bytedance.hotfix;

public final class PatchProxyResult {
    static final PatchProxyResult UNSUPPORTED = new PatchProxyResult(false, null);

    public final boolean isSupported;
    public final Object result;

    public PatchProxyResult(boolean isSupported, Object result) {
        this.isSupported = isSupported;
        this.result = result;
    }
}
