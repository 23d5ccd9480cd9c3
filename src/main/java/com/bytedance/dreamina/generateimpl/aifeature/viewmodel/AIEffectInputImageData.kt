/*
 * Keyed image input entry with an optional title and image URL, all nullable.
 */
package com.bytedance.dreamina.generateimpl.aifeature.viewmodel

data class AIEffectInputImageData(
    override val key: String?,
    val title: String?,
    val imgUrl: String?
) : AIEffectInputBaseData(key)
