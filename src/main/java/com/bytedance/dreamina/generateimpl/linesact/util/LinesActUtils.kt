/*
 * Helpers for the lines-act feature: a log prefix, mm:ss formatting, choosing and checking an
 * effect against supported mode codes, and a swap animation. Both effect helpers use one mapping
 * (1 to Standard, 2 to HighQuality, 3 to Fast), so any non-null effect resolveEffect returns is
 * accepted by isEffectSupported for the same list and reference. The animator grows one view to
 * its natural height while shrinking another to zero.
 */
package com.bytedance.dreamina.generateimpl.linesact.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActEffect
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActRef
import com.bytedance.dreamina.ui.utils.setLayoutHeight
import com.bytedance.dreamina.utils.log.BLog

object LinesActUtils {

    /**
     * Example: "init" becomes "LinesAct-init".
     */
    fun String.withLinesActPrefix() = "LinesAct-$this"

    /**
     * Minutes are not capped at 59: 125 gives "02:05" and 3725 gives "62:05".
     */
    fun formatDuration(totalSeconds: Int): String {
        val min = totalSeconds / 60
        val sec = totalSeconds % 60
        return String.format("%02d:%02d", min, sec)
    }

    /**
     * animatedValue is an Int because the height animators are built with ofInt.
     */
    private fun onShowHeightUpdate(vShow: View, it: ValueAnimator) {
        vShow.setLayoutHeight(it.animatedValue as Int)
    }

    private fun onHideHeightUpdate(vHide: View, it: ValueAnimator) {
        vHide.setLayoutHeight(it.animatedValue as Int)
    }

    /**
     * For images the first supported mode wins in the order 2, 1, 3, so [1, 3] yields Standard and
     * an empty list yields null; videos get Standard whatever the list holds.
     */
    fun resolveEffect(supportModeList: List<Int>, ref: LinesActRef): LinesActEffect? {
        return when (ref) {
            is LinesActRef.ImageRef -> when {
                supportModeList.contains(2) -> LinesActEffect.HighQuality
                supportModeList.contains(1) -> LinesActEffect.Standard
                supportModeList.contains(3) -> LinesActEffect.Fast
                else -> null
            }
            is LinesActRef.VideoRef -> LinesActEffect.Standard
            else -> null
        }
    }

    /**
     * A null effect on an image reference counts as supported; video references accept only
     * Standard, and any other reference type is rejected.
     */
    fun isEffectSupported(supportModeList: List<Int>, effect: LinesActEffect?, ref: LinesActRef) =
        when (ref) {
            is LinesActRef.ImageRef -> when (effect) {
                LinesActEffect.Standard -> supportModeList.contains(1)
                LinesActEffect.HighQuality -> supportModeList.contains(2)
                LinesActEffect.Fast -> supportModeList.contains(3)
                else -> true
            }
            is LinesActRef.VideoRef -> effect == LinesActEffect.Standard
            else -> false
        }

    fun createShowHideAnimator(vShow: View, vHide: View): Animator {
        // Read before measure() below, because re-measuring overwrites measuredHeight.
        val currentShowHeight = vShow.measuredHeight
        // 按父布局宽度重新测量，得到展开后的目标高度
        val targetShowHeight = vShow.run {
            // Requires vShow's parent to be a ViewGroup; if the parent has not been laid out yet,
            // its width is zero and the target height is wrong.
            measure(
                MeasureSpec.makeMeasureSpec((parent as ViewGroup).width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            measuredHeight
        }
        val showHeightAnimator = ValueAnimator.ofInt(currentShowHeight,
            targetShowHeight
        ).apply {
            addUpdateListener { onShowHeightUpdate(vShow, it) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Switching back to WRAP_CONTENT lets later content changes resize the view
                    // instead of keeping the last animated pixel height.
                    vShow.setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            })
        }
        val alphaShowAnimator = ObjectAnimator.ofFloat(vShow, "alpha", vShow.alpha, 1f)

        val currentHideHeight = vHide.measuredHeight
        val targetHideHeight = 0
        val hideHeightAnimator = ValueAnimator.ofInt(currentHideHeight,
            targetHideHeight
        ).apply {
            // vHide stays at height 0 after the animation; nothing here restores its layout
            // height.
            addUpdateListener { onHideHeightUpdate(vHide, it) }
        }
        val alphaHideAnimator = ObjectAnimator.ofFloat(vHide, "alpha", vHide.alpha, 0f)
        BLog.debug("LinesActUtils", "[animSource] currentShowHeight:${currentShowHeight}, targetShowHeight:${targetShowHeight}, currentHideHeight:${currentHideHeight}, targetHideHeight:${targetHideHeight}")
        return AnimatorSet().apply {
            playTogether(
                showHeightAnimator,
                alphaShowAnimator,
                hideHeightAnimator,
                alphaHideAnimator
            )
            // All four animators run together over 286 ms.
            duration = 286
        }
    }

}
