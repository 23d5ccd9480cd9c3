/*
 * Lays out RecyclerView items as a row or a column of thumbnails, with the selected item enlarged
 * at the parent's center and its neighbors packed outward at normal size until they leave the
 * screen. User scrolls add to scrollOffset. Each onLayoutChildren call turns whole multiples of
 * the center spacing into a new selectedPosition, keeps the remainder, computes ThumbViewData
 * boxes into thumbs, then binds a view to each box. The remainder blends size between the center
 * item and the neighbor it moves toward. orientation and itemConfig must be set before the first
 * layout, and scrollListeners receive selection changes and per-item ratios on every pass.
 */
package com.bytedance.dreamina.ui.widget.thumblayout

import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.utils.log.BLog
import java.util.LinkedList
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class ThumbLayoutManager : RecyclerView.LayoutManager() {
    enum class Orientation {
        Horizontal, Vertical
    }

    companion object {
        const val defaultSpacing = 8
    }

    /**
     * Sizes are in pixels. padding is the gap on each side of a normal item along the scroll axis,
     * and selectedPadding is the same gap for a fully selected item.
     */
    data class ItemConfig(
        var normalWidth: Int = 0,
        var normalHeight: Int = 0,

        var selectedWidth: Int = 0,
        var selectedHeight: Int = 0,

        var padding: Int = 0,
        var selectedPadding: Int = 0
    )

    /**
     * Both callbacks fire from inside layout passes, so they run on every scroll step;
     * onSelectedChanged gets the new position first, then the previous one.
     */
    interface OnScrollChangedListener {
        /**
         * [position]:所在位置
         * [view]:对应视图
         * [ration]:缩放倍率
         */
        fun onItemScrolled(position: Int, view: View, ration: Float)
        fun onSelectedChanged(position: Int, oldIndex: Int)
    }

    lateinit var orientation: Orientation

    /**
     * When true, the last adapter position is not a thumb: in vertical mode it is drawn as a
     * normal-size view below the last thumb and cannot be selected.
     */
    var hasTrailingItem: Boolean = false

    /**
     * ThumbScrollListener also reads this list to report final ratios once scrolling stops.
     */
    var scrollListeners: ArrayList<OnScrollChangedListener> = ArrayList()

    /**
     * 所有视图总的偏移量
     */
    var scrollOffset = 0

    /**
     * Changed only by layout passes and scrollToPosition; an out-of-range value is clamped into
     * the item range at the next layout.
     */
    var selectedPosition = 0
        private set

    lateinit var itemConfig: ItemConfig

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Boxes from the latest layout pass, ordered by position from first to last and rebuilt from
     * scratch each pass.
     */
    private var thumbs: LinkedList<ThumbViewData> = LinkedList()

    override fun canScrollHorizontally(): Boolean {
        return orientation == Orientation.Horizontal
    }

    override fun canScrollVertically(): Boolean {
        return orientation == Orientation.Vertical
    }

    /**
     * Returns 0 when nothing has been laid out, the same value as for the first item.
     */
    fun getFirstPosition(): Int {
        return thumbs.firstOrNull()?.position ?: 0
    }

    fun getLastPosition(): Int {
        return thumbs.lastOrNull()?.position ?: 0
    }

    private fun layoutHorizontal() {
        thumbs.clear()
        // 总宽
        val paramW = width
        // 中线宽
        val centerW = paramW / 2
        // 默认尺寸宽+padding X
        val normalW = itemConfig.normalWidth + itemConfig.padding * 2
        // 选中尺寸宽+padding
        val selectedW = itemConfig.selectedWidth + itemConfig.selectedPadding * 2
        // 默认X
        val normalPaddingX = itemConfig.padding
        // 最大X
        val maxPaddingX = itemConfig.selectedPadding
        // 默认Y：（不变）
        val paddingY = itemConfig.normalHeight
        // 每张图的中线距离 && 默认选中下标
        val mid = (normalW + selectedW) / 2
        // Example: normalWidth 40 and padding 4 give normalW 48, and selectedWidth 60 with
        // selectedPadding 8 gives selectedW 76, so mid is 62. From selectedPosition 3, a
        // scrollOffset of 130 moves the selection by 130 / 62 = 2 to 5. An offset of -70 moves it
        // by -1, since integer division truncates toward zero.
        val selectedPos = selectedPosition
        // 计算出新的 selectedPosition
        selectedPosition = when {
            // 越左边界？0
            selectedPos + scrollOffset / mid < 0 -> 0
            // 越右边界？size - 1
            selectedPos + scrollOffset / mid >= itemCount -> itemCount - 1
            // 否则，在范围内偏移
            else -> selectedPos + scrollOffset / mid
        }
        // scrollOffset now holds only the remainder (130 leaves 6, -70 leaves -8), so its
        // magnitude stays below mid and consumed pixels are not counted again on the next pass,
        // even when the selection was clamped at an end.
        scrollOffset %= mid
        // 回调选中位置变动
        if (selectedPos != selectedPosition) {
            for (listener in scrollListeners) {
                listener.onSelectedChanged(selectedPosition, selectedPos)
            }
        }
        val offset = scrollOffset
        val mW = selectedW - normalW
        val mP = maxPaddingX - normalPaddingX
        // 当前 index = index + offset / mid
        val velocity = max(-1f, min(1f, offset.toFloat() / mid))

        // velocity is the fraction of the way to the next center. With mid 62 and offset 31 it is
        // 0.5, so the center item shrinks to 48 + 28 * 0.5 = 62 and the neighbor in the scroll
        // direction grows to the same width.
        val centerItemW = (normalW + mW * (1 - abs(velocity))).toInt()
        val centerItemP = (normalPaddingX + mP * (1 - abs(velocity))).toInt()
        // Subtracting scrollOffset shifts every box against the scroll, so a positive offset moves
        // items left.
        val centerViewL = centerW - (centerItemW / 2) - scrollOffset
        thumbs.add(
            ThumbViewData(
                selectedPosition,
                centerItemP,
                centerViewL, centerViewL + centerItemW,
                0, paddingY
            )
        )

        val left = selectedPosition - 1
        if (left >= 0) {
            // Only the neighbor on the side being scrolled toward grows; the other keeps normal
            // size and normal padding.
            val itemW = if (velocity < 0) (normalW + mW * abs(velocity)).toInt() else normalW
            val itemP = (normalPaddingX + mP * (if (velocity < 0) abs(velocity) else 0f)).toInt()
            // Each neighbor sits one normal padding away from the center box edge.
            val leftEnd = centerViewL - normalPaddingX
            val leftStart = leftEnd - itemW
            thumbs.addFirst(ThumbViewData(left, itemP, leftStart, leftEnd, 0, paddingY))
        }

        val right = selectedPosition + 1
        if (right < itemCount) {
            val itemW = if (velocity > 0) (normalW + mW * velocity).toInt() else normalW
            val itemP = (normalPaddingX + mP * (if (velocity > 0) velocity else 0f)).toInt()
            val rightStart = centerW + centerItemW / 2 - scrollOffset + normalPaddingX
            val rightEnd = rightStart + itemW
            thumbs.add(ThumbViewData(right, itemP, rightStart, rightEnd, 0, paddingY))
        }
        // Remaining items use normal size and are added outward until one starts wholly past the
        // parent edge. The item that crosses the edge is kept, so it can be drawn partly visible.
        for (i in left - 1 downTo 0) {
            val leftEnd = thumbs.first().left - normalPaddingX
            val leftStart = leftEnd - normalW
            if (leftEnd < 0) {
                break
            }
            thumbs.addFirst(ThumbViewData(i, normalPaddingX, leftStart, leftEnd, 0, paddingY))
        }
        for (i in right + 1 until itemCount) {
            val rightStart = thumbs.last().right + normalPaddingX
            val rightEnd = rightStart + normalW
            if (rightStart > paramW) {
                break
            }
            thumbs.add(ThumbViewData(i, normalPaddingX, rightStart, rightEnd, 0, paddingY))
        }
    }

    private fun layoutVertical() {
        // Mirrors layoutHorizontal along the y axis, except that the trailing item, when present,
        // is left out of selection and thumb layout.
        val actualItemCount = if (hasTrailingItem) (itemCount - 1) else itemCount
        thumbs.clear()
        val paramH = height
        val centerH = paramH / 2
        val normalH = itemConfig.normalHeight + itemConfig.padding * 2
        val selectedH = itemConfig.selectedHeight + itemConfig.selectedPadding * 2
        val normalPaddingY = itemConfig.padding
        val maxPaddingY = itemConfig.selectedPadding
        val paddingX = itemConfig.normalWidth
        val mid = (normalH + selectedH) / 2
        val selectedPos = selectedPosition
        // Same clamping as the horizontal pass, written in a single expression.
        selectedPosition = max(0, min(actualItemCount - 1, selectedPos + scrollOffset / mid))
        scrollOffset %= mid
        if (selectedPos != selectedPosition) {
            for (listener in scrollListeners) {
                listener.onSelectedChanged(selectedPosition, selectedPos)
            }
        }
        val offset = scrollOffset
        val mH = selectedH - normalH
        val mP = maxPaddingY - normalPaddingY
        val velocity = max(-1f, min(1f, offset.toFloat() / mid))

        val centerItemH = (normalH + mH * (1 - abs(velocity))).toInt()
        val centerItemP = (normalPaddingY + mP * (1 - abs(velocity))).toInt()
        val centerViewT = centerH - (centerItemH / 2) - scrollOffset
        thumbs.add(
            ThumbViewData(
                selectedPosition,
                centerItemP,
                0, paddingX,
                centerViewT, centerViewT + centerItemH
            )
        )

        val top = selectedPosition - 1
        if (top >= 0) {
            val itemH = if (velocity < 0) (normalH + mH * abs(velocity)).toInt() else normalH
            val itemP = (normalPaddingY + mP * (if (velocity < 0) abs(velocity) else 0f)).toInt()
            val topEnd = centerViewT - normalPaddingY
            val topStart = topEnd - itemH
            thumbs.addFirst(ThumbViewData(top, itemP, 0, paddingX, topStart, topEnd))
        }

        val bottom = selectedPosition + 1
        if (bottom < actualItemCount) {
            val itemH = if (velocity > 0) (normalH + mH * velocity).toInt() else normalH
            val itemP = (normalPaddingY + mP * (if (velocity > 0) velocity else 0f)).toInt()
            val bottomStart = centerH + centerItemH / 2 - scrollOffset + normalPaddingY
            val bottomEnd = bottomStart + itemH
            thumbs.add(ThumbViewData(bottom, itemP, 0, paddingX, bottomStart, bottomEnd))
        }
        for (i in top - 1 downTo 0) {
            val topEnd = thumbs.first().top - normalPaddingY
            val topStart = topEnd - normalH
            if (topEnd < 0) {
                break
            }
            thumbs.addFirst(ThumbViewData(i, normalPaddingY, 0, paddingX, topStart, topEnd))
        }
        for (i in bottom + 1 until actualItemCount) {
            val bottomStart = thumbs.last().bottom + normalPaddingY
            val bottomEnd = bottomStart + normalH
            if (bottomStart > paramH) {
                break
            }
            thumbs.add(ThumbViewData(i, normalPaddingY, 0, paddingX, bottomStart, bottomEnd))
        }
    }

    /**
     * Jumps without animation. Listeners get no onSelectedChanged for this jump, because the next
     * layout compares against the value already set here, and any remaining scrollOffset is still
     * applied on top.
     */
    override fun scrollToPosition(position: Int) {
        if (position == selectedPosition) {
            return
        }
        BLog.error("InterGenThumbLayoutManager", "scrollToPosition: $position")
        selectedPosition = position
        requestLayout()
    }

    /**
     * Anchors on thumbs.last(), so at least one thumb must have been laid out. Places the final
     * adapter item at normal size under the last thumb.
     */
    private fun layoutTrailingItem(recycler: RecyclerView.Recycler) {
        if (!hasTrailingItem) return
        val trailingView = recycler.getViewForPosition(itemCount - 1)
        addView(trailingView)
        val lastThumb = thumbs.last()
        // thumb的实际高度（比imageview高出padding+padding）
        val actualThumbSize = lastThumb.height - lastThumb.padding * 2
        val trailingItemTop = lastThumb.bottom - (lastThumb.height - actualThumbSize) / 2
        val l = lastThumb.left
        // trailingItemTop is the last thumb's bottom minus its padding, so t works out to
        // lastThumb.bottom + itemConfig.padding, capped so the view never extends below the
        // parent. Example: bottom 700, padding 4, height 720 and normalHeight 40 give min(680,
        // 704) = 680.
        val t = min(
            height - (itemConfig.normalHeight),
            trailingItemTop + (lastThumb.padding) + itemConfig.padding
        )
        val lp = trailingView.layoutParams as ViewGroup.MarginLayoutParams
        //设定添加图片空间高度、宽度
        lp.width = itemConfig.normalWidth
        lp.height = itemConfig.normalHeight
        measureChildWithMargins(trailingView, 0, 0)
        // layout的上下左右：是指相对父容器的长、宽的值（像素），有时需要便于布局可以做出适当的与传入参数值相反的设定
        // 先前参照轴方向：left→right；top→bottom为正值,需要正值增长时，不用再设置
        trailingView.layout(
            l,
            t,
            lastThumb.right,
            t + itemConfig.normalHeight
        )
    }

    /**
     * Every call scraps all views and rebuilds them, and the scroll methods call it directly after
     * each offset change. Pre-layout is skipped because predictive animations are turned off.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount == 0) {
            detachAndScrapAttachedViews(recycler)
            return
        }
        if (state.isPreLayout) {
            return
        }
        detachAndScrapAttachedViews(recycler)
        when (orientation) {
            Orientation.Horizontal -> {
                layoutHorizontal()
            }

            Orientation.Vertical -> {
                layoutVertical()
            }
        }
        // Only vertical mode places the trailing item.
        if (orientation == Orientation.Horizontal) {
            for (thumb in thumbs) {
                bindHorizontalThumb(recycler, thumb)
            }
        } else {
            for (thumb in thumbs) {
                bindVerticalThumb(recycler, thumb)
            }
            layoutTrailingItem(recycler)
        }
    }

    private fun bindHorizontalThumb(
        recycler: RecyclerView.Recycler,
        thumb: ThumbViewData
    ) {
        val thumbView = recycler.getViewForPosition(thumb.position)
        addView(thumbView)
        val centerX = width / 2.toFloat()
        val textCenterX = thumb.left + thumb.width / 2.toFloat()
        // The ratio falls linearly with the distance of the item center from the parent center,
        // minus 0.1. With selectedWidth 60, a centered item gets 0.9, one 15 px off gets 0.4, and
        // one more than 30 px off gets 0.
        val offsetX = abs(centerX - textCenterX)
        // 缩放
        var scaleRatio =
            if (offsetX > itemConfig.selectedWidth / 2.toFloat()) 0f else (1 - (offsetX / (itemConfig.selectedWidth / 2.toFloat()) + 0.1f)).coerceIn(
                0f,
                1f
            )
        for (listener in scrollListeners) {
            listener.onItemScrolled(thumb.position, thumbView, scaleRatio)
        }
        // Padding is cut from the width so the gaps between boxes stay empty, and the row is
        // shifted down by paddingTop. The cast holds because RecyclerView.LayoutParams extends
        // MarginLayoutParams.
        val lp = thumbView.layoutParams as ViewGroup.MarginLayoutParams
        //设定添加图片空间高度、宽度
        lp.width = thumb.width - thumb.padding * 2
        lp.height = thumb.height
        measureChildWithMargins(thumbView, 0, 0)
        thumbView.layout(
            thumb.left + thumb.padding,
            thumb.top + paddingTop,
            thumb.right - thumb.padding,
            thumb.bottom + paddingTop
        )
    }

    private fun bindVerticalThumb(
        recycler: RecyclerView.Recycler,
        thumb: ThumbViewData
    ) {
        val thumbView = recycler.getViewForPosition(thumb.position)
        addView(thumbView)
        val normalH = itemConfig.normalHeight + itemConfig.padding * 2
        val selectedH = itemConfig.selectedHeight + itemConfig.selectedPadding * 2
        val currentH = thumb.height.toFloat()
        // Maps box height onto 0 for normal and 1 for selected; for example, normalH 48, selectedH
        // 76 and a 62 px box give 0.5.
        var ratio = (currentH - normalH) / (selectedH - normalH)
        for (listener in scrollListeners) {
            listener.onItemScrolled(thumb.position, thumbView, ratio)
        }
        val lp = thumbView.layoutParams as ViewGroup.MarginLayoutParams
        //设定添加图片空间高度、宽度
        lp.width = thumb.width
        lp.height = thumb.height - thumb.padding * 2
        measureChildWithMargins(thumbView, 0, 0)
        thumbView.layout(
            thumb.left,
            thumb.top + thumb.padding,
            thumb.right,
            thumb.bottom - thumb.padding
        )
    }

    /**
     * LinearSmoothScroller moves the list through scrollHorizontallyBy or scrollVerticallyBy, so
     * the selection updates through the normal layout path.
     */
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        val currentPosition = selectedPosition
        if (currentPosition == position) {
            return
        }
        BLog.error("InterGenThumbLayoutManager", "smoothScrollToPosition: $position")
        val smoothScroller = object : LinearSmoothScroller(recyclerView?.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Works out to 100 ms per inch of travel, whatever the screen density.
                return 100f / displayMetrics.densityDpi
            }

            override fun calculateTimeForDeceleration(dx: Int): Int {
                // 减速时间至少 300ms，返回值越大，滑动减速越慢
                return kotlin.math.max(
                    300,
                    super.calculateTimeForDeceleration(dx)
                )
            }

            // 调整滚动的偏移距离，将其屏幕中央
            override fun calculateDtToFit(
                viewStart: Int,
                viewEnd: Int,
                boxStart: Int,
                boxEnd: Int,
                snapPreference: Int
            ): Int {
                // Distance that brings the target view's center onto the parent's center.
                val dis = (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
                // 跨越多个条目时，补上中间条目的选中 padding
                val diff = currentPosition - position
                return when {
                    diff > 1 -> dis + (diff - 1) * itemConfig.selectedPadding
                    diff < -1 -> dis + (diff + 1) * itemConfig.selectedPadding
                    else -> dis
                }
            }
        }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    /**
     * Returns the distance actually consumed, which RecyclerView uses to stop flings at the ends.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (orientation != Orientation.Horizontal) {
            return 0
        }
        if (childCount <= 0) {
            scrollOffset = 0
            return 0
        }
        if (state.isMeasuring || state.willRunPredictiveAnimations()) return 0
        // thumbs is non-empty here because views are attached only after a layout pass has filled
        // it.
        val firstThumb = thumbs.first()
        val lastThumb = thumbs.last()
        var scrollDistance = dx
        if (dx < 0) {
            // Example: width 400, first thumb center 190 and dx -20 give 190 + 20 = 210, which
            // passes the center line at 200. So only -10 is applied, and the first item stops
            // centered. The same cap keeps the last item's center from moving left of the parent
            // center.
            if ((firstThumb.right + firstThumb.left) / 2 - dx > width / 2) {
                scrollDistance = ((firstThumb.right + firstThumb.left) / 2) - (width / 2)
            }
        } else if (dx > 0) {
            if ((lastThumb.right + lastThumb.left) / 2 - dx < width / 2) {
                scrollDistance = ((lastThumb.right + lastThumb.left) / 2) - (width / 2)
            }
        }
        scrollOffset += scrollDistance
        onLayoutChildren(recycler, state)
        return scrollDistance
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (orientation != Orientation.Vertical) {
            return 0
        }
        if (childCount <= 0) {
            scrollOffset = 0
            return 0
        }
        if (state.isMeasuring || state.willRunPredictiveAnimations()) return 0
        var scrollDistance = dy
        val firstThumb = thumbs.first()
        val lastThumb = thumbs.last()
        // Scrolling up is capped by the first thumb's top edge. With a trailing item, scrolling
        // down stops once the last thumb's bottom reaches half a normal item below center, leaving
        // room for the trailing view; for example, height 800 and normalHeight 40 give 420.
        val maxLimit = if (hasTrailingItem) {
            (height + itemConfig.normalHeight) / 2
        } else {
            height / 2
        }
        if (dy < 0) {
            if (firstThumb.top - dy > height / 2) {
                scrollDistance = firstThumb.top - height / 2
            }
        } else if (dy > 0) {
            if (lastThumb.bottom - dy < maxLimit) {
                scrollDistance = lastThumb.bottom - maxLimit
            }
        }

        scrollOffset += scrollDistance
        onLayoutChildren(recycler, state)
        return scrollDistance
    }

    /**
     * Paired with onLayoutChildren returning early during pre-layout.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    /**
     * Box for one item in parent coordinates, padding included; the bind methods trim padding
     * along the scroll axis.
     */
    data class ThumbViewData(
        val position: Int,
        val padding: Int,
        val left: Int,
        val right: Int,
        val top: Int,
        val bottom: Int,
    ) {
        val width: Int = right - left
        val height: Int = bottom - top
    }
}
