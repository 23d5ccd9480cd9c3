/*
 * Supplies image URLs as carousel items and draws each one as a cropped, full-size, clickable
 * asynchronous image, with optional placeholder and error painters.
 */
package com.lemon.clipmonetize.infra.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage

class ImageCarouselAdapter : CarouselAdapter<String> {
    /**
     * The count is set separately from items, so it must not exceed items.size or getItem throws.
     */
    override var count = 0
    /**
     * This must be assigned before any rendered image is clicked, and it receives the adapter
     * index rather than the raw page.
     */
    lateinit var onClick: (index: Int) -> Unit
    var items: List<String> = listOf()
    var placeholder: Painter? = null
    var error: Painter? = null
    override fun getItem(index: Int): String {
        return items[index]
    }

    @Composable
    override fun renderItem(
        index: Int,
        data: String
    ) {
        val imageModifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
        AsyncImage(
            model = data,
            modifier = imageModifier.clickable { onClick(index) },
            contentDescription = null,
            contentScale = ContentScale.Crop,
            onError = {
                it.result.throwable.printStackTrace()
            },
            placeholder = placeholder,
            error = error
        )
    }
}
