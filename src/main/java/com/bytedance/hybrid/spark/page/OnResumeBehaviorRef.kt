/*
 * Exposes SparkPopup.behavior as a mutable property reference. get reads it and set assigns it
 * through the receiver cast to SparkPopup, and the remaining members tell reflection which
 * property this is.
 */
package com.bytedance.hybrid.spark.page

import android.view.View
import com.bytedance.hybrid.spark.anim.BottomSheetBehavior
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OnResumeBehaviorRef : MutablePropertyReference0() {

    override fun get(): Any? {
        return (receiver as SparkPopup).behavior
    }

    /**
     * Null is allowed; a non-null value of any other type throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as SparkPopup).behavior = value as BottomSheetBehavior<View?>?
    }

    override val name: String get() {
        return "behavior"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SparkPopup::class.java)
    }

    override fun getSignature(): String {
        return "getBehavior()Lcom/bytedance/hybrid/spark/anim/BottomSheetBehavior;"
    }
}
