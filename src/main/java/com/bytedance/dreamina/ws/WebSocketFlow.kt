package com.bytedance.dreamina.ws

import com.bytedance.android.broker.Broker
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** One message that the long connection pushed on a channel. */
class WsChannelMsg(
    val channelName: String?,
    val channelType: Int?,
    val payload: ByteArray?,
)

/**
 * The messages pushed on one channel of the app's long connection, as they arrive; the listener
 * is registered while the flow is collected.
 */
fun webSocketFlow(channelName: String?, channelType: Int?): Flow<Result<WsChannelMsg>> = callbackFlow {
    val api = Broker.get().with(WebSocketApi::class.java).get() as WebSocketApi
    val listener = object : WebSocketListener() {
        override fun processMessages(data: Any) {
            if (data is WsChannelMsg && data.channelName == channelName && data.channelType == channelType) {
                trySend(Result.success(data))
            }
        }
    }
    api.registerListener(listener)
    awaitClose { api.unregisterListener(listener) }
}
