/*
 * A mutable property reference to SparkPopup.popupCoordinator. get returns the popup's
 * CoordinatorLayout and set replaces it, while the name, owner and signature members describe that
 * property.
 */
package com.bytedance.hybrid.spark.page

import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OnKeyBoardHidePopupCoordinatorRef : MutablePropertyReference0() {

    override fun get(): Any? {
        return (receiver as SparkPopup).popupCoordinator
    }

    /**
     * Null is stored as is; a non-null value that is not a CoordinatorLayout fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as SparkPopup).popupCoordinator = value as CoordinatorLayout?
    }

    override val name: String get() {
        return "popupCoordinator"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SparkPopup::class.java)
    }

    /**
     * The getter descriptor is getPopupCoordinator with no arguments, returning a
     * CoordinatorLayout.
     */
    override fun getSignature(): String {
        return "getPopupCoordinator()Landroidx/coordinatorlayout/widget/CoordinatorLayout;"
    }
}
