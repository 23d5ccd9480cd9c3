/*
 * Bundles list scroll state, pull-to-refresh state, load-more settings and two refresh distances
 * in Dp.
 */
package com.lemon.clipmonetize.biz.commerce_page.base.ui.ui.loadable

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.ui.unit.Dp

/**
 * The opt-in is needed because PullRefreshState is an experimental Material API.
 */
@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
data class LoadableLazyColumnState(
    val lazyListState: LazyListState,
    val pullRefreshState: PullRefreshState,
    val loadMoreState: LoadMoreState,
    val refreshThreshold: Dp,
    val refreshingOffset: Dp
)
