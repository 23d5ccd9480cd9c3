/*
 * Serializable album grouping: a named category holding its media resources.
 */
package com.bytedance.dreamina.albumapi.model

import java.io.Serializable

data class MediaCategory(
    val id: String,
    val categoryName: String,
    val updatedTime: Long,
    val resources: List<MediaResource>
) : Serializable
