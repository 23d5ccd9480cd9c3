/*
 * Works as a single LifecycleEventObserver on the host's lifecycle, which LifeCycle attaches.
 * ON_CREATE and ON_DESTROY each step through several attach-play states in a row, and every other
 * event maps to one state. From create to destroy the observer is also registered as
 * ComponentCallbacks on the context, so it hears configuration changes and turns them into
 * portrait or landscape calls.
 */
package com.bytedance.dreamina.attachplay.lifecycle

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Turns a host's lifecycle into the attach-play states (0 attach, 1 create, 2 create view,
 * 3 activity created, 4 start, 5 resume, 6 pause, 7 stop, 8 destroy view, 9 destroy, 10 detach) and
 * reports orientation changes. The state is set before the listener hears of it.
 */
class AttachLifeCycleObserver(
    private val context: Context,
    private val listener: ILifecycleListener,
) : LifecycleEventObserver, ComponentCallbacks {

    interface ILifecycleListener {
        fun onAttach()
        fun onCreate()
        fun onCreateView()
        fun onActivityCreate()
        fun onStart()
        fun onResume()
        fun onPause()
        fun onStop()
        fun onDestroyView()
        fun onDestroy()
        fun onDetach()
        fun onOrientationPortrait()
        fun onOrientationLandscape()
    }

    /**
     * Starts at 9 (destroy), so getState returns 9 until the first ON_CREATE.
     */
    private var state = 9
    /**
     * The baseline is taken at construction, so only a later real change of orientation reaches
     * the listener.
     */
    private var orientation = context.resources.configuration.orientation

    fun getState(): Int = state

    /**
     * Sets the state first, so a listener that calls getState during its callback sees the new
     * state.
     */
    private fun move(newState: Int, callback: () -> Unit) {
        state = newState
        callback()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // Registered here and unregistered on destroy, so orientation changes are heard
                // only while the host is alive.
                context.registerComponentCallbacks(this)
                // A single ON_CREATE runs attach, create, create view and activity created in that
                // order, leaving the state at 3.
                move(0, listener::onAttach)
                move(1, listener::onCreate)
                move(2, listener::onCreateView)
                move(3, listener::onActivityCreate)
            }
            Lifecycle.Event.ON_START -> move(4, listener::onStart)
            Lifecycle.Event.ON_RESUME -> move(5, listener::onResume)
            Lifecycle.Event.ON_PAUSE -> move(6, listener::onPause)
            Lifecycle.Event.ON_STOP -> move(7, listener::onStop)
            Lifecycle.Event.ON_DESTROY -> {
                context.unregisterComponentCallbacks(this)
                // Removing the observer stops later events; after destroy the state stays at 10
                // rather than returning to 9.
                source.lifecycle.removeObserver(this)
                move(8, listener::onDestroyView)
                move(9, listener::onDestroy)
                move(10, listener::onDetach)
            }
            else -> {}
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // A configuration change that keeps the same orientation, such as a locale change,
        // produces no call.
        if (newConfig.orientation == orientation) return
        orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            listener.onOrientationLandscape()
        } else {
            listener.onOrientationPortrait()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {}
}
