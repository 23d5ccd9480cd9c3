/*
 * Pairs an optional prompt with optional local mask data; both default to null.
 */
package com.bytedance.dreamina.generateapi.model.aifeature

data class PaintMaskData(
    val prompt: String? = null,
    val localMaskData: LocalMaskData? = null,
)
