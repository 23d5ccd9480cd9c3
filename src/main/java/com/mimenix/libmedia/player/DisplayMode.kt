/*
 * Sizes a target view inside a container from a display mode and a video aspect ratio. Each setter
 * stores its value and posts one layout pass on the target view's next animation frame. Any pass
 * still pending is cancelled first, so a burst of changes leads to a single update. The pass uses
 * the explicit aspect ratio when it is positive and otherwise derives one from the raw size and
 * pixel aspect ratio. It then computes the width and height for the mode and writes the layout
 * params only when they differ.
 */
package com.mimenix.libmedia.player

import android.view.View
import android.view.ViewGroup

class DisplayMode {

    companion object {

        /**
         * Maps input 0 to mode 1, input 4 to mode 2 and any other value to mode 0 (fill).
         */
        fun resolveMode(mode: Int): Int {
            return when (mode) {
                0 -> 1
                4 -> 2
                else -> 0
            }
        }

    }

    @JvmField
    var updateRunnable: Runnable = Runnable {
        internalUpdateLayout()
    }

    @JvmField
    var rawWidth: Int = 0

    @JvmField
    var rawHeight: Int = 0

    @JvmField
    var pixelAspectRatio: Float = 0F

    @JvmField
    var aspectRatio: Float = 0F

    @JvmField
    var container: ViewGroup? = null

    @JvmField
    var targetView: View? = null

    @JvmField
    var displayMode: Int = 0

    fun internalUpdateLayout() {
        container?.let { container ->
            var width = container.width
            var height = container.height
            targetView?.let { targetView ->
                val mode = displayMode
                var ratio = aspectRatio
                if (!(ratio > 0F)) {
                    ratio = computeAspectRatio()
                }
                if (ratio < 0F) {
                    return /* 终止 */
                }
                val containerWidth = width.toFloat()
                val containerHeight = height.toFloat()
                // Example: container 1080x1920 and ratio 16/9≈1.778 give realRatio 0.5625. Mode 3
                // then sets height 1080/1.778=607, and mode 4 sets width 1920*1.778=3413.
                val realRatio = containerWidth / containerHeight //控件比例
                when (mode) {
                    0 -> {
                        /* 铺满控件 */
                    }
                    1 -> {
                        /* 宽度不变, 按比例计算高度 */
                        height = (containerWidth / ratio).toInt()
                    }
                    2 -> {
                        /* 高度不变, 按比例计算宽度 */
                        width = (containerHeight * ratio).toInt()
                    }
                    3 -> {
                        /* 完整显示 */
                        if (ratio >= realRatio) {
                            height = (containerWidth / ratio).toInt()
                        } else {
                            width = (containerHeight * ratio).toInt()
                        }
                    }
                    4 -> {
                        /* 裁剪填满 */
                        if (!(ratio >= realRatio)) {
                            height = (containerWidth / ratio).toInt()
                        } else {
                            width = (containerHeight * ratio).toInt()
                        }
                    }
                    else -> {
                        // Thrown inside the posted runnable on the UI thread, not from
                        // setDisplayMode.
                        throw IllegalArgumentException("unknown displayMode = $mode")
                    }
                }
                // A view without layout params is left unchanged.
                val lp = targetView.layoutParams ?: return
                // The layout params are reassigned only when a size changed, which avoids a
                // relayout on every pass.
                if (lp.height != height || lp.width != width) {
                    lp.width = width
                    lp.height = height
                    targetView.layoutParams = lp
                }
            }
        }
    }

    fun computeAspectRatio(): Float {
        var ratio = -1F
        // Example: 720x576 with pixelAspectRatio 1.422 gives 1.25*1.422≈1.78.
        if (rawWidth > 0 && rawHeight > 0) {
            val videoRatio = rawWidth.toFloat() / rawHeight
            if (videoRatio > 0F) {
                ratio = if (pixelAspectRatio > 0F) { //display比需要由pixel比计算出来
                    videoRatio * pixelAspectRatio
                } else {
                    videoRatio
                }
            }
        }
        return ratio
    }

    fun postLayoutUpdate() {
        targetView?.let {
            // Removing the pending callback first keeps at most one update queued.
            it.removeCallbacks(updateRunnable)
            it.postOnAnimation(updateRunnable)
        }
    }

    fun setContainer(container: ViewGroup?) {
        this.container = container
        postLayoutUpdate()
    }

    fun setAspectRatio(aspectRatio: Float) {
        this.aspectRatio = aspectRatio
        postLayoutUpdate()
    }

    fun setTargetView(targetView: View?) {
        this.targetView = targetView
        postLayoutUpdate()
    }

    fun setDisplayMode(displayMode: Int) {
        this.displayMode = displayMode
        postLayoutUpdate()
    }
}
