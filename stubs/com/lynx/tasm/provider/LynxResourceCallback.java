// Stand-in for the Lynx engine's resource callback (engine not available here).
package com.lynx.tasm.provider;

public class LynxResourceCallback<T> {
    public void onResponse(LynxResourceResponse<T> response) {}
}
