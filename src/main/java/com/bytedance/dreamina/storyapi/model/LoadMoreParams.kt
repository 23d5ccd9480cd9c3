/*
 * Serializable paging parameters with flags for whether earlier and later pages exist, both false
 * by default.
 */
package com.bytedance.dreamina.storyapi.model

import java.io.Serializable

data class LoadMoreParams(
    val category: String? = null,
    val containerId: String? = null,
    val secUid: String? = null,
    val preHasMore: Boolean = false,
    val nextHasMore: Boolean = false
) : Serializable {
    companion object
}
