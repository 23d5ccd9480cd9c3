/*
 * Shows a vertical column of tappable prompt bubbles and swaps the whole set with animation
 * whenever suggestions change. updateSuggestions collects exit animators for the bubbles in
 * bubbleViews, adds one BubbleTextView per suggestion and notifies the listener. After layout it
 * adds staggered entry animators and plays exit and entry in one AnimatorSet. Exit animators
 * remove their views when they end, and bubbleViews names the set that the next update or a tap
 * will animate out.
 */
package com.bytedance.dreamina.generateimpl.promptinput.v2.view.component

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import com.bytedance.dreamina.ui.utils.DisplayUtils
import com.bytedance.dreamina.ui.utils.ViewUtils
import com.bytedance.dreamina.utils.ext.isViewReady
import java.io.Serializable

class SuggestionBubblesView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Length in milliseconds shared by every entry and exit animator.
     */
    private val duration = 320L
    private val bubbleSpacing = DisplayUtils.dpToPx(6)
    /**
     * Read only when bubbles are created, so a new value reaches only bubbles added by later
     * updates.
     */
    private var marginLeft: Int = DisplayUtils.dpToPx(16)
    private var bubbleViews: List<View> = ArrayList()
    private var bubbleClickListener: BubbleViewListener? = null

    init {
        orientation = VERTICAL
    }

    /**
     * childCount also counts old bubbles still sliding out, because they are removed only when
     * their exit animator ends.
     */
    fun hasBubbles() = isViewReady && childCount > 0

    fun setMarginLeft(marginLeft: Int) {
        this.marginLeft = marginLeft
    }

    fun setBubbleClickListener(listener: BubbleViewListener) {
        bubbleClickListener = listener
    }

    interface BubbleViewListener {
        fun onBubblesUpdated(bubbles: List<BubbleInfo>)
        fun onBubbleClicked(bubble: BubbleInfo)
        fun onBubbleAdded(bubble: BubbleInfo) {}
    }

    /**
     * Each returned animator removes its own view when it ends, but nothing runs until the caller
     * starts them.
     */
    fun createRemoveAnimators(): List<Animator> {
        val animators = ArrayList<Animator>()
        bubbleViews.forEach { view ->
            val exitAnimator = createExitAnimator(view)
            exitAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(view)
                }
            })
            animators.add(exitAnimator)
        }
        return animators
    }

    // 移除动画 - 从右侧滑出并淡出
    fun createExitAnimator(view: View): Animator {
        // The slide distance is the view's own width, so a 200px bubble moves from 0 to 200 while
        // alpha goes from 1 to 0. A view with zero width only fades.
        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(ALPHA, 1f, 0f),
            PropertyValuesHolder.ofFloat(TRANSLATION_X, 0f, view.width.toFloat())
        ).apply {
            this.duration = this@SuggestionBubblesView.duration
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    fun createEntryAnimator(view: View): Animator {
        // Preset so the bubble already sits off to the left while it waits out its start delay.
        view.translationX = -view.width.toFloat()
        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(ALPHA, 0f, 1f),
            PropertyValuesHolder.ofFloat(TRANSLATION_X, -view.width.toFloat(), 0f)
        ).apply {
            this.duration = this@SuggestionBubblesView.duration
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    /**
     * With null, the old bubbles still animate out, none are added and onBubblesUpdated is not
     * called. With an empty list, the listener still receives that empty list.
     */
    fun updateSuggestions(newSuggestions: List<BubbleInfo>?) {
        val animatorSet = AnimatorSet()
        val animators = mutableListOf<Animator>().apply {
            addAll(createRemoveAnimators())
        }
        val newAddBubbles = ArrayList<View>()
        newSuggestions?.forEachIndexed { index, bubbleInfo ->
            val textView = BubbleTextView(context).apply {
                text = bubbleInfo.prompt
                alpha = 0f  // 初始透明
            }
            // A tap removes whatever bubbleViews holds at that moment, which may be a later batch
            // than this one.
            ViewUtils.onClick(textView, 0) {
                bubbleClickListener?.onBubbleClicked(bubbleInfo)
                val animatorSet = AnimatorSet().apply {
                    playTogether(createRemoveAnimators())
                }
                animatorSet.start()
            }
            // Only the last bubble gets bottom spacing. For three bubbles the top margins are 0, 6
            // and 6dp, and the bottom margins are 0, 0 and 6dp.
            val bubbleBottomSpacing =
                if (index == newSuggestions.lastIndex) this.bubbleSpacing else 0
            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = if (index > 0) bubbleSpacing else 0
                bottomMargin = bubbleBottomSpacing
                leftMargin = marginLeft
            }
            addView(textView, layoutParams)
            newAddBubbles.add(textView)
            bubbleClickListener?.onBubbleAdded(bubbleInfo)
        }
        if (newSuggestions != null) {
            bubbleClickListener?.onBubblesUpdated(newSuggestions)
        }
        // 更新列表
        bubbleViews = newAddBubbles
        // Runs after layout so each new view has a measured width for its entry offset. The old
        // bubbles' exit animators were collected before this, and bubbleViews already holds the
        // new views, so an update made before this runs takes them away too.
        post {
            // 添加入场动画
            newAddBubbles.forEachIndexed { index, child ->
                val entryAnimator = createEntryAnimator(child)
                // Staggers the arrivals, so the third bubble starts 200 ms after the first and
                // finishes at 520 ms.
                entryAnimator.startDelay = index * 100L
                animators.add(entryAnimator)
            }
            // 同时执行退出和入场动画
            animatorSet.apply {
                playTogether(animators)
                start()
            }
        }
    }

    open class BubbleInfo(var prompt: String) : Serializable
}
