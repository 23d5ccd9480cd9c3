/*
 * Bundles an integer threshold with a no-argument load-more callback.
 */
package com.lemon.clipmonetize.biz.commerce_page.base.ui.ui.loadable

data class LoadMoreState(
    val loadMoreRemainCountThreshold : Int,
    val onLoadMore: () -> Unit
)
