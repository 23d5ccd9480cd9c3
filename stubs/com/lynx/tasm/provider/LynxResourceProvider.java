// Stand-in for the Lynx engine's resource provider hook (engine not available here).
package com.lynx.tasm.provider;

public abstract class LynxResourceProvider<T, R> {
    public abstract void request(LynxResourceRequest<T> request, LynxResourceCallback<R> callback);
}
