// Stand-in for the Lynx engine's element base (engine not available here): the element's page
// context, its id for events, its bound events and its lifecycle hooks.
package com.lynx.tasm.behavior.ui;

import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.react.bridge.ReadableMap;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.StylesDiffMap;
import com.lynx.tasm.event.EventsListener;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class LynxBaseUI {
    private static final AtomicInteger NEXT_SIGN = new AtomicInteger(1);

    protected final LynxContext mContext;
    protected final LynxContext mLynxContext;
    protected int mPaddingLeft;
    protected int mPaddingTop;
    protected int mPaddingRight;
    protected int mPaddingBottom;
    protected int mBorderLeftWidth;
    protected int mBorderTopWidth;
    protected int mBorderRightWidth;
    protected int mBorderBottomWidth;
    private final int sign = NEXT_SIGN.getAndIncrement();
    protected Map<String, EventsListener> mEvents = new HashMap<>();
    private final JavaOnlyMap mProps = new JavaOnlyMap();

    public LynxBaseUI(LynxContext context) {
        this.mContext = context;
        this.mLynxContext = context;
    }

    public LynxContext getLynxContext() {
        return mContext;
    }

    public int getSign() {
        return sign;
    }

    /** Every prop the page has set on this element so far. */
    public ReadableMap getProps() {
        return mProps;
    }

    /** Keeps the props of one update; the engine calls it before the element's setters run. */
    public void updatePropsMap(ReadableMap props) {
        mProps.putAll(props.toHashMap());
    }

    public void setEvents(Map<String, EventsListener> events) {
        if (events != null) mEvents = events;
    }

    public void initialize() {}

    public void destroy() {}

    public void onPropsUpdated() {}

    public void afterPropsUpdated(StylesDiffMap props) {}

    public void onLayoutUpdated() {}

    public void layout() {}

    public void onBorderRadiusUpdated(int index) {}

    public void scrollIntoView(ReadableMap params, Callback callback) {
        reply(callback, 0, null);
    }

    public void boundingClientRect(ReadableMap params, Callback callback) {
        reply(callback, 0, null);
    }

    public void innerText(ReadableMap params, Callback callback) {
        reply(callback, 0, null);
    }

    public void requestUIInfo(ReadableMap params, Callback callback) {
        reply(callback, 0, null);
    }

    public void fetchAccessibilityTargets(ReadableMap params, Callback callback) {
        reply(callback, 0, null);
    }

    public void requestAccessibilityFocus(ReadableMap params, Callback callback) {
        reply(callback, 0, null);
    }

    public void takeScreenshot(ReadableMap params, Callback callback) {
        reply(callback, 0, null);
    }

    /** Answers a page's call of an element method: code 0 is success. */
    protected static void reply(Callback callback, int code, Object data) {
        if (callback == null) return;
        if (data == null) callback.invoke(code);
        else callback.invoke(code, data instanceof Map && !(data instanceof ReadableMap) ? JavaOnlyMap.from((Map<String, ?>) data) : data);
    }
}
