// Stand-in for the Lynx engine's resource request (engine not available here).
package com.lynx.tasm.provider;

public class LynxResourceRequest<T> {
    private final String url;
    private final T params;

    public LynxResourceRequest(String url, T params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public T getParams() {
        return params;
    }
}
