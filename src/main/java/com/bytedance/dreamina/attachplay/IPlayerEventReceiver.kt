package com.bytedance.dreamina.attachplay

/** Play state an item offers to the receivers of its player's events. */
interface IPlayStateCallback

/** Receives the events of one player; made from the play params' event handler class. */
interface IPlayerEventReceiver<out T> {
    fun onEvent(callback: @UnsafeVariance T?, event: Int, params: Any?)

    /** A keep-alive receiver outlives the release of its player. */
    fun isKeepAlive(): Boolean = false

    fun release() {}
}
