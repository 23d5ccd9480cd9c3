// Stand-in for the Lynx engine's native module base (engine not available here).
package com.lynx.jsbridge;

import android.content.Context;

public abstract class LynxModule {
    protected Context mContext;
    protected Object mParam;

    public LynxModule(Context context) {
        this.mContext = context;
    }

    public LynxModule(Context context, Object param) {
        this.mContext = context;
        this.mParam = param;
    }
}
