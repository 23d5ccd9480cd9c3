// Stand-in for the Lynx engine's element bridge (engine not available here): applies props through
// an element's generated PropsSetter and runs its methods through its MethodInvoker, both found by
// the element class's name, as the engine does.
package com.lynx.tasm.behavior.utils;

import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.ReadableMap;
import com.lynx.react.bridge.ReadableMapKeySetIterator;
import com.lynx.tasm.behavior.StylesDiffMap;
import com.lynx.tasm.behavior.ui.LynxBaseUI;
import com.lynx.tasm.behavior.ui.LynxUI$$PropsSetter;

public class LynxUIMethodsExecutor {

    public static void updateProps(LynxBaseUI ui, StylesDiffMap props) throws Exception {
        LynxUI$$PropsSetter setter = (LynxUI$$PropsSetter) find(ui.getClass(), "$$PropsSetter").newInstance();
        ui.updatePropsMap(props.mBackingMap);
        ReadableMapKeySetIterator it = props.mBackingMap.keySetIterator();
        while (it.hasNextKey()) {
            setter.setProperty(ui, it.nextKey(), props);
        }
        ui.onPropsUpdated();
        ui.afterPropsUpdated(props);
    }

    @SuppressWarnings("unchecked")
    public static void invokeMethod(LynxBaseUI ui, String name, ReadableMap params, Callback callback) throws Exception {
        LynxUIMethodInvoker<LynxBaseUI> invoker =
            (LynxUIMethodInvoker<LynxBaseUI>) find(ui.getClass(), "$$MethodInvoker").newInstance();
        invoker.invoke(ui, name, params, callback);
    }

    private static Class<?> find(Class<?> cls, String suffix) throws ClassNotFoundException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return Class.forName(c.getName() + suffix, true, cls.getClassLoader());
            } catch (ClassNotFoundException ignored) {
                // try the superclass's
            }
        }
        throw new ClassNotFoundException(cls.getName() + suffix);
    }
}
