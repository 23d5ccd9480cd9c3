/*
 * A no-argument function object whose invoke always returns one fixed message string, with no
 * inputs.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

object AssertParamsReeditInvalid : kotlin.jvm.functions.Function0<kotlin.String> {
    public override fun invoke(): kotlin.String {
        return "\u91cd\u65b0\u7f16\u8f91\u57cb\u70b9\u53c2\u6570\u4e0d\u5408\u6cd5\uff01\uff01\uff01"
    }
}
