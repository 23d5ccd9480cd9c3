package com.bytedance.dreamina.ws

/**
 * The app's long connection to the server. Listeners get every pushed message; the connect event
 * tells them the connection is up, after which they may also poll.
 */
interface WebSocketApi {
    fun registerListener(listener: WebSocketListener)

    fun unregisterListener(listener: WebSocketListener)
}

abstract class WebSocketListener {
    open fun processMessages(data: Any) {}

    open fun onReceiveConnectEvent() {}
}
