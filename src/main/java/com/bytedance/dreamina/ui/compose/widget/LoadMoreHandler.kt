package com.bytedance.dreamina.ui.compose.widget

/** The grid's current paging flags and load-more callback, read by its scroll listener. */
class LoadMoreHandler {
    private var hasMore = false
    private var loading = false
    private var onLoadMore: (() -> Unit)? = null

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun setOnLoadMore(onLoadMore: (() -> Unit)?) {
        this.onLoadMore = onLoadMore
    }

    fun hasMore(): Boolean = hasMore

    fun isLoading(): Boolean = loading

    fun onLoadMore(): (() -> Unit)? = onLoadMore
}
