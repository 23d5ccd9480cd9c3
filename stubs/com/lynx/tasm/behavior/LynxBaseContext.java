// Stand-in for the Lynx engine's base page context (engine not available here): the Android
// context a page's elements draw in.
package com.lynx.tasm.behavior;

import android.content.Context;
import android.content.ContextWrapper;

public class LynxBaseContext extends ContextWrapper {
    public LynxBaseContext(Context base) {
        super(base);
    }

    public Context getContext() {
        return getBaseContext();
    }
}
