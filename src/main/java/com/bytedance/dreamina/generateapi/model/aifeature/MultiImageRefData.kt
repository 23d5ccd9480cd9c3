/*
 * The index defaults to 0 even over the empty default list, so check bounds before reading.
 */
package com.bytedance.dreamina.generateapi.model.aifeature

import java.io.Serializable

data class MultiImageRefData(
    val currentImageRefIndex: Int = 0,
    val list: List<BlendImageItem> = emptyList(),
    val modelKey: String? = null,
): Serializable
