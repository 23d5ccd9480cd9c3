/*
 * Serializable face box with nullable left, top, right and bottom edges, zero-default width and
 * height, and an image URI.
 */
package com.bytedance.dreamina.generateimpl.linesact.model

import java.io.Serializable

data class LipSyncFace(
    val left: Double? = null,
    val top: Double? = null,
    val right: Double? = null,
    val bottom: Double? = null,
    val width: Int = 0,
    val height: Int = 0,
    val imageUri: String? = null,
): Serializable
