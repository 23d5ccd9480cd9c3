package com.bytedance.dreamina.ui.compose.widget

/** One row of a RecyclerVerticalGrid: an item of the list, or the trailing footer row. */
sealed class RecyclerItem<out T> {
    data class Content<out T>(private val item: T) : RecyclerItem<T>() {
        fun item(): T = item
    }

    data class Footer(val hasMore: Boolean, val isLoading: Boolean) : RecyclerItem<Nothing>()
}
