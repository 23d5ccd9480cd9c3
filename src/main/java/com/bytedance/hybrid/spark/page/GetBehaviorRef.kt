/*
 * A mutable property reference to SparkPopup.behavior. get and set both cast the receiver to
 * SparkPopup and use its behavior property directly, so the reference only works when bound to a
 * SparkPopup.
 */
package com.bytedance.hybrid.spark.page

import android.view.View
import com.bytedance.hybrid.spark.anim.BottomSheetBehavior
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class GetBehaviorRef : MutablePropertyReference0() {

    override fun get(): Any? {
        return (receiver as SparkPopup).behavior
    }

    override fun set(value: Any?) {
        (receiver as SparkPopup).behavior = value as BottomSheetBehavior<View?>?
    }

    override val name: String get() {
        return "behavior"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SparkPopup::class.java)
    }

    /**
     * This is the getter as a JVM method descriptor: getBehavior takes no arguments and returns a
     * BottomSheetBehavior.
     */
    override fun getSignature(): String {
        return "getBehavior()Lcom/bytedance/hybrid/spark/anim/BottomSheetBehavior;"
    }
}
