package com.bytedance.dreamina.ui.compose.fresco

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import com.bytedance.dreamina.ui.compose.fresco.impl.ImageComponent

/**
 * Loads the image at [uri] through the app's image loader and draws it cropped to [modifier]'s
 * bounds; a null or empty uri draws nothing.
 */
@Composable
fun FrescoImage(
    uri: String?,
    modifier: Modifier = Modifier,
    component: ImageComponent,
) {
    AsyncImage(
        model = uri?.takeIf { it.isNotEmpty() },
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop,
    )
}
