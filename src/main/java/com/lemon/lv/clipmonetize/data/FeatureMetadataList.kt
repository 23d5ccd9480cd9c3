/*
 * Decodes the JSON key metadata_list into a list of FeatureMetadata items.
 */
package com.lemon.lv.clipmonetize.data

import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key falls back to an empty list, while an explicit null stays null.
 */
@Serializable
data class FeatureMetadataList(
    @SerialName("metadata_list")
    val metadatas: List<FeatureMetadata>? = listOf()
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
