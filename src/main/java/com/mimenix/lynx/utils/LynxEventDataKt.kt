/*
 * Wraps message-center native subscriptions in cold flows: collecting registers a callback that
 * turns matching events into LynxEventData, and cancelling the collector removes that same
 * callback. One function listens for a single event name; the other listens for a list of names
 * that share one callback.
 */
package com.mimenix.lynx.utils

import com.bytedance.dreamina.utils.log.BLog
import com.mimenix.lynx.kit.msgcenter.LynxMsgCenter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.json.JSONObject

// The tag is only used for logging; subscriptions are registered with an empty tag.
fun lynxEventFlow(event: String, tag: String): Flow<LynxEventData> = callbackFlow {
    val callback: (String, JSONObject?, (Any?) -> Unit) -> Unit = { eventName, json, _ ->
        if (eventName == event) {
            val eventData = LynxEventData.fromJson(json, eventName)
            // trySend never suspends the caller; when the buffer is full or the flow is closed,
            // the event is dropped.
            trySend(eventData)
        }
    }
    BLog.info("LynxEventFlow", "[nativeSubscribeEvent] event:$event, tag:$tag")
    LynxMsgCenter.subscribeNative(event, "", callback)
    awaitClose {
        BLog.info("LynxEventFlow", "[nativeUnSubscribeEvent] event:$event, tag:$tag")
        // The same lambda instance passed at subscribe time identifies the registration to remove.
        LynxMsgCenter.unsubscribeNative(event, callback)
    }
}

fun multiLynxEventFlow(
    events: List<String>,
    tag: String
) = callbackFlow<LynxEventData> {
    // One callback serves every name in the list, so it filters by membership.
    val callback: (String, JSONObject?, (Any?) -> Unit) -> Unit = { eventName, json, _ ->
        if (events.contains(eventName)) {
            val eventData = LynxEventData.fromJson(json, eventName)
            trySend(eventData)
        }
    }
    events.forEach {
        BLog.info("MultiLynxEventFlow", "[nativeSubscribeEvent] event:$it, tag:$tag")
        LynxMsgCenter.subscribeNative(it, "", callback)
    }
    awaitClose {
        events.forEach {
            BLog.info("MultiLynxEventFlow", "[nativeUnSubscribeEvent] event:$it, tag:$tag")
            LynxMsgCenter.unsubscribeNative(it, callback)
        }
    }
}
