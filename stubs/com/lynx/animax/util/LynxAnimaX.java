// Stand-in for the AnimaX engine's Lynx element entry (engine not available here): it makes a
// plain animation element.
package com.lynx.animax.util;

import android.content.Context;
import android.widget.ImageView;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxAnimaX {
    private static final LynxAnimaX INSTANCE = new LynxAnimaX();

    public static LynxAnimaX inst() {
        return INSTANCE;
    }

    /** The engine's set-up; the stand-in has none. */
    public void init() {}

    public LynxUI<ImageView> createUI(LynxContext context) {
        return new LynxUI<ImageView>(context) {
            @Override
            protected ImageView createView(Context c) {
                return new ImageView(c);
            }
        };
    }
}
