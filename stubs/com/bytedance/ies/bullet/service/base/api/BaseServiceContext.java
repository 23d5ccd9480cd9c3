// Stand-in for the page container SDK's service context (SDK not available here).
package com.bytedance.ies.bullet.service.base.api;

import android.content.Context;

public class BaseServiceContext {
    private final Context context;
    private final boolean debug;

    public BaseServiceContext(Context context, boolean debug) {
        this.context = context;
        this.debug = debug;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }
}
