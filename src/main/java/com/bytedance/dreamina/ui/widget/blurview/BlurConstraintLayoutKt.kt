/*
 * Handles the target side of the blur. enableRenderNode keeps, in view tags, a per-target count of
 * attached blur views and installs one pre-draw listener per target. On each pre-draw,
 * drawBlurTarget re-records the target's content into a RenderNode stored in another tag, and
 * BlurConstraintLayout draws that node blurred. The dispatch and force flags decide when a new
 * recording is made.
 */
package com.bytedance.dreamina.ui.widget.blurview

import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RenderNode
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewTreeObserver

import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R

import java.lang.ref.WeakReference

/**
 * Reflection is resolved once, on first use. dispatchDraw is protected on View and draws the
 * children, not the target's own background.
 */
private val dispatchDrawMethod by lazy {
    View::class.java.getDeclaredMethod("dispatchDraw", Canvas::class.java).apply {
        isAccessible = true
    }
}

/**
 * Failures are logged and swallowed, so the pre-draw pass keeps going with whatever was recorded
 * before the error.
 */
fun dispatchDrawSafely(view: View, canvas: Canvas) {
    try {
        dispatchDrawMethod.invoke(view, canvas)
    } catch (e: Exception) {
        BLog.error("BlurConstraintLayout", "dispatchDraw error $e")
    }
}

/**
 * Records only while at least one blur view is attached and one has drawn since the last
 * recording, and only when the target is dirty or a recording was forced. Clearing both flags
 * makes the next recording wait for another blur-view draw. Always returns true, so the frame is
 * never cancelled.
 */
fun drawBlurTarget(view: View, blurViewRef: WeakReference<View?>): Boolean {
    val attachedCount = view.getTag(R.id.attach_blur_view_count) as? Int ?: 0
    val dispatched = view.getTag(R.id.blur_target_view_dispatch_draw) as? Boolean
    var forcedDispatch = view.getTag(R.id.blur_target_view_force_dispatch_draw) as? Boolean ?: false
    if (attachedCount > 0 && dispatched == true) {
        if (view.isDirty || forcedDispatch) {
            forcedDispatch = false
            view.setTag(R.id.blur_target_view_force_dispatch_draw, forcedDispatch)
            view.setTag(R.id.blur_target_view_dispatch_draw, false)
            // Created once per target and then reused from the tag.
            val renderNode = view.getTag(R.id.blur_target_render_node) as? RenderNode ?: RenderNode("BlurTargetViewRenderNode").also {
                view.setTag(R.id.blur_target_render_node, it)
            }
            renderNode.setPosition(0, 0, view.width, view.height)
            val canvas = renderNode.beginRecording()
            // A solid, non-transparent color background is kept. Any other background (image,
            // gradient, transparent or none) becomes black, because dispatchDraw does not paint
            // the background.
            val backgroundColor = if (view.background is ColorDrawable && (view.background as ColorDrawable).color != Color.TRANSPARENT) {
                (view.background as ColorDrawable).color
            } else {
                Color.BLACK
            }
            canvas.drawColor(backgroundColor, BlendMode.SRC_OVER)
            dispatchDrawSafely(view, canvas)
            renderNode.endRecording()
            val blurView = blurViewRef.get()
            // The blur view is invalidated only when it sits in a different window from the
            // target.
            if (blurView != null && blurView.windowId != view.windowId) {
                blurView.invalidate()
            }
        }
    }
    return true
}

/**
 * Each call sets both flags to true, so the next pre-draw records at once. The ref tag is
 * overwritten only for a non-null blurView, so a disable call keeps the last one. If the count
 * falls to zero, the listener stays, but drawBlurTarget skips recording.
 */
fun enableRenderNode(view: View, enable: Boolean, blurView: View? = null) {
    if (BlurConstraintLayout.isBlurEnabled) {
        val blurViewRef = WeakReference(blurView)
        if (blurView != null) view.setTag(R.id.attach_blur_view_ref, blurViewRef)
        view.setTag(R.id.blur_target_view_dispatch_draw, true)
        view.setTag(R.id.blur_target_view_force_dispatch_draw, true)
        val attachedCount = view.getTag(R.id.attach_blur_view_count) as? Int ?: 0
        val newCount = if (enable) attachedCount + 1 else attachedCount - 1
        BLog.error("BlurConstraintLayout", "enableRenderNode: attachedCount = $newCount")
        view.setTag(R.id.attach_blur_view_count, newCount)
        val preDrawToken = view.getTag(R.id.blur_target_pre_draw_listener) as? ViewTreeObserver.OnPreDrawListener
        // One listener per target serves every blur view and redraws the one registered last.
        // Target detach removes it and clears the token, so a later enable adds a new one.
        if (newCount > 0 && preDrawToken == null) {
            val listener = ViewTreeObserver.OnPreDrawListener {
                // The ref is read from the tag at every pre-draw, so the most recent registration
                // is used; the captured ref is only a fallback.
                drawBlurTarget(view, view.getTag(R.id.attach_blur_view_ref) as? WeakReference<View?> ?: blurViewRef)
            }
            view.setTag(R.id.blur_target_pre_draw_listener, listener)
            view.viewTreeObserver.addOnPreDrawListener(listener)
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    view.viewTreeObserver.removeOnPreDrawListener(listener)
                    view.setTag(R.id.blur_target_pre_draw_listener, null)
                    view.removeOnAttachStateChangeListener(this)
                }
            })
        }
    }
}
