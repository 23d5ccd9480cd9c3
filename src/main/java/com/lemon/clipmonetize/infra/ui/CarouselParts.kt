package com.lemon.clipmonetize.infra.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** How a carousel lays out its pages: full width, or fixed-width previews. */
enum class CarouselType {
    HERO,
    PREVIEW,
    PROMO_STICKY,
}

/** The pages of a carousel: how many, the item of each, and how one is drawn. */
interface CarouselAdapter<T> {
    var count: Int

    fun getItem(index: Int): T

    @Composable
    fun renderItem(index: Int, data: T)
}

/** A carousel's pager and whether the user is touching it or moved it last. */
class CarouselState(val pagerState: PagerState) {
    var isInteracting by mutableStateOf(false)
    var isManualScroll by mutableStateOf(false)
}

@Composable
fun rememberCarouselState(pageCount: () -> Int): CarouselState {
    val pagerState = rememberPagerState(pageCount = pageCount)
    return remember(pagerState) { CarouselState(pagerState) }
}

/** A video page: the video and the cover shown before it plays. */
data class VideoCarouselData(val url: String, val cover: String?)
