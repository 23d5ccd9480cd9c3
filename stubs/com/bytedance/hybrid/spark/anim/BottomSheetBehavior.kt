// Stand-in for the Spark container: the popup sheet's state (1 dragging, 3 expanded, 4 collapsed,
// 5 hidden) and the callbacks told of each change.
package com.bytedance.hybrid.spark.anim

import android.view.View

class BottomSheetBehavior<V : View?> {
    private val callbacks = mutableListOf<BottomSheetCallback>()
    var sheet: View? = null
    var draggable = true
        private set
    var hideable = true
        private set

    var state: Int = 4
        set(value) {
            val view = sheet ?: return
            // Callbacks see the old state in `state` and the new one as their argument.
            callbacks.toList().forEach { it.onStateChanged(view, value) }
            field = value
        }

    /** Turns dragging on or off. */
    fun y(draggable: Boolean) {
        this.draggable = draggable
    }

    /** Turns hiding by a downward drag on or off. */
    fun D(hideable: Boolean) {
        this.hideable = hideable
    }

    fun addBottomSheetCallback(callback: BottomSheetCallback) {
        callbacks += callback
    }

    fun slide(offset: Float) {
        val view = sheet ?: return
        callbacks.toList().forEach { it.onSlide(view, offset) }
    }

    abstract class BottomSheetCallback {
        abstract fun onStateChanged(sheet: View, i: Int)

        abstract fun onSlide(sheet: View, v: Float)
    }
}
