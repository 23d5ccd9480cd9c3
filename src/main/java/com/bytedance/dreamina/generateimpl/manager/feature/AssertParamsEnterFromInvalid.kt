/*
 * Builds a message on each invoke by placing the enterFrom value given at construction between two
 * fixed text pieces.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

public class AssertParamsEnterFromInvalid(public final val enterFrom: kotlin.String) : kotlin.jvm.functions.Function0<kotlin.String> {
    public override fun invoke(): kotlin.String {
        return "\u505a\u540c\u6b3e enterFrom=" + enterFrom + " \u4e0d\u5408\u6cd5\uff01\uff01\uff01"
    }
}
