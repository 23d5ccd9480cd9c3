/*
 * Paints a blurred copy of another view, the target, behind this rounded layout's own children. On
 * attach it finds the target by id among its ancestors and registers with it through
 * enableRenderNode, so the target records its content into a RenderNode kept in a view tag. Each
 * pre-draw refreshes both views' screen positions. In draw, that recording is replayed into
 * blurNode with a blur effect and shifted so the target lines up under this view, then the overlay
 * and blend colors and the children are drawn. Without a target or a blur node, compactColor is
 * filled instead.
 */
package com.bytedance.dreamina.ui.widget.blurview

import android.content.Context
import android.graphics.Canvas
import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.RequiresApi

import com.bytedance.dreamina.settings.blurview.BlurViewConfigSettings
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.ui.newKeyboard.findActivity
import com.bytedance.dreamina.ui.utils.observeVisibility
import com.bytedance.dreamina.ui.widget.RoundConstraintLayout
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.lemon.dreamina.R

class BlurConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) :
    RoundConstraintLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnPreDrawListener {

    companion object {

        //模糊的缩放系数
        const val BLUR_SCALE_FACTOR = 8

        /**
         * Evaluated once, when the class is first used: it requires Android 12 (S) for
         * RenderEffect and a raw device level at least the minDeviceLevel from settings. When
         * false, blurNode is null and every blur path is skipped.
         */
        val BLUR_ENABLED =
            Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.S && ContextExtHelper.get().deviceInfo().rawDeviceLevel() >=
                (getSettings(BlurViewConfigSettings::class) as BlurViewConfig).minDeviceLevel()


        // 模糊开关
        val isBlurEnabled: Boolean
            get() = BLUR_ENABLED
    }

    //模糊目标 View
    var targetView: View? = null

    //渲染节点
    private val blurNode: RenderNode? = if (BLUR_ENABLED) RenderNode("BlurViewNode") else null

    //目标View的位置
    private val targetLocation: IntArray = IntArray(2)

    //自身View的位置
    private val selfLocation: IntArray = IntArray(2)

    //默认的模糊半径
    private var radius: Float = 25f

    //叠加颜色
    private var overlay: Int = 0

    //混合颜色
    private var blend: Int = 0

    //没有模糊目标时绘制的颜色
    private var compact: Int = 0x5FCCCCCC

    //目标View id
    private var targetId: Int = 0

    /**
     * The radius is read again on every recording in updateRenderEffect, so invalidating is enough
     * to apply a new value.
     */
    var blurRadius: Float
        get() = radius
        set(value) {
            radius = value
            invalidate()
        }

    var overlayColor: Int
        get() = overlay
        set(value) {
            overlay = value
            invalidate()
        }

    var blendColor: Int
        get() = blend
        set(value) {
            blend = value
            invalidate()
        }

    var compactColor: Int
        get() = compact
        set(value) {
            compact = value
            invalidate()
        }

    /**
     * A search runs only for a non-zero id while no target is held, so assigning a new id keeps
     * any existing target. Ancestors are searched nearest first; then the activity's view tree is
     * tried, which is the only path left before attach, when parent is null.
     */
    var targetViewId: Int
        get() = targetId
        set(value) {
            targetId = value
            if (value !=0 && targetView == null) {
                var parent = this.parent as? ViewGroup
                while (parent != null) {
                    targetView = parent.findViewById(value)
                    if (targetView != null) {
                        // Increments the target's attached-blur-view count, which
                        // onDetachedFromWindow later decrements.
                        enableRenderNode(targetView!!, true, this)
                        break
                    }
                    parent = parent.parent as? ViewGroup
                }

                if (targetView == null) {
                    val activity = findActivity()
                    targetView = activity?.findViewById(value)
                    if (targetView != null) {
                        enableRenderNode(targetView!!, true, this)
                    }
                }
            }
            invalidate()
        }

    /**
     * The XML target id is only stored here; the lookup waits for onAttachedToWindow, when the
     * parent chain exists.
     */
    init {
        initRoundAttributes(this, attrs)
        context.obtainStyledAttributes(attrs, R.styleable.BlurConstraintLayout).apply {
            radius = getFloat(R.styleable.BlurConstraintLayout_blur_radius, radius)
            overlay = getColor(R.styleable.BlurConstraintLayout_blur_overlay_color, overlay)
            blend = getColor(R.styleable.BlurConstraintLayout_blur_blend_color, blend)
            compact = getColor(R.styleable.BlurConstraintLayout_blur_compact_color, compact)
            targetId = getResourceId(R.styleable.BlurConstraintLayout_blur_target_view, targetId)
            recycle()
        }
        // Redraws when the view becomes visible again, so the blur is not left stale from before
        // it was hidden.
        observeVisibility { visible ->
            if (visible) {
                invalidate()
            }
        }
    }

    //更新 View 的位置
    private fun updateLocations() {
        targetView?.getLocationOnScreen(targetLocation)
        getLocationOnScreen(selfLocation)
    }

    /**
     * Returning true never cancels the frame. Positions are refreshed before each draw, so the
     * offset follows scrolling and layout moves.
     */
    override fun onPreDraw(): Boolean {
        if (BLUR_ENABLED) {
            updateLocations()
            updateTransform()
        }
        return true
    }

    //更新渲染特效
    @RequiresApi(Build.VERSION_CODES.S)
    private fun updateRenderEffect() {
        // The same radius is used on both axes. CLAMP repeats the edge pixels, so the blur does
        // not fade to transparent at the node's borders.
        val blurEffect = RenderEffect.createBlurEffect(
            blurRadius,
            blurRadius,
            Shader.TileMode.CLAMP
        )
        blurNode?.setRenderEffect(blurEffect)
    }

    //将目标的 View 绘制到 RenderNode 中
    @RequiresApi(Build.VERSION_CODES.S)
    private fun recordTargetContent() {
        // The tag is absent until the target's first recording in drawBlurTarget; until then
        // nothing is recorded and blurNode keeps its previous display list.
        val targetViewTag = targetView?.getTag(R.id.blur_target_render_node)
        if (targetViewTag is RenderNode) {
            val renderNode = blurNode ?: return
            if (BLUR_ENABLED) {
                val canvas = renderNode.beginRecording()
                canvas.drawRenderNode(targetViewTag)
                updateRenderEffect()
                renderNode.endRecording()
            }
        }
    }

    //更新 RenderNode 的变换
    private fun updateTransform() {
        // For example, with this view at screen (100, 300) and the target at (0, 0), the offsets
        // are (-100, -300). The target's point (100, 300) then lands at this view's origin, and
        // the pivot sits at the node point under this view's center.
        val renderNode = blurNode ?: return
        // 当前 View 相对于模糊目标的位置
        val offsetX = -(selfLocation[0] - targetLocation[0])
        val offsetY = -(selfLocation[1] - targetLocation[1])
        renderNode.pivotX = width / 2F - offsetX
        renderNode.pivotY = height / 2F - offsetY
        renderNode.translationX = offsetX.toFloat()
        renderNode.translationY = offsetY.toFloat()
    }

    /**
     * The walk stops at the first parent that is not a ViewGroup, such as the view root. The
     * pre-draw listener is added only when blur is enabled, matching its removal on detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (BLUR_ENABLED) {
            //如果 targetView 为空，通过父层级查找，将目标的 View 设置到 targetView 中
            if (targetId != 0 && targetView == null) {
                var parent = this.parent
                if (parent is ViewGroup) {
                    while (parent != null) {
                        targetView = (parent as View).findViewById(targetId)
                        if (targetView != null) {
                            enableRenderNode(targetView!!, true, this)
                            break
                        }
                        parent = parent.parent
                        if (parent !is ViewGroup) {
                            break
                        }
                    }
                }
            }
            //添加预绘制监听器
            viewTreeObserver.addOnPreDrawListener(this)
        }
    }

    /**
     * Dropping targetView makes the next attach search again and register anew, so the target's
     * count stays balanced across attach and detach cycles.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (BLUR_ENABLED) {
            val view = targetView
            if (view != null) {
                enableRenderNode(view, false)
            }
            targetView = null
            blurNode?.discardDisplayList()
            viewTreeObserver.removeOnPreDrawListener(this)
        }
    }

    /**
     * Corners are clipped first, so the blur and both colors stay inside the rounded shape. When
     * blur is disabled, blurNode is null and the compact branch runs.
     */
    override fun draw(canvas: Canvas) {
        clipRoundCorner(canvas)
        val targetView = targetView
        val blurNode = blurNode
        if (targetView != null && blurNode != null) {
            if (BLUR_ENABLED) {
                //只在支持的情况下绘制模糊
                if (canvas.isHardwareAccelerated) {
                    // Marks that this blur view has drawn, which lets the target's next pre-draw
                    // record fresh content.
                    targetView.setTag(R.id.blur_target_view_dispatch_draw, true)
                    // A radius of zero or below skips the blur but still paints both colors.
                    if (blurRadius > 0) {
                        targetView.setTag(R.id.blur_target_view_dispatch_draw, true)
                        //设置渲染节点的绘制位置
                        blurNode.setPosition(0, 0, targetView.width, targetView.height)
                        //更新位置
                        updateTransform()
                        //绘制 RenderNode 的内容
                        recordTargetContent()
                        //绘制 RenderNode
                        canvas.drawRenderNode(blurNode)
                    }
                    //绘制重叠色
                    canvas.drawColor(overlayColor)
                    //绘制混合色
                    canvas.drawColor(blendColor)
                }
            }
            //绘制自身和子 View
            super.draw(canvas)
        } else {
            // Fallback fill under the children when there is no target or no blur node.
            canvas.drawColor(compactColor)
            super.draw(canvas)
        }
    }
}
