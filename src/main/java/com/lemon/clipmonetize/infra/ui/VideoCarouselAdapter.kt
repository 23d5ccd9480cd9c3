/*
 * Supplies video items to the carousel and plays each one looping, with its cover shown as the
 * thumbnail.
 */
package com.lemon.clipmonetize.infra.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.weltatra.common.DefaultVideoPlayer

class VideoCarouselAdapter : CarouselAdapter<VideoCarouselData> {
    /**
     * The count is kept apart from items and must not exceed items.size.
     */
    override var count = 0
    var items: List<VideoCarouselData> = listOf()
    override fun getItem(index: Int): VideoCarouselData {
        return items[index]
    }

    /**
     * This must be set before the first render, and every page reuses the same modifier.
     */
    lateinit var modifier: Modifier

    @Composable
    override fun renderItem(
        index: Int,
        data: VideoCarouselData
    ) {
        DefaultVideoPlayer(
            modifier = modifier,
            videoUrl = data.url,
            thumbnailUrl = data.cover,
            loop = true,
            listener = null,
            onController = null
        )
    }
}
