/*
 * View helpers for null-or-empty string checks, finding an ancestor by id, and adding or removing
 * views with optional animations. Adding and animated removal both go through startAnimation,
 * which loads an animation resource and forwards its listener events to lambdas. Animated removal
 * calls itself again with animId 0 after the animation ends, and that second call detaches the
 * view.
 */
@file:JvmName("ExtKt")

package com.mimenix.lynx.kit.utils

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.lemon.dreamina.R

fun String?.isNotEmptyString(): Boolean {
    return !this.isNullOrEmpty()
}

/**
 * The search starts at the direct parent, so the view's own id is never matched, and it returns
 * null as soon as a parent is not a ViewGroup.
 */
fun View.findParentWithId(id: Int): ViewGroup? {
    return (parent as? ViewGroup)?.let { parent ->
        var family: ViewGroup? = parent
        while (family != null) {
            if (family.id == id) {
                return family
            }
            val p = family.parent
            family = if (p is ViewGroup) {
                p
            } else {
                return null
            }
        }
        null
    }
}

    // Any non-zero animId plays the fixed exit animation before the view is removed.
    fun View.removeViewWithAnimation(animId: Int = 0) {
        val parentView = parent
        // A view that is already detached, or whose parent is not a ViewGroup, is left alone and
        // no animation plays.
        if (parentView is ViewGroup) {
            if (animId == 0) {
                parentView.removeView(this)
            } else {
                // Removal is posted instead of done inside onAnimationEnd, so the view leaves its
                // parent after the animation callback has returned.
                startAnimation(this, R.anim.a5, onAnimationEnd = {
                    post {
                        removeViewWithAnimation()
                    }
                })
            }
        }
    }

fun addViewToContainer(view: View, container: ViewGroup, animId: Int) {
    // A view that already has a parent is skipped entirely, so a repeated call neither adds it
    // twice nor replays the animation.
    if (view.parent == null) {
        container.addView(view)
        if (animId != 0) {
            startAnimation(view, animId)
        }
    }
}

fun startAnimation(
    view: View, animId: Int,
    onAnimationStart: (Animation) -> Unit = {},
    onAnimationEnd: (Animation) -> Unit = {},
    onAnimationRepeat: (Animation) -> Unit = {}
) {
    AnimationUtils.loadAnimation(view.context, animId).also {
        it.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                onAnimationStart.invoke(animation)
            }

            override fun onAnimationEnd(animation: Animation) {
                onAnimationEnd.invoke(animation)
            }

            override fun onAnimationRepeat(animation: Animation) {
                onAnimationRepeat.invoke(animation)
            }

        })
        view.startAnimation(it)
    }
}
