// Stand-in for the Lynx engine's view-backed element (engine not available here): creates its
// Android view on construction.
package com.zenlafen.tasm.behavior.ui;

import android.content.Context;
import android.view.View;
import com.zenlafen.tasm.behavior.LynxContext;

public abstract class LynxUI<T extends View> extends LynxBaseUI {
    protected T mView;

    public LynxUI(LynxContext context) {
        super(context);
        mView = createView(context);
    }

    public LynxUI(Context context) {
        this(context instanceof LynxContext ? (LynxContext) context : new LynxContext(context));
    }

    protected abstract T createView(Context context);

    public T getView() {
        return mView;
    }
}
