/*
 * Holds the item a story feed opens on; feedListJsonArray is @Transient, so serialization drops it
 * and it reads back null.
 */
package com.bytedance.dreamina.storyapi.model

import org.json.JSONArray
import java.io.Serializable

data class DefaultFeedParams(
    val effectItem: String? = null,
    val resId: String? = null,
    val showComment: Boolean = false,
    val extra: String? = null,
    val commentExtra: String? = null,
    @Transient val feedListJsonArray: JSONArray? = null,
    val feedItemIndex: Int? = null
) : Serializable
