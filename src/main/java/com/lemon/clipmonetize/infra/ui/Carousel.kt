/*
 * Renders a horizontal pager that maps its unbounded page numbers onto adapter items by wrapping,
 * with a page width chosen by the carousel type. A shared CarouselState carries two flags. Pointer
 * tracking and scrollTo set isManualScroll and isInteracting, and the auto-scroll handler clears
 * isManualScroll. onPageChanged receives the wrapped index with the isManualScroll flag after each
 * page change. With the default autoScrollPaused of true, the handler only waits and never
 * scrolls.
 */
package com.lemon.clipmonetize.infra.ui

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * The page count comes from carouselState's pagerState, not from adapter.count, so every raw page
 * is folded into the adapter's range through wrapPageIndex.
 */
@Composable
fun <T> Carousel(
    type: CarouselType,
    modifier: Modifier = Modifier,
    autoScrollInterval: Duration = 5.seconds,
    initialPage: Int = 0,
    autoScroll: Boolean = true,
    autoScrollPaused: Boolean = true,
    onPageChanged: ((page: Int, isPageAnimating: Boolean) -> Unit)? = null,
    carouselState: CarouselState = rememberCarouselState { 0 },
    adapter: CarouselAdapter<T>
) {
    val pagerState: PagerState = carouselState.pagerState

    if (autoScroll) {
        AutoScrollHandler(
            autoScrollInterval.inWholeMilliseconds,
            carouselState,
            autoScrollPaused
        )
    }
    // This is keyed on currentPage, so it runs once per settled page change and reports true after
    // touch or scrollTo, and false after an automatic scroll.
    LaunchedEffect(pagerState.currentPage) {
        onPageChanged?.invoke(
            wrapPageIndex(initialPage, adapter, pagerState.currentPage),
            carouselState.isManualScroll
        )
    }

    HorizontalPager(
        modifier = modifier.pointerInput(pagerState) {
            // Tracks whether a pointer is currently pressed on the carousel
            awaitPointerEventScope {
                while (true) {
                    val event = awaitPointerEvent()
                    // Any pressed pointer marks the scroll as manual. Releasing clears only
                    // isInteracting, so isManualScroll stays true until the next automatic scroll
                    // resets it.
                    if (event.changes.any { it.pressed }) {
                        carouselState.isManualScroll = true
                        if (!carouselState.isInteracting) {
                            carouselState.isInteracting = true
                        }
                    } else if (carouselState.isInteracting) {
                        carouselState.isInteracting = false
                    }
                }
            }
        },
        state = pagerState,
        key = { page ->
            "${adapter.getItem(wrapPageIndex(initialPage, adapter as CarouselAdapter<Any>, page))}-${page}"
        },
        pageSize = when (type) {
            // HERO pages fill the viewport, while both other types use 200dp pages. Page keys
            // append the raw page number, so equal items on different pages still get distinct
            // keys.
            CarouselType.HERO -> PageSize.Fill
            CarouselType.PREVIEW -> PageSize.Fixed(200.dp)
            CarouselType.PROMO_STICKY -> PageSize.Fixed(200.dp)
        },
        pageContent = { page ->
            val adapterIndex = wrapPageIndex(initialPage, adapter, page)
            println("Carousel: enter page $adapterIndex")
            adapter.renderItem(adapterIndex, data = adapter.getItem(adapterIndex))
        }
    )
}

@Composable
private fun AutoScrollHandler(
    intervalMillis: Long,
    carouselState: CarouselState,
    paused: Boolean
) {
    val isPaused by rememberUpdatedState(paused)
    // Flipped after every automatic scroll so that the effect below runs again
    var scrollTick by remember { mutableStateOf(false) }
    // The effect restarts whenever the tick flips or the pause flag changes, and each restart
    // begins a fresh full interval.
    LaunchedEffect(scrollTick, isPaused) {
        delay(intervalMillis)
        // An empty pager is skipped here, which also keeps the modulo below from dividing by zero.
        if (isPaused || carouselState.pagerState.pageCount <= 0) {
            return@LaunchedEffect
        }
        // Wraps the last page back to the first: with pageCount 4 and currentPage 3, nextPage is
        // 0.
        val nextPage = (carouselState.pagerState.currentPage + 1) % carouselState.pagerState.pageCount
        // Failures, including cancellation during the animation, are swallowed
        runCatching {
            // This is cleared before animating, so the page-change callback reports the move as
            // automatic.
            carouselState.isManualScroll = false
            carouselState.pagerState.animateScrollToPage(nextPage)
            // The tick flips only after the animation finishes, so a thrown animation leaves the
            // loop idle until isPaused changes.
            scrollTick = !scrollTick
        }.exceptionOrNull()
    }
}

suspend fun scrollTo(carouselState: CarouselState, page: Int) {
    // Both flags are raised for the programmatic animation. Afterwards only isInteracting is
    // lowered, so the next reported page counts as manual.
    carouselState.isInteracting = true
    carouselState.isManualScroll = true
    carouselState.pagerState.animateScrollToPage(page)
    carouselState.isInteracting = false
}

/**
 * Offsets by initialPage and then wraps: with initialPage 2 and count 5, page 1 gives floorMod(-1,
 * 5) = 4.
 */
fun <T> wrapPageIndex(initialPage: Int, adapter: CarouselAdapter<T>, page: Int): Int {
    return floorMod(page - initialPage, adapter.count)
}

// Returns the value unchanged when the divisor is zero
fun floorMod(value: Int, divisor: Int): Int {
    if (divisor == 0) {
        return value
    }
    // For a positive divisor, Kotlin's mod returns a non-negative result, so (-1).mod(5) is 4
    // rather than -1.
    return value.mod(divisor)
}
