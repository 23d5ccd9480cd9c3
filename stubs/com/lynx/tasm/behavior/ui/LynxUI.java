// Stand-in for the Lynx engine's view-backed element (engine not available here): its Android view
// is created when the element is initialized.
package com.lynx.tasm.behavior.ui;

import android.content.Context;
import android.view.View;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.background.LynxBackground;

public abstract class LynxUI<T extends View> extends LynxBaseUI {
    protected T mView;
    private final LynxBackground mLynxBackground = new LynxBackground();
    private final Object mParam;

    public LynxUI(LynxContext context) {
        this(context, null);
    }

    /** An element made before its page: only a LynxContext is kept. */
    public LynxUI(Context context) {
        this(context instanceof LynxContext ? (LynxContext) context : null, null);
    }

    public LynxUI(LynxContext context, Object param) {
        super(context);
        this.mParam = param;
    }

    protected abstract T createView(Context context);

    protected T createView(Context context, Object param) {
        return createView(context);
    }

    @Override
    public void initialize() {
        if (mView == null) mView = createView(mContext, mParam);
    }

    public LynxBackground getLynxBackground() {
        return mLynxBackground;
    }

    public T getView() {
        return mView;
    }

    @Override
    public void destroy() {}
}
