/*
 * Decodes the JSON key query_list into a list of Feature items.
 */
package com.lemon.lv.clipmonetize.data

import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With no default value, decoding fails when query_list is absent.
 */
@Serializable
data class Features(
    @SerialName("query_list")
    val lists: List<Feature>
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
