/*
 * Bridge handler holding an already created object.
 */
package com.mimenix.lynx.kit.bridge.handler

import com.bytedance.hotfix.base.ChangeQuickRedirect

class NormalBridgeHandler(obj: Any) : BridgeHandler() {
    override val value: Any = obj

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * This is declared after value, so value is already set when this initializer reads its
     * runtime class.
     */
    override val type: Class<out Any> = value.javaClass
}
