package com.bytedance.dreamina.generateimpl.videoaction.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.airbnb.lottie.LottieAnimationView

/**
 * The animations of the video template items: the loading mark fades in and out, the full-screen
 * button fades in on selection and out on deselection.
 */
object VideoActionAnimUtils {
    private const val DURATION = 200L

    /** Shows the loading mark at once, fully opaque. */
    fun showLoading(container: View, loadingView: LottieAnimationView) {
        container.alpha = 1f
        loadingView.alpha = 1f
    }

    /** Fades the loading mark out, or null when it is not shown. */
    fun createLoadingHideAnimator(container: View, loadingView: LottieAnimationView): Animator? {
        if (container.visibility != View.VISIBLE) return null
        return ObjectAnimator.ofFloat(container, View.ALPHA, container.alpha, 0f).setDuration(DURATION)
    }

    fun createFullScreenShowAnimator(view: View): Animator {
        view.visibility = View.VISIBLE
        return ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 1f).setDuration(DURATION)
    }

    fun createFullScreenHideAnimator(view: View): Animator =
        ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 0f).setDuration(DURATION)
}
