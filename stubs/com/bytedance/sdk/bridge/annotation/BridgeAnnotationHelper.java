// Stand-in for the JS-bridge SDK's annotation reader (SDK not available here): reads @BridgeMethod,
// @BridgeParam and @BridgeContext from a module class by reflection.
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BridgeAnnotationHelper {

    public static class ParamInfo {
        private final Object defaultValue;
        private final Type type;
        private final String name;
        private final int kind;

        ParamInfo(Object defaultValue, Type type, String name, int kind) {
            this.defaultValue = defaultValue;
            this.type = type;
            this.name = name;
            this.kind = kind;
        }

        /** The default value of a named parameter, or null. */
        public Object a() {
            return defaultValue;
        }

        /** The parameter type. */
        public Type b() {
            return type;
        }

        /** The parameter name, or null for the context parameter. */
        public String c() {
            return name;
        }

        /** 1 for the bridge context parameter, 0 for a named one. */
        public int d() {
            return kind;
        }
    }

    public static class MethodInfo {
        private final String name;
        private final Method method;
        private final List<ParamInfo> params;
        private final String sync;

        MethodInfo(String name, Method method, List<ParamInfo> params, String sync) {
            this.name = name;
            this.method = method;
            this.params = params;
            this.sync = sync;
        }

        public String a() {
            return name;
        }

        public Method b() {
            return method;
        }

        public List<ParamInfo> d() {
            return params;
        }

        /** "SYNC" or "ASYNC". */
        public String e() {
            return sync;
        }
    }

    public static class ModuleInfo {
        private final List<MethodInfo> methods;

        ModuleInfo(List<MethodInfo> methods) {
            this.methods = methods;
        }

        public List<MethodInfo> a() {
            return methods;
        }
    }

    /** The annotated bridge methods of a module class; null when it has none. */
    public static ModuleInfo b(Class<?> c) {
        List<MethodInfo> methods = new ArrayList<>();
        for (Method m : c.getMethods()) {
            BridgeMethod bm = m.getAnnotation(BridgeMethod.class);
            if (bm == null) continue;
            List<ParamInfo> params = new ArrayList<>();
            Annotation[][] annotations = m.getParameterAnnotations();
            Type[] types = m.getGenericParameterTypes();
            for (int i = 0; i < types.length; i++) {
                ParamInfo info = new ParamInfo(null, types[i], null, 0);
                for (Annotation a : annotations[i]) {
                    if (a instanceof BridgeContext) {
                        info = new ParamInfo(null, types[i], null, 1);
                    } else if (a instanceof BridgeParam) {
                        BridgeParam p = (BridgeParam) a;
                        info = new ParamInfo(defaultOf(p, types[i]), types[i], p.value(), 0);
                    }
                }
                params.add(info);
            }
            methods.add(new MethodInfo(bm.value(), m, params, bm.sync()));
        }
        return methods.isEmpty() ? null : new ModuleInfo(methods);
    }

    private static Object defaultOf(BridgeParam p, Type type) {
        if (type == int.class || type == Integer.class) return p.defaultInt();
        if (type == boolean.class || type == Boolean.class) return p.defaultBoolean();
        if (type == String.class) return p.defaultString();
        return null;
    }
}
