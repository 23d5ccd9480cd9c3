/*
 * Holds a story's path and attribute id, both defaulting to empty strings, plus optional media and
 * template details that stay null when unset.
 */
package com.bytedance.dreamina.ugapi.bean

import java.io.Serializable

/**
 * Implements Serializable, so any added field must also be serializable.
 */
data class PublishStoryInfo(
    val path: String = "",
    val commonAttrId: String = "",
    val format: String? = null,
    val coverUrl: String? = null,
    val durationMs: Long? = null,
    val templateId: String? = null,
    val itemMetadataParam: String? = null
) : Serializable
