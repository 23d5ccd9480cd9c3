/*
 * Once scrolling settles, reports each laid-out position to every listener with ratio 1 for the
 * selected item and 0 for the rest, replacing the in-between ratios sent during layout.
 * layoutManager must be assigned before the first state change.
 */
package com.bytedance.dreamina.ui.widget.thumblayout

import androidx.recyclerview.widget.RecyclerView

class ThumbScrollListener : RecyclerView.OnScrollListener() {
    lateinit var layoutManager: ThumbLayoutManager

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            for (listener in layoutManager.scrollListeners) {
                for (pos in layoutManager.getFirstPosition()..layoutManager.getLastPosition()) {
                    // Positions with no attached view are skipped.
                    layoutManager.findViewByPosition(pos)?.let {
                        listener.onItemScrolled(
                            pos,
                            it,
                            if (pos == layoutManager.selectedPosition) {
                                1f
                            } else {
                                0f
                            }
                        )
                    }
                }
            }
        }
    }
}
