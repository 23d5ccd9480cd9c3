/*
 * Hosts a RecyclerView with a GridLayoutManager inside Compose, with each item drawn by a
 * composable. Whenever the inputs change, the items plus an optional trailing footer entry are
 * rebuilt into a list and submitted to one remembered adapter. The adapter's composable lambdas
 * are refreshed through its state holders. Span sizes come from the caller's spanSize, except that
 * view type -1 fills the whole row. Scrolling near the end calls onLoadMore, and inserts or
 * removals above the viewport keep the first visible item where it is on screen.
 */
package com.bytedance.dreamina.ui.compose.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

@Composable
fun rememberRecyclerVerticalGridState(): RecyclerVerticalGridState {
    return remember { RecyclerVerticalGridState() }
}

@Composable
fun <T> RecyclerVerticalGrid(
    modifier: Modifier = Modifier,
    state: RecyclerVerticalGridState = rememberRecyclerVerticalGridState(),
    items: List<T>,
    spanCount: Int = 1,
    spacing: Dp = 0.dp,
    nestedScrollConnection: NestedScrollConnection? = null,
    onLoadMore: (() -> Unit)? = null,
    isLoading: Boolean = false,
    hasMore: Boolean = false,
    header: (@Composable () -> Unit)? = null,
    footer: (@Composable () -> Unit)? = null,
    spanSize: ((Int, T) -> Int)? = null,
    // 提供多 ViewType 支持
    contentType: ((T) -> Int)? = null,
    // 提供 Key 支持
    key: ((T) -> Any)? = null,
    // 提供 DiffUtil 支持
    callback: DiffUtil.ItemCallback<T>? = null,
    itemContent: @Composable (item: T) -> Unit
) {
    // Spacing is rounded to whole pixels for the item decoration.
    val spacingPx = with(LocalDensity.current) { spacing.roundToPx() }

    // Rebuilt only when one of these keys changes, producing a new list instance that restarts the
    // submitList effect below.
    val recyclerList = remember(items, hasMore, isLoading, header, footer) {
        mutableListOf<RecyclerItem<T>>().apply {
            addAll(items.map { RecyclerItem.Content(it) })
            // The footer entry is added when a header or footer exists and there is either more to
            // load or a footer to show; for example, header set, footer null and hasMore false
            // adds nothing, while any non-null footer always adds it.
            if ((header != null || footer != null) && (hasMore || footer != null)) {
                add(RecyclerItem.Footer(hasMore, isLoading))
            }
        }
    }

    // Created once for the composable's lifetime, so later itemContent, header and footer lambdas
    // reach it only through the effect that writes its state holders.
    val adapter = remember {
        ComposeRecyclerAdapter(
            content = itemContent,
            headerContent = header,
            footerContent = footer,
            keyProvider = key,
            itemCallback = callback,
            contentTypeProvider = contentType
        )
    }

    // 使用 LaunchedEffect 响应 composable 的变化
    LaunchedEffect(itemContent, header, footer) {
        adapter.contentState().value = itemContent
        adapter.headerState().value = header
        adapter.footerState().value = footer
    }

    LaunchedEffect(recyclerList) {
        adapter.submitList(recyclerList)
    }

    // The handler persists across recompositions while its flags and callback are overwritten each
    // time, so the scroll listener reads the latest values.
    val loadMoreHandler = remember { LoadMoreHandler() }.apply {
        setHasMore(hasMore)
        setLoading(isLoading)
        setOnLoadMore(onLoadMore)
    }

    AndroidView(
        modifier = if (nestedScrollConnection != null) modifier.nestedScroll(nestedScrollConnection) else modifier,
        factory = { context ->
            RecyclerView(context).apply {
                // Registers the view with the caller's state; onRelease clears it again.
                state.attach(this)

                var manager = GridLayoutManager(context, spanCount)
                val defaultSpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // A view type of -1 takes all spanCount columns; every other position asks
                        // spanSize and falls back to one column.
                        return if (adapter.getItemViewType(position) == -1) {
                            spanCount
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            spanSize?.invoke(
                                position,
                                if (position < adapter.currentItems().size) {
                                    (adapter.currentItems()[position] as? RecyclerItem.Content<T>)?.item()
                                } else {
                                    null
                                } as T
                            ) ?: 1
                        }
                    }
                }
                manager.spanSizeLookup = defaultSpanSizeLookup
                layoutManager = manager

                this.adapter = adapter
                // Change animations are off, so rebinding an item does not cross-fade.
                itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
                // Keep the first visible item in place when items are inserted or removed above it
                adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    // Example: first visible position 10 with its top at -40 px and 5 items
                    // inserted at 0 scrolls to position 15 at offset -40, so the same item stays
                    // put.
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        super.onItemRangeInserted(positionStart, itemCount)
                        val firstVisibleItemPosition =
                            manager.findFirstVisibleItemPosition()
                        if (firstVisibleItemPosition != RecyclerView.NO_POSITION && positionStart <= firstVisibleItemPosition) {
                            val firstVisibleItem =
                                manager.findViewByPosition(firstVisibleItemPosition)
                                    ?: return
                            manager.scrollToPositionWithOffset(
                                firstVisibleItemPosition + itemCount,
                                firstVisibleItem.top
                            )
                        }
                    }

                    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                        super.onItemRangeRemoved(positionStart, itemCount)
                        val firstVisibleItemPosition =
                            manager.findFirstVisibleItemPosition()
                        // Only removals lying wholly above the first visible item shift it;
                        // removing 3 items from position 2 while position 10 is first scrolls to
                        // 7.
                        if (firstVisibleItemPosition != RecyclerView.NO_POSITION && positionStart + itemCount <= firstVisibleItemPosition) {
                            val firstVisibleItem =
                                manager.findViewByPosition(firstVisibleItemPosition)
                                    ?: return
                            manager.scrollToPositionWithOffset(
                                firstVisibleItemPosition - itemCount,
                                firstVisibleItem.top
                            )
                        }
                    }
                })
                addItemDecoration(GridSpacingItemDecoration(spanCount, spacingPx, false))
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        val lastVisibleItem = manager.findLastVisibleItemPosition()
                        // With 20 items, reaching last visible position 17 triggers a load; the
                        // call is skipped when no more data is flagged or a load is flagged as
                        // running.
                        if (lastVisibleItem >= manager.itemCount - 3 &&
                            loadMoreHandler.hasMore() &&
                            !loadMoreHandler.isLoading()
                        ) {
                            loadMoreHandler.onLoadMore()?.invoke()
                        }
                    }
                })
            }
        },
        update = {
            loadMoreHandler.setHasMore(hasMore)
            loadMoreHandler.setLoading(isLoading)
            loadMoreHandler.setOnLoadMore(onLoadMore)
        },
        onRelease = {
            state.detach()
        }
    )
}
