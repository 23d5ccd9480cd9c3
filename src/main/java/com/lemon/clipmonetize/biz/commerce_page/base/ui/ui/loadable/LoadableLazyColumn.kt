/*
 * Builds a vertical lazy list that supports pull-to-refresh and loads more items when a scroll
 * stops near the end. rememberLoadableLazyColumnState bundles the list state, the pull refresh
 * state and the load-more settings, and LoadableLazyColumn reads them back. During a pull, the
 * list is shifted down by an offset taken from the refresh progress. After each composition, the
 * list compares the current scroll flag and first visible index with values kept from earlier
 * compositions, so onLoadMore runs once when a downward scroll comes to rest.
 */
package com.lemon.clipmonetize.biz.commerce_page.base.ui.ui.loadable

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshDefaults
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

/**
 * Spinner, 30dp, centred in the space it is given; by default it is added as the list's final
 * item.
 */
@Composable
fun LoadingIndicator() {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(30.dp)
                .align(Alignment.Center)
        )
    }
}

/**
 * The LoadMoreState is remembered without keys, so it keeps the threshold and callback passed on
 * first composition.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberLoadableLazyColumnState(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    refreshThreshold: Dp = PullRefreshDefaults.RefreshThreshold,
    refreshingOffset: Dp = PullRefreshDefaults.RefreshingOffset,
    loadMoreRemainCountThreshold: Int = 3,
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0,
): LoadableLazyColumnState {
    val pullRefreshState =
        rememberPullRefreshState(refreshing, onRefresh, refreshThreshold, refreshingOffset)
    val lazyListState = rememberLazyListState(
        initialFirstVisibleItemIndex = initialFirstVisibleItemIndex,
        initialFirstVisibleItemScrollOffset = initialFirstVisibleItemScrollOffset
    )
    val loadMoreState = remember {
        LoadMoreState(
            loadMoreRemainCountThreshold = loadMoreRemainCountThreshold,
            onLoadMore = onLoadMore
        )
    }
    // Only a new pull refresh state or list state creates a new holder; otherwise the previous one
    // is returned.
    return remember(pullRefreshState, lazyListState) {
        LoadableLazyColumnState(
            lazyListState = lazyListState,
            pullRefreshState = pullRefreshState,
            loadMoreState = loadMoreState,
            refreshThreshold = refreshThreshold,
            refreshingOffset = refreshingOffset
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LoadableLazyColumn(
    modifier: Modifier = Modifier,
    state: LoadableLazyColumnState,
    refreshing: Boolean,
    loading: Boolean,
    canLoadMore: Boolean,
    showIndicator: Boolean = true,
    indicator: (@Composable BoxScope.() -> Unit)? = {
        PullRefreshIndicator(
            refreshing = refreshing,
            state = state.pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    },
    loadingIndicator: (@Composable () -> Unit)? = { LoadingIndicator() },
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical =
        if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    content: LazyListScope.() -> Unit
) {
    val lazyListState = state.lazyListState
    // With showIndicator false the list never moves while being pulled.
    val pullOffset = if (showIndicator) {
        val targetValue: Dp
        val durationMillis: Int
        if (refreshing) {
            targetValue = state.refreshingOffset
            durationMillis = 300
        } else {
            // Example: progress 0.5 with a refreshThreshold of 80dp gives a target of 40dp.
            targetValue = state.pullRefreshState.progress * state.refreshThreshold
            // A duration of 0 while dragging makes the list follow the finger exactly; only the
            // return to zero is animated.
            durationMillis = if (targetValue == 0.dp) 300 else 0
        }
        val offset = animateDpAsState(
            targetValue = targetValue,
            animationSpec = tween(durationMillis = durationMillis)
        )
        // The raw float is turned back into Dp by the offset modifier below.
        offset.value.value
    } else {
        0f
    }
    // pullRefresh takes over-scroll at the top of the list and passes it to the pull refresh
    // state, which drives progress and onRefresh.
    Box(
        modifier = modifier.pullRefresh(state.pullRefreshState)
    ) {
        LazyColumn(
            state = lazyListState,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            flingBehavior = flingBehavior,
            userScrollEnabled = userScrollEnabled,
            modifier = Modifier.offset(y = pullOffset.dp)
        ) {
            content()
            // This extra item counts in totalItemsCount, so the remaining-items check below
            // includes it.
            if (loadingIndicator != null) {
                item {
                    loadingIndicator()
                }
            }
        }
        // Drawn after the list so the indicator sits above it.
        if (indicator != null) {
            indicator()
        }
    }
    val layoutInfo by remember { derivedStateOf { lazyListState.layoutInfo } }
    // Holds the scroll flag from the previous composition; with the write at the end, it detects
    // the moment a scroll stops.
    val isScrolled = remember { mutableStateOf(lazyListState.isScrollInProgress) }
    // Index at the end of the previous scroll, used as the baseline for the direction check.
    val lastFirstVisibleIndex =
        remember { mutableStateOf(layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: 0) }
    val isScrolling = lazyListState.isScrollInProgress
    val firstVisibleIndex = layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: 0
    // This runs only in the composition where scrolling has just ended, so one scroll gives at
    // most one onLoadMore call.
    if (!isScrolling && isScrolled.value) {
        // 滚动停止
        val isScrollingDown = firstVisibleIndex >= lastFirstVisibleIndex.value // 下滑: firstVisibleIndex增大
        // 检查是否接近底部(剩余条目不超过阈值)
        val isCloseToBottom = layoutInfo.totalItemsCount -
                (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) - 1 <=
                state.loadMoreState.loadMoreRemainCountThreshold
        // Example: with 20 items, a last visible index of 16 and a threshold of 3, 20 - 16 - 1 = 3
        // ≤ 3, so loading starts. An empty list gives -1 and counts as close to the bottom.
        if (!refreshing && !loading && canLoadMore
            && isScrollingDown && isCloseToBottom) {
            // 非刷新、非加载中且可加载更多时触发加载
            state.loadMoreState.onLoadMore()
        }
        // Updated only when a scroll stops, so the direction compares the end points of two
        // scrolls in a row.
        lastFirstVisibleIndex.value = firstVisibleIndex
    }
    // Must come after the check above, or the stop transition would never be seen.
    isScrolled.value = isScrolling
}
