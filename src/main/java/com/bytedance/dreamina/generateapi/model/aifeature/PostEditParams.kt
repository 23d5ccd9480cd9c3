/*
 * Serializable pair of the last record id and last effect item id, both required.
 */
package com.bytedance.dreamina.generateapi.model.aifeature

import java.io.Serializable

data class PostEditParams(
    val lastRecordId: String,
    val lastEffectItemId: String
): Serializable
