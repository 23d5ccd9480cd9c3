// Stand-in for the Lynx engine's element method dispatch (engine not available here).
package com.zenlafen.tasm.behavior.utils;

import com.zenlafen.react.bridge.Callback;
import com.zenlafen.react.bridge.ReadableMap;

public interface LynxUIMethodInvoker<T> {
    void invoke(T ui, String methodName, ReadableMap params, Callback callback);
}
