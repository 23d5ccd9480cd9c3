/*
 * Wraps SparkPopup.behavior as a readable and writable property reference. get returns the popup's
 * current behavior, set replaces it, and the name, owner and signature members identify that same
 * property.
 */
package com.bytedance.hybrid.spark.page

import android.view.View
import com.bytedance.hybrid.spark.anim.BottomSheetBehavior
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class GetBehaviorStateRef : MutablePropertyReference0() {

    /**
     * The result is typed Any?, so callers must cast it back to BottomSheetBehavior themselves.
     */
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

    override fun getSignature(): String {
        return "getBehavior()Lcom/bytedance/hybrid/spark/anim/BottomSheetBehavior;"
    }
}
