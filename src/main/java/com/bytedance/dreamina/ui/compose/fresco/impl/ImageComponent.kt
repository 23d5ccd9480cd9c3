package com.bytedance.dreamina.ui.compose.fresco.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** The extras that a FrescoImage is drawn with, set up once by [rememberImageComponent]'s block. */
class ImageComponent

@Composable
fun rememberImageComponent(block: ImageComponent.() -> Unit): ImageComponent =
    remember { ImageComponent().apply(block) }
