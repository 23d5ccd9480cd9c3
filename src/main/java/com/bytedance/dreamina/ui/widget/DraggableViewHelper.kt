/*
 * Turns a container view into a swipe-to-dismiss target. Vertical drags shrink and move the view,
 * and on release, fling or finishDrag it either springs back or dismisses, first animating into a
 * target rectangle if one is set. Touches enter through handleTouchEvent, which feeds a
 * GestureDetector (single-tap click and double-tap zoom toggle) and a zoom helper, and runs its
 * own drag logic only while not zoomed and not multi-touch. An outer scroller can drive the same
 * drag through shouldInterceptScroll/Fling, handleExternalTranslate and handleFling. The dragging
 * flag is set by both move paths, cleared by resetContainer, and decides which release path runs.
 */
package com.bytedance.dreamina.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.bytedance.dreamina.utils.log.BLog
import kotlin.math.abs

/**
 * 可拖拽视图辅助类，支持拖拽和缩放回到目标位置的功能
 */
class DraggableViewHelper(
    private val viewContainer: View,
    private val context: Context,
    private val dragStateCallback: ((isDragging: Boolean, factor: Float) -> Unit)? = null
) : GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {

    companion object

    // 关闭动画的目标位置
    private var targetRect: RectF? = null

    // 是否正在拖拽
    private var dragging = false

    // 初始位置
    private val downPoint = PointF()

    // 起始平移
    private var startTranslationX = 0f
    /**
     * Translation captured at ACTION_DOWN; each move adds the finger delta to it, so a drag
     * continues from wherever the view already sat.
     */
    private var startTranslationY = 0f

    // 关闭回调
    private var dismissCallback: (() -> Unit)? = null

    /**
     * Created only in setContainerSize; until then handleTouchEvent skips gesture detection, so
     * taps and double-taps do nothing.
     */
    private var gestureDetector: GestureDetector? = null
    private var scaleDetector: ScaleGestureDetector? = null
    private var zoomHelper: ZoomableViewHelper? = null

    /**
     * Changed only through setZoomed. While true, the drag logic in handleTouchEvent is bypassed
     * and every event resets the container, and a double tap resets zoom instead of zooming in.
     */
    private var zoomed = false // 是否处于缩放状态
    /**
     * Both sizes stay 0 until setContainerSize; the dismiss thresholds and shrink factors divide
     * by them.
     */
    private var containerWidth = 0
    private var containerHeight = 0
    private var clickListener: View.OnClickListener? = null
    /**
     * Set when a second finger lands before a drag starts, and cleared only on ACTION_UP or
     * ACTION_CANCEL; while true, every event resets the container.
     */
    private var multiTouch = false
    private var lastTouchTime = 0L
    /**
     * Receives the live shrink factor during drags, a ramp back to 1 on reset, and 0 when the
     * dismiss animation starts.
     */
    private var scaleCallback: ((Float) -> Unit)? = null

    override fun onDown(e: MotionEvent): Boolean = false

    override fun onShowPress(e: MotionEvent) {
        BLog.error("DraggableDreaminaPlayerView", "onShowPress")
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean = false
    /**
     * Called only after the detector rules out a double tap, so a double tap never also clicks.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        clickListener?.onClick(viewContainer)
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {
        BLog.error("DraggableDreaminaPlayerView", "onLongPress")
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Acts on the ACTION_UP of the second tap, not on its down. It toggles between resetZoom and a
     * 3x zoom centred on the tap point, and does nothing without a zoom helper.
     */
    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_UP) {
            if (zoomed) {
                zoomHelper?.resetZoom()
            } else {
                zoomHelper?.zoomTo(3f, e.x, e.y)
            }
            return true
        }
        return false
    }

    /**
     * 统一的触摸事件处理
     */
    fun handleTouchEvent(event: MotionEvent): Boolean {
        // Once the zoom helper has claimed the gesture, it alone gets the event and true is
        // returned at once, skipping tap detection and the drag logic.
        val consumed = if (zoomHelper?.isHandlingTouch() == true) {
            zoomHelper?.onTouchEvent(event)
            return true
        } else {
            // The detector's result is discarded; it is fed only so the tap callbacks above can
            // fire.
            gestureDetector?.onTouchEvent(event)
            // The zoom helper stops seeing events once a drag has started, so a pan or pinch
            // cannot compete with the drag.
            if (zoomHelper != null && !dragging) {
                zoomHelper?.onTouchEvent(event) ?: false
            } else {
                false
            }
        }
        // Masking removes the pointer index, so ACTION_POINTER_DOWN matches for any extra finger.
        val action = event.action and MotionEvent.ACTION_MASK
        if (!zoomed && !multiTouch) {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // 记录初始位置(本地坐标)
                    startTranslationX = viewContainer.translationX
                    startTranslationY = viewContainer.translationY
                    downPoint.set(event.x, event.y)
                    lastTouchTime = System.currentTimeMillis()

                    // 如果处于缩放状态,禁止父容器拦截事件
                    if (zoomed) {
                        viewContainer.parent.requestDisallowInterceptTouchEvent(true)
                    }
                }

                // A second finger switches to multi-touch only before the drag threshold is
                // crossed; after that, extra fingers are ignored.
                MotionEvent.ACTION_POINTER_DOWN -> {
                    // 多指触摸
                    if (!dragging) {
                        multiTouch = true
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    // 计算移动距离
                    val dx = event.x - downPoint.x
                    val dy = event.y - downPoint.y
                    val verticalDistance = abs(dy)

                    // 计算缩小比例
                    val scaleFactor = (1f - (verticalDistance / (containerHeight * 0.5f)).coerceAtMost(1f) * 0.5f).coerceAtLeast(0.5f)

                    // Moves of 40 px or less vertically never start a drag, so taps and sideways
                    // swipes reach the view and its parent unchanged.
                    if (verticalDistance > 40f) {
                        if (!dragging) {
                            // 第一次满足拖拽条件时禁止父容器拦截事件
                            viewContainer.parent.requestDisallowInterceptTouchEvent(true)
                            BLog.info("DraggableDreaminaPlayerView", "Start dragging, factor: $scaleFactor, deltaY: $dy, verticalDistance: $verticalDistance")
                        }

                        // 以手指位置为缩放中心
                        viewContainer.scaleX = scaleFactor
                        viewContainer.scaleY = scaleFactor
                        viewContainer.pivotX = event.x - viewContainer.left
                        viewContainer.pivotY = event.y - viewContainer.top
                        viewContainer.translationX = startTranslationX + dx
                        viewContainer.translationY = startTranslationY + dy

                        // 通知缩放比例变化
                        scaleCallback?.invoke(scaleFactor)

                        // 通知拖拽状态变化
                        dragStateCallback?.invoke(true, scaleFactor)

                        // Set after the callbacks, so the !dragging check above disables parent
                        // interception only on the first qualifying move.
                        dragging = true
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // 恢复父容器的事件拦截
                    viewContainer.parent.requestDisallowInterceptTouchEvent(false)

                    val dx = event.x - downPoint.x
                    val dy = event.y - downPoint.y
                    // This check applies only once dragging has begun. Example: a
                    // 1080x1920 container dismisses past 480 px vertically or 270 px horizontally.
                    val shouldDismiss = dragging && (abs(dy) > containerHeight / 4f || abs(dx) > containerWidth / 4f)

                    if (shouldDismiss) {
                        // 动画播放
                        if (targetRect != null) {
                            // animateToTargetRect calls dismissCallback when it ends. Without a
                            // rect, dismissal happens at once and the view stays shrunk where it
                            // was released.
                            animateToTargetRect()
                        } else {
                            dismissCallback?.invoke()
                        }
                    } else {
                        // 还原
                        resetContainer()
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    // 恢复父容器的事件拦截
                    viewContainer.parent.requestDisallowInterceptTouchEvent(false)
                    resetContainer()
                }
            }
            // During a drag this is false, because the zoom helper is skipped; otherwise it is the
            // zoom helper's result.
            return consumed
        }

        // 缩放或多指状态下,恢复到初始状态
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            multiTouch = false
        }
        // Each event in this state restarts the reset animation and clears dragging. The down
        // point is refreshed so later moves measure from the latest finger position.
        resetContainer()
        lastTouchTime = System.currentTimeMillis()
        downPoint.set(event.x, event.y)
        return consumed
    }

    /**
     * 设置容器尺寸
     */
    fun setContainerSize(width: Int, height: Int) {
        // Each call builds a new detector, dropping any tap it was still recognising.
        this.containerWidth = width
        this.containerHeight = height
        gestureDetector = GestureDetector(context, this)
        gestureDetector?.setOnDoubleTapListener(this)
    }

    /**
     * 外部手势拦截
     */
    fun shouldInterceptScroll(distanceX: Float, distanceY: Float): Boolean {
        // The scroll distances are not consulted. True whenever this helper or the zoom helper
        // owns the gesture: zoomed, mid-drag, or the zoom helper intercepting or handling touch.
        val intercepting = zoomHelper?.isInterceptingGesture() ?: false
        return zoomed || dragging || intercepting || zoomHelper?.isHandlingTouch() == true
    }

    /**
     * 外部 Fling 拦截
     */
    fun shouldInterceptFling(velocityX: Float, velocityY: Float): Boolean {
        // Same rule as shouldInterceptScroll; the velocities are not consulted.
        val intercepting = zoomHelper?.isInterceptingGesture() ?: false
        return zoomed || dragging || intercepting || zoomHelper?.isHandlingTouch() == true
    }

    /**
     * 处理 Fling
     */
    fun handleFling(velocityX: Float, velocityY: Float) {
        BLog.info("DraggableDreaminaPlayerView", "Handle fling: velocityX=$velocityX, velocityY=$velocityY")
        // Flings are ignored unless a drag is in progress.
        if (dragging) {
            val factor = viewContainer.scaleX
            // Needs both a fast vertical fling and a view already shrunk below 0.8. With the touch
            // formula and height 1920, that means more than 384 px of vertical drag.
            val shouldDismiss = abs(velocityY) > 1000f && factor < 0.8f
            if (shouldDismiss) {
                if (targetRect != null) {
                    animateToTargetRect()
                } else {
                    dismissCallback?.invoke()
                }
            } else {
                resetContainer()
            }
        }
    }

    /**
     * 外部平移
     */
    fun handleExternalTranslate(deltaX: Float, deltaY: Float) {
        // If the caller passes GestureDetector-style scroll distances (previous minus current
        // position), negating them makes the view follow the finger.
        val dx = -deltaX
        val dy = -deltaY
        // Only this call's delta is used, not the total drag, so the shrink factor comes from each
        // step's size.
        val verticalDistance = abs(dy)

        // Steps of 5 px or less vertically neither move nor scale the view.
        if (verticalDistance > 5f) {
            // Without a target rect the floor is 0.5. With one, the floor is the rect's size
            // relative to the visible video. Example: a 1080x1920 container and view give
            // visibleHeight 1920 and visibleWidth 1080, so a 270-wide rect gives a floor of 0.25.
            val scaleFactor = (1f - (verticalDistance / (containerHeight * 0.5f)).coerceAtMost(1f) * 0.5f).coerceAtLeast(
                targetRect?.let {
                    val videoWidth = viewContainer?.width?.toFloat() ?: containerWidth.toFloat()
                    val videoHeight = viewContainer?.height?.toFloat() ?: containerHeight.toFloat()
                    val videoRatio = videoWidth / videoHeight
                    // Content wider than the container's aspect is fitted to full width at a
                    // reduced height; otherwise the full container height is used.
                    val visibleHeight = (containerWidth / videoRatio).takeIf { it < containerHeight } ?: containerHeight.toFloat()
                    val visibleWidth = containerWidth.toFloat()
                    if (visibleWidth < visibleHeight)
                        it.width() / visibleWidth
                    else
                        it.height() / visibleHeight
                } ?: 0.5f)

            if (!dragging) {
                viewContainer.parent.requestDisallowInterceptTouchEvent(true)
                BLog.info("DraggableDreaminaPlayerView", "External translate start, factor: $scaleFactor, deltaY: $dy")
            }

            viewContainer?.apply {
                scaleX = scaleFactor
                scaleY = scaleFactor
                pivotX = width / 2f
                pivotY = height / 2f
                // Unlike the touch path, translation builds up call by call instead of being
                // measured from a stored start.
                translationX += dx
                translationY += dy
            }

            scaleCallback?.invoke(scaleFactor)
            dragStateCallback?.invoke(true, scaleFactor)
            dragging = true
        }
    }

    // ================================================================
    // ========== 核心动画方法 ==================================
    // ================================================================
    fun resetContainer() {
        viewContainer.parent.requestDisallowInterceptTouchEvent(false)

        // 将缩放比例回调从当前值过渡到 1
        ValueAnimator.ofFloat(viewContainer.scaleX, 1f).apply {
            duration = 240
            addUpdateListener { anim ->
                val v = anim.animatedValue as Float
                scaleCallback?.invoke(v)
            }
            start()
        }
        // Runs for the same 240 ms as the callback ramp above, so listeners stay in step with the
        // visible scale.
        viewContainer.animate()
            .scaleX(1f)
            .scaleY(1f)
            .translationX(0f)
            .translationY(0f)
            .setDuration(240)
            .start()
        // The pivot snaps back to the centre immediately rather than at the end of the animation.
        viewContainer.pivotX = viewContainer.width / 2f
        viewContainer.pivotY = viewContainer.height / 2f

        // Drag state is cleared synchronously, before the spring-back finishes.
        dragStateCallback?.invoke(false, 1f)
        dragging = false
        BLog.info("DraggableDreaminaPlayerView", "Reset video container")
    }

    /**
     * 动画缩放并平移到 targetRect 位置，结束后回调关闭
     */
    fun animateToTargetRect() {
        // Reported even when the method returns early below.
        scaleCallback?.invoke(0f)

        // Guards the divisions by the view's width and height just below.
        if (viewContainer.width <= 0 || viewContainer.height <= 0) {
            return
        }

        // 没有目标矩形时不执行动画
        val rect = targetRect ?: return

        // 计算从当前状态到目标矩形的缩放比例
        val scaleX = rect.width() / viewContainer.width.toFloat()
        // Maps the whole view onto the rect's size. Example: a 1080x1920 view and a 270x480 rect
        // give 0.25 on both axes.
        val scaleY = rect.height() / viewContainer.height.toFloat()

        // 视频内容在容器内的左上角偏移
        val videoWidth = zoomHelper?.getContentSize()?.width ?: containerWidth
        val videoHeight = zoomHelper?.getContentSize()?.height ?: containerHeight
        val videoLeft = (containerWidth - videoWidth) / 2
        val videoTop = (containerHeight - videoHeight) / 2

        // 当前缩放中心点坐标
        val pivotX = viewContainer.pivotX
        val pivotY = viewContainer.pivotY

        // 按目标比例缩放后视频左上角的位置（pos）
        val posX = pivotX + (videoLeft - pivotX) * scaleX
        val posY = pivotY + (videoTop - pivotY) * scaleY

        // 左上角对齐目标矩形所需的平移
        val translateXTarget = rect.left - posX
        val translateYTarget = rect.top - posY

        // 需要平移的距离
        val translateXStart = viewContainer.translationX
        val translateYStart = viewContainer.translationY
        val translateXDelta = translateXTarget - translateXStart
        val translateYDelta = translateYTarget - translateYStart

        // Interpolates translation from its current value to the target, so a view released
        // mid-drag flies from where it is.
        val translateAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val progress = it.animatedValue as Float
                viewContainer.translationX = translateXStart + translateXDelta * progress
                viewContainer.translationY = translateYStart + translateYDelta * progress
            }
            duration = 240
        }

        // X轴缩放动画
        val scaleXAnim = ObjectAnimator.ofFloat(viewContainer, View.SCALE_X, viewContainer.scaleX, scaleX).apply {
            duration = 240
        }
        // Y轴缩放动画
        val scaleYAnim = ObjectAnimator.ofFloat(viewContainer, View.SCALE_Y, viewContainer.scaleY, scaleY).apply {
            duration = 240
        }

        // Starts after 100 ms and runs the remaining 140 ms, so it finishes together with the 240
        // ms moves.
        val alphaAnim = ObjectAnimator.ofFloat(viewContainer, View.ALPHA, 1f, 0f).apply {
            startDelay = 100
            duration = 240 - startDelay
        }
        val set = AnimatorSet()
        set.playTogether(translateAnim, scaleXAnim, scaleYAnim, alphaAnim)
        set.playTogether(translateAnim, scaleXAnim, scaleYAnim)
        // AnimatorSet also reports onAnimationEnd after a cancel, so a cancelled animation still
        // dismisses.
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // 动画结束后执行关闭回调
                dismissCallback?.invoke()
            }
        })

        set.start()
    }

    // ================================================================
    // ========== 监听器设置方法 ==================================
    // ================================================================
    fun setClickListener(listener: View.OnClickListener?) {
        this.clickListener = listener
    }

    fun setScaleCallback(callback: (Float) -> Unit) {
        this.scaleCallback = callback
    }

    /**
     * Passing null turns off double-tap zoom and routing of touches to the zoom helper.
     */
    fun setZoomHelper(helper: ZoomableViewHelper?) {
        this.zoomHelper = helper
    }

    @JvmName("updateTargetRect") // the private targetRect takes setTargetRect on the JVM
    fun setTargetRect(target: RectF?) {
        this.targetRect = target
    }

    fun setDismissCallback(callback: () -> Unit) {
        this.dismissCallback = callback
    }

    fun setZoomed(enable: Boolean) {
        this.zoomed = enable
    }

    /**
     * Scale, dismiss and drag-state callbacks are left in place.
     */
    fun clearListeners() {
        this.clickListener = null
        this.scaleDetector = null
    }

    // ================================================================
    // ========== 拖拽相关方法 ==================================
    // ================================================================
    fun finishDrag() {
        if (dragging) {
            // 根据缩放比例决定是播放退出动画还是还原
            if (viewContainer.scaleX < 0.7f) {
                // 如果有 targetRect,播放缩放回目标位置的动画
                if (targetRect != null) {
                    animateToTargetRect()
                } else {
                    // 直接关闭
                    dismissCallback?.invoke()
                }
            } else {
                // 动画还原
                resetContainer()
            }
        }
    }
}
