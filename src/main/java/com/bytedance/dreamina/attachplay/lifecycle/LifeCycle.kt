package com.bytedance.dreamina.attachplay.lifecycle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Binds attach-play lifecycle listeners to an activity or a fragment; events already past are replayed. */
object LifeCycle {

    fun observeActivity(activity: FragmentActivity, listener: AttachLifeCycleObserver.ILifecycleListener): AttachLifeCycleObserver =
        AttachLifeCycleObserver(activity, listener).also { activity.lifecycle.addObserver(it) }

    fun observeFragment(fragment: Fragment, listener: AttachLifeCycleObserver.ILifecycleListener): AttachLifeCycleObserver =
        AttachLifeCycleObserver(fragment.requireContext(), listener).also { fragment.lifecycle.addObserver(it) }
}
