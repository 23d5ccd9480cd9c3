// Stand-in for the Lynx engine's element method dispatch (engine not available here).
package com.lynx.tasm.behavior.utils;

import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.ReadableMap;

public interface LynxUIMethodInvoker<T> {
    void invoke(T ui, String methodName, ReadableMap params, Callback callback);
}
