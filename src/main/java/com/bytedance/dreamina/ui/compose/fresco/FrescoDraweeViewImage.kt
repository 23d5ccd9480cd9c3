package com.bytedance.dreamina.ui.compose.fresco

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage

/**
 * The image at [imageUrl], cropped and rounded by [cornerRadius] pixels; a hidden image
 * ([hideMode]) is not loaded, so only the background behind it shows.
 */
@Composable
fun FrescoDraweeViewImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    hideMode: Boolean = false,
    cornerRadius: Int = 0,
) {
    AsyncImage(
        model = imageUrl.takeIf { it.isNotEmpty() && !hideMode },
        contentDescription = null,
        modifier = modifier.clip(RoundedCornerShape(cornerRadius.toFloat())),
        contentScale = ContentScale.Crop,
    )
}
