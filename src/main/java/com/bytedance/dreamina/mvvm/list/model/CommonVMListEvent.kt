/*
 * A sealed set of UI events for a CommonVM list. The notify events describe list changes: a
 * whole-list replacement, an insert, a remove and a move. The scroll events ask for a move to the
 * top, the bottom, a position, or a position centred horizontally or vertically. The remaining
 * events report the scroll state, scroll deltas, scroll range, extent and offset, and raw touch
 * coordinates.
 */
package com.bytedance.dreamina.mvvm.list.model

import com.bytedance.dreamina.mvvm.item.CommonVM
import com.bytedance.dreamina.utils.mvi.MviUiEvent

sealed class CommonVMListEvent : MviUiEvent {

    /**
     * Holds both the old and the new VM lists, while the other notify events carry only positions.
     */
    data class NotifyAll(val oldVMList: List<CommonVM>, val newVMList: List<CommonVM>) : CommonVMListEvent()

    /**
     * Describes count items inserted, starting at insertPosition.
     */
    data class NotifyInsert(val insertPosition: Int, val count: Int) : CommonVMListEvent()

    data class NotifyRemove(val position: Int) : CommonVMListEvent()

    data class NotifyMove(val fromPosition: Int, val toPosition: Int) : CommonVMListEvent()

    data class ScrollToTop(val smooth: Boolean = false, val offset: Float = 0f) : CommonVMListEvent()

    data class ScrollToBottom(val smooth: Boolean = false, val offset: Float = 0f) : CommonVMListEvent()

    data class ScrollToPosition(val position: Int, val smooth: Boolean, val offset: Float) : CommonVMListEvent()

    data class ScrollToHorizontalCenterPosition(val position: Int, val smooth: Boolean) : CommonVMListEvent()

    data class ScrollToVerticalCenterPosition(val position: Int, val smooth: Boolean) : CommonVMListEvent()

    /**
     * newState holds the scroll state number as reported by the list.
     */
    data class ScrollStateChangeEvent(val newState: Int) : CommonVMListEvent()

    data class OnScrollEvent(val dx: Int, val dy: Int) : CommonVMListEvent()

    data class OnScrollViewSizeEvent(val range: Int, val extent: Int, val offset: Int) : CommonVMListEvent()

    data class OnTouchPositionEvent(val rawX: Float, val rawY: Float) : CommonVMListEvent()

}
