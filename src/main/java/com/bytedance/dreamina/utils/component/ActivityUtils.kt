package com.bytedance.dreamina.utils.component

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

object ActivityUtils {
    /** Whether the screen is in front; one without a lifecycle counts as in front. */
    @JvmStatic
    fun isResumed(activity: Activity): Boolean =
        (activity as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: true
}
