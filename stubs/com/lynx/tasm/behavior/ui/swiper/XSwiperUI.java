// Stand-in for the Lynx engine's swiper element (engine not available here).
package com.lynx.tasm.behavior.ui.swiper;

import android.content.Context;
import android.widget.FrameLayout;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.view.UISimpleView;

public class XSwiperUI extends UISimpleView<FrameLayout> {
    public XSwiperUI(LynxContext context) {
        super(context);
    }

    @Override
    protected FrameLayout createView(Context context) {
        return new FrameLayout(context);
    }
}
