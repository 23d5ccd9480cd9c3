/*
 * Wraps a holder's LynxView in a FrameLayout and inflates two debug labels over it: one shows
 * where the card's resource came from and its version, the other triggers a reload. While
 * attached, it observes two LiveData streams, one keyed by the view's container id and one by its
 * channel name. Card-environment updates rename the debug label and lift both labels by a safe
 * offset, while version updates rename the reload label and show a toast when newer content
 * exists. Gestures on the debug label open a tool activity, toggle logcat, or paint translucent
 * rectangles over the view tree until the finger lifts.
 */
package com.mimenix.lynx.kit.debug

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import com.bytedance.ies.bullet.service.base.ResourceFrom
import com.lemon.dreamina.R
import com.lynx.tasm.LynxView
import com.mimenix.lynx.kit.LynxViewRequest
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.debug.logcat.se.SEScene
import com.mimenix.lynx.kit.debug.logcat.se.findScene
import com.mimenix.lynx.kit.utils.Utils
import com.mimenix.lynx.kit.utils.channelName
import com.mimenix.lynx.kit.utils.containerId
import com.mimenix.lynx.kit.view.childpage.LynxSubPageView
import kotlin.math.max

internal class LynxViewWrapper(
    private val container: ViewGroup,
    private val holder: LynxViewRequest.LynxHolder
) : FrameLayout(container.context) {
    /**
     * Construction fails at once when the holder has no view, so the rest of the class reads this
     * reference without null checks.
     */
    private val lynxView: LynxView = holder.lynxView ?: throw IllegalArgumentException("lynxView cannot be null")
    private lateinit var debugAnchor: TextView
    private lateinit var reloadAnchor: TextView

    private val observerCardEnv by lazy {
        Observer<LynxCardEnv> {
            debugAnchor.text = it.resourceInfo?.let { info ->
                if (info.version == 0L) {
                    // With version 0, the suffix is the internal package version only for builtin
                    // resources when internal packages are enabled; otherwise the label is the d()
                    // value followed by an underscore and an empty suffix.
                    val gecko = if (info.d() == ResourceFrom.BUILTIN && YxLynxModule.ctx.lynxConfig.isInternalPackageEnabled) {
                        YxLynxModule.ctx.lynxConfig.getInternalPackageVersion(lynxView.channelName)?.toString()
                            ?: ""
                    } else ""
                    "${info.d()}_$gecko"
                } else "${info.d()}_${info.version}"
            } ?: "Lynx"

            // Sub-page containers use a fixed 33dp. Other containers use safeAreaBottom from the
            // global props only in the ZERO_TO_ONE_EDIT scene, and a missing or non-numeric value
            // counts as 0, so the offset is 0px.
            anchorSafeOffset = when (container) {
                is LynxSubPageView -> {
                    Utils.dpToPx(context, 33f)
                }
                else -> {
                    if (lynxView.findScene() == SEScene.ZERO_TO_ONE_EDIT) {
                        val safeAreaBottom = it.globalProps?.get("safeAreaBottom") as? Number
                        Utils.dpToPx(context, safeAreaBottom?.toFloat() ?: 0f)
                    } else 0
                }
            }
            updateReloadAnchor(it, YxLynxModule.getChannelVersion(lynxView.channelName))
            // A negative translation moves both labels up by the offset, e.g. 33dp above their
            // layout position inside a sub-page.
            debugAnchor.translationY = -anchorSafeOffset.toFloat()
            reloadAnchor.translationY = -anchorSafeOffset.toFloat()
        }
    }

    private val observerGecko by lazy {
        Observer<Long> { newVersion ->
            YxLynxModule.logcat?.cardEnv?.getLiveData(lynxView.containerId)?.value?.let {
                if (updateReloadAnchor(it, newVersion)) {
                    YxLynxModule.ctx.commonBridgeProcessor.showToast(
                        "${holder.lynxView?.channelName}有资源更新，请点击卡片右下角Reload", 0
                    )
                }
            }
        }
    }

    init {
        (lynxView.parent as? ViewGroup)?.removeView(lynxView)
        addView(lynxView)
        // The debug layout is inflated after the LynxView, so its labels are added later and drawn
        // on top of the card.
        LayoutInflater.from(container.context).inflate(R.layout.lynx_view_wrapper_debug, this, true)
        debugAnchor = findViewById(R.id.debugAnchor)
        reloadAnchor = findViewById(R.id.reloadAnchor)
        debugAnchor.text = "Lynx"

        val gestureDetector =
            GestureDetector(debugAnchor.context, object : GestureDetector.SimpleOnGestureListener() {
                // Returning true from onDown lets the detector receive the rest of the gesture,
                // which taps, double taps and long presses need.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }

                // A single tap is confirmed only after the double-tap window has passed, so a
                // double tap never also opens the activity.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    container.context.startActivity(Intent(container.context, DebugToolActivity::class.java).apply {
                        putExtra("com.mimenix.lynx.kit.debug.container_id", holder.lynxView?.containerId)
                    })
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return YxLynxModule.logcat?.toggleLogcat(lynxView.containerId) == true
                }

                override fun onLongPress(e: MotionEvent) {
                    // The pair holds the depth and the rectangles; assigning it through the setter
                    // invalidates the view, so the highlight appears at once.
                    drawRect = holder.lynxView
                        ?.collectHighlightRects()
                }
            })
        // Clear the highlight once the finger is lifted or the gesture is cancelled
        debugAnchor.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                drawRect = null
            }
            gestureDetector.onTouchEvent(event)
        }

        reloadAnchor.setOnClickListener { holder.reload() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is not tied to a lifecycle, so the same lazy observer instances must be
        // removed in onDetachedFromWindow to stop updates.
        YxLynxModule.logcat?.cardEnv?.getLiveData(lynxView.containerId)?.observeForever(observerCardEnv)
        YxLynxModule.logcat?.geckoListener?.getLiveData(lynxView.channelName)?.observeForever(observerGecko)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        YxLynxModule.logcat?.cardEnv?.getLiveData(lynxView.containerId)?.removeObserver(observerCardEnv)
        YxLynxModule.logcat?.geckoListener?.getLiveData(lynxView.channelName)?.removeObserver(observerGecko)
    }

    // Highlight data (depth to view rects) kept as a tag and painted in dispatchDraw
    var drawRect: Any?
        get() = getTag(R.id.debugAnchor)
        set(value) {
            // The value is stored as a view tag under the debugAnchor id, and invalidate makes
            // dispatchDraw paint it or clear it.
            setTag(R.id.debugAnchor, value)
            invalidate()
        }

    private var highlightPaint: Paint? = null
    var anchorSafeOffset: Int = 0
        private set

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        drawRect?.let {
            if (it is Pair<*, *>) {
                // The paint is built on first use and cached in highlightPaint for later frames.
                val paint = highlightPaint ?: Paint().apply {
                    isAntiAlias = true
                    strokeWidth = 4f
                    style = Paint.Style.FILL_AND_STROKE
                    color = ContextCompat.getColor(container.context, R.color.blue_A200)
                }.apply { highlightPaint = this }
                val depth = it.first as? Int ?: return@let
                // Alpha shrinks with tree depth, e.g. depth 1 gives 255 and depth 3 gives 85, and
                // overlapping nested rectangles build up to a stronger blue.
                paint.alpha = 0xFF / depth
                val rects = (it.second as? List<*>)
                    ?.filterIsInstance<Rect>()
                    ?: return@let
                rects.forEach { rect ->
                    canvas.drawRect(rect, paint)
                }
            }
        }
    }

    fun updateReloadAnchor(lynxCardEnv: LynxCardEnv, newVersion: Long): Boolean {
        // A reload is flagged only when the resource is not from the CDN and newVersion exceeds
        // the resource's version. A missing resourceInfo counts as 0.
        val needUpdate =
            (lynxCardEnv.resourceInfo?.d() != ResourceFrom.CDN) && newVersion > (lynxCardEnv.resourceInfo?.version
                ?: 0L)
        reloadAnchor.text = if (needUpdate) "Reload(有新版本)" else "Reload"
        return needUpdate
    }

    fun View.collectHighlightRects(offsetX: Int = 0, offsetY: Int = 0): Pair<Int, List<Rect>> {
        var depth = 1
        val rects = ArrayList<Rect>()
        // Each rectangle is the view's layout position inside its parent, shifted by the parent's
        // accumulated offset, so all rectangles share this wrapper's coordinates.
        val rect = Rect(left, top, right, bottom).apply { offset(offsetX, offsetY) }
        rects.add(rect)
        if (this is ViewGroup) {
            children.forEach {
                val v = it.collectHighlightRects(rect.left, rect.top)
                // Depth is one more than the deepest child: a leaf gives 1, a group holding one
                // leaf gives 2, and a root above that group gives 3.
                depth = max(depth, v.first + 1)
                rects.addAll(v.second)
            }
        }
        return Pair(depth, rects)
    }

    companion object
}
