// Stand-in for the Lynx engine's list element (engine not available here): a RecyclerView whose
// scroll methods move it; the methods that need the engine's layout answer "not supported".
package com.lynx.tasm.behavior.ui.list;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.react.bridge.ReadableMap;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.view.UISimpleView;

public class UIList extends UISimpleView<RecyclerView> {
    /** The engine's method-call codes. */
    private static final int SUCCESS = 0;
    private static final int NOT_SUPPORTED = 3;

    public UIList(LynxContext context) {
        super(context);
    }

    protected RecyclerView createRecyclerView(Context context) {
        return new RecyclerView(context);
    }

    @Override
    protected RecyclerView createView(Context context) {
        return createRecyclerView(context);
    }

    public void scrollToPosition(ReadableMap params, Callback callback) {
        // The engine's list also takes offset, alignTo and smooth for this method; this stub reads
        // only position (0 when absent) and jumps there at once without animating.
        mView.scrollToPosition(params == null ? 0 : params.getInt("position", 0));
        answer(callback, SUCCESS);
    }

    public void scrollBy(ReadableMap params, Callback callback) {
        mView.scrollBy(0, params == null || !params.hasKey("offset") ? 0 : (int) params.getDouble("offset"));
        answer(callback, SUCCESS);
    }

    public void scrollIntoView(ReadableMap params, Callback callback) {
        answer(callback, NOT_SUPPORTED);
    }

    public void autoScroll(ReadableMap params, Callback callback) {
        answer(callback, NOT_SUPPORTED);
    }

    public void boundingClientRect(ReadableMap params, Callback callback) {
        JavaOnlyMap rect = new JavaOnlyMap();
        rect.putInt("left", mView.getLeft());
        rect.putInt("top", mView.getTop());
        rect.putInt("width", mView.getWidth());
        rect.putInt("height", mView.getHeight());
        if (callback != null) callback.invoke(SUCCESS, rect);
    }

    public void innerText(ReadableMap params, Callback callback) {
        answer(callback, NOT_SUPPORTED);
    }

    public void takeScreenshot(ReadableMap params, Callback callback) {
        answer(callback, NOT_SUPPORTED);
    }

    public void fetchAccessibilityTargets(ReadableMap params, Callback callback) {
        answer(callback, NOT_SUPPORTED);
    }

    public void requestUIInfo(ReadableMap params, Callback callback) {
        answer(callback, NOT_SUPPORTED);
    }

    public void requestAccessibilityFocus(ReadableMap params, Callback callback) {
        answer(callback, NOT_SUPPORTED);
    }

    public void getScrollInfo(Callback callback) {
        JavaOnlyMap info = new JavaOnlyMap();
        info.putInt("scrollX", mView.computeHorizontalScrollOffset());
        info.putInt("scrollY", mView.computeVerticalScrollOffset());
        if (callback != null) callback.invoke(SUCCESS, info);
    }

    public void getVisibleCells(Callback callback) {
        answer(callback, NOT_SUPPORTED);
    }

    public void removeStickyView() {}

    public void initCache() {}

    private static void answer(Callback callback, int code) {
        if (callback != null) callback.invoke(code);
    }
}
