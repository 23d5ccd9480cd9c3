// Stand-in for the long-connection (frontier) SDK behind WebSocketApi: there is no push server
// here, so no message ever arrives; each listener is told at once that the connection is up, and
// the callers fall back to polling the API, which the app-server stand-in serves.
package com.bytedance.dreamina.ws

import java.util.concurrent.CopyOnWriteArrayList

class WebSocketApiImpl : WebSocketApi {
    private val listeners = CopyOnWriteArrayList<WebSocketListener>()

    override fun registerListener(listener: WebSocketListener) {
        listeners.add(listener)
        listener.onReceiveConnectEvent()
    }

    override fun unregisterListener(listener: WebSocketListener) {
        listeners.remove(listener)
    }
}
