/*
 * Gives read and write access to SparkPopup.behavior through a mutable property reference. Both
 * accessors go through the receiver cast to SparkPopup, and the reflection metadata names the same
 * property.
 */
package com.bytedance.hybrid.spark.page

import android.view.View
import com.bytedance.hybrid.spark.anim.BottomSheetBehavior
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OnKeyBoardHideBehaviorRef2 : MutablePropertyReference0() {

    override fun get(): Any? {
        return (receiver as SparkPopup).behavior
    }

    /**
     * Passing null clears the behavior; a value of another type throws ClassCastException at the
     * cast.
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
