package com.bytedance.dreamina.attachplay

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * One player that AttachPlayManager attaches to a list item. A subclass, named by the item's play
 * params and made with its no-argument constructor, creates the player and its view; the manager
 * drives it through setup, the host's lifecycle and release.
 */
abstract class AttachPlayerProxy<T> {

    interface IPlayerManagerCallback {
        fun onPlayerEvent(playerProxy: AttachPlayerProxy<*>, eventType: Int, eventData: Any?)
        fun onReleasePlayerProxy(playerProxy: AttachPlayerProxy<*>)
        fun onPlayerProxyCreated(playerProxy: AttachPlayerProxy<*>)
    }

    protected var activity: Activity? = null
    protected var managerCallback: IPlayerManagerCallback? = null
    private var params: AttachPlayParams? = null
    private var player: T? = null
    private var containerView: ViewGroup? = null
    private var smallScreen = true
    private var switchingScreen = false
    private var released = false

    /** Makes the player for [params]; [getPlayerView] is then what the list shows. */
    protected abstract fun createPlayer(activity: Activity, params: AttachPlayParams): T

    abstract fun getPlayerView(): View?

    /** Frees the player; runs once, on the first release. */
    protected open fun onRelease() {}

    fun setup(activity: Activity?, callback: IPlayerManagerCallback, params: AttachPlayParams) {
        this.activity = activity
        this.managerCallback = callback
        this.params = params
        if (activity != null) {
            player = createPlayer(activity, params)
        }
        callback.onPlayerProxyCreated(this)
    }

    fun updateActivity(activity: Activity?) {
        this.activity = activity
    }

    fun getPlayParams(): AttachPlayParams? = params

    fun getPlayKey(): String? = params?.getPlayKey()

    /** The play key, or one of this proxy's own when the params carry none. */
    fun getToken(): String = getPlayKey() ?: hashCode().toString()

    fun getPlayer(): T? = player

    fun getContainerView(): ViewGroup? = containerView

    fun setContainerView(containerView: ViewGroup?) {
        this.containerView = containerView
    }

    fun isSmallScreen(): Boolean = smallScreen

    fun setSmallScreenMode(smallScreen: Boolean) {
        this.smallScreen = smallScreen
    }

    fun isSwitchingScreen(): Boolean = switchingScreen

    fun setSwitchingScreen(switchingScreen: Boolean) {
        this.switchingScreen = switchingScreen
    }

    fun isReleased(): Boolean = released

    open fun isAutoReleasable(): Boolean = true

    open fun shouldShowPlayer(): Boolean = !released

    /** Where the player view goes in its container; by default it fills it. */
    open fun computeLayoutRect(supplier: IAttachableListSupplier, rect: Rect) {
        rect.set(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    open fun onLayoutChanged() {}

    /** An event from the manager to this player. */
    open fun dispatchEvent(eventType: Int, eventData: Any?) {}

    open fun onAttach() {}
    open fun onStart() {}
    open fun onResume() {}
    open fun onPause() {}
    open fun onStop() {}
    open fun onDestroyView() {}

    fun release() {
        if (released) return
        released = true
        onRelease()
        managerCallback?.onReleasePlayerProxy(this)
    }

    open fun releaseView() {
        val view = getPlayerView() ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
