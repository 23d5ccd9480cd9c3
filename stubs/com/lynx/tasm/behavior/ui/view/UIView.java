// Stand-in for the Lynx engine's plain view element (engine not available here).
package com.lynx.tasm.behavior.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import com.lynx.tasm.behavior.LynxContext;

public class UIView extends UISimpleView<FrameLayout> {
    public UIView(LynxContext context) {
        super(context);
    }

    @Override
    protected FrameLayout createView(Context context) {
        return new FrameLayout(context);
    }
}
