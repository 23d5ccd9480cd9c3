// Stand-in for the Lynx engine's element prop annotation (engine not available here).
package com.lynx.tasm.behavior;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LynxProp {
    String name();

    int defaultInt() default 0;

    boolean defaultBoolean() default false;

    float defaultFloat() default 0f;

    double defaultDouble() default 0.0;

    String customType() default "";
}
