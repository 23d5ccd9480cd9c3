/*
 * Holds two optional Int pairs and a string-keyed map of GraffitiPhotoView path data.
 */
package com.bytedance.dreamina.generateapi.model.aifeature

import com.bytedance.dreamina.ui.photo.GraffitiPhotoView

data class LocalMaskData(
    val drawableSize: Pair<Int,Int>? = null,
    val imageInfo: Pair<Int,Int>? = null,
    val trackPath: Map<String, GraffitiPhotoView.PathData>? = null,
)
