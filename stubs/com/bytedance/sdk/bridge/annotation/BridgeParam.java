// Stand-in for the JS-bridge annotation SDK: binds a parameter to a field of the call's params
// ("__all_params__" binds the whole object); the defaults apply when the field is missing.
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BridgeParam {
    String value();

    String defaultString() default "";

    int defaultInt() default 0;

    boolean defaultBoolean() default false;
}
