/*
 * Models a paywall's second title as a serializable list of text pieces plus an optional color
 * string; either may be null or omitted.
 */
package com.lemon.lv.clipmonetize.data

import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.serialization.Serializable

@Serializable
data class PaywallSecondTitle(
    val text: List<PaywallText>? = null,
    val color: String? = null
) {
    // Hotfix bookkeeping; not part of the serialized form
    @kotlin.jvm.Transient
    @kotlinx.serialization.Transient
    @Volatile
    var robustFieldMap: Any? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
