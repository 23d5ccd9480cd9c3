/*
 * This loading overlay inflates a layout that contains a Lottie animation and sets up that
 * animation's file and offsets from optional XML attributes. Callers drive it with start, cancel
 * and reset. While the view is attached, visibility changes also control the animation: gone
 * cancels it, invisible pauses it and visible resumes it.
 */
package com.bytedance.dreamina.ui.theme

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.dreamina.ui.utils.setOffsets
import com.bytedance.dreamina.ui.widget.RoundConstraintLayout
import com.lemon.dreamina.R

class DreaminaDropDownLoadingView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): RoundConstraintLayout(context, attrs, defStyleAttr){

    companion object {

        const val VISIBILITY_GONE = View.GONE

    }

    /**
     * The lookup runs on first use. In init, that first use comes after inflate has added the
     * child, so the child can be found.
     */
    private val lottieLoading by lazy {
        findViewById<LottieAnimationView>(R.id.loading_anim)
    }

    init {
        inflate(context, R.layout.hz, this)
        if (attrs != null) {
            // The typed array is read for every attribute first and recycled afterwards.
            val array = context.obtainStyledAttributes(attrs, R.styleable.DreaminaLoadingView)
            array.getString(R.styleable.DreaminaLoadingView_loading_lottie)?.let {
                lottieLoading.setAnimation(it)
            }
            // Dimension resources act as fallbacks when the attributes are absent, and both values
            // go to setOffsets.
            val contentWidth = array.getDimensionPixelOffset(R.styleable.DreaminaLoadingView_loading_content_width, resources.getDimensionPixelOffset(2131100204))
            val marginTop = array.getDimensionPixelOffset(R.styleable.DreaminaLoadingView_loading_margin_top, resources.getDimensionPixelOffset(R.dimen.m9))
            lottieLoading.setOffsets(contentWidth, marginTop)
            array.recycle()
        }
        // Empty listener so the view intercepts clicks
        setOnClickListener { }
    }

    fun cancelLoading() {
        lottieLoading.cancelAnimation()
    }

    fun startLoading() {
        lottieLoading.playAnimation()
    }

    fun resetLoading() {
        // The animation is paused and then moved back to its first frame, so the view shows the
        // starting frame.
        lottieLoading.pauseAnimation()
        lottieLoading.progress = 0.0f
    }

    fun setLoadingLottieRes(path: String) {
        lottieLoading.setAnimation(path)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Visibility changes that arrive while the view is detached leave the animation untouched.
        if (!isAttachedToWindow) {
            return
        }
        when(visibility) {
            VISIBILITY_GONE -> lottieLoading.cancelAnimation()
            View.INVISIBLE -> lottieLoading.pauseAnimation()
            View.VISIBLE -> {
                lottieLoading.resumeAnimation()
            }
        }
    }

}
