// Stand-in for the Lynx engine's element base (engine not available here).
package com.zenlafen.tasm.behavior.ui;

import com.zenlafen.tasm.behavior.LynxContext;

public abstract class LynxBaseUI {
    protected final LynxContext mContext;

    public LynxBaseUI(LynxContext context) {
        this.mContext = context;
    }

    public LynxContext getLynxContext() {
        return mContext;
    }
}
