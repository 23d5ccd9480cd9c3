/*
 * A no-argument function object that returns one fixed message string each time it is invoked.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

object AssertParamsContinueInvalid : kotlin.jvm.functions.Function0<kotlin.String> {
    public override fun invoke(): kotlin.String {
        return "\u7ee7\u7eed\u751f\u6210\u57cb\u70b9\u53c2\u6570\u4e0d\u5408\u6cd5\uff01\uff01\uff01"
    }
}
