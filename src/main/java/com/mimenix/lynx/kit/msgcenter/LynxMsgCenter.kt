/*
 * LynxMsgCenter routes named events between three kinds of subscriber: Lynx page holders, native
 * Kotlin lambdas and H5 callbacks. Subscriptions live in subscribeEventMap, keyed by event name.
 * sendEvent walks the subscribers for a key, and sendEventInternal delivers to each one whose tag
 * matches. When a send reaches fewer subscribers than requested, the event waits in
 * pendingSendList until addSubscriber registers a matching subscriber. Each Lynx delivery gets a
 * packet id that maps to its reply callback, and handleJsEvent consumes that mapping when the page
 * answers with the same packetID.
 */
package com.mimenix.lynx.kit.msgcenter

import android.text.TextUtils
import com.lynx.react.bridge.Callback
import com.mimenix.lynx.kit.ability.HLog
import com.mimenix.lynx.kit.bridge.LynxBridgeManager
import com.mimenix.lynx.kit.utils.UUID
import com.mimenix.lynx.kit.utils.containerId
import com.mimenix.lynx.kit.widget.ILynxKitHolder
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

object LynxMsgCenter {
    //保存Packet和callback
    private val packetInfoMap = ConcurrentHashMap<String, BaseMsgInfo>()
    //保存holder的弱引用
    private val lynxViewHolders = CopyOnWriteArrayList<WeakReference<ILynxKitHolder>>()
    //保存订阅事件
    private val subscribeEventMap =
        ConcurrentHashMap<String, CopyOnWriteArraySet<BaseMsgInfo>>() // eventName - list<BaseMsgInfo>
    //保存未发送的事件消息
    private val pendingSendList = CopyOnWriteArraySet<PendingSendEvent>()

    fun generatePacketId(): String {
        return UUID.generate()
    }

    fun addLynxViewHolder(lynxKitHolder: ILynxKitHolder) {
        lynxViewHolders.add(WeakReference(lynxKitHolder))
    }

    /**
     * Returns the first live holder whose lynxView has the given containerId, or null if none
     * matches.
     */
    fun findLynxKitHolder(containerID: String): ILynxKitHolder? {
        lynxViewHolders.forEach { element ->
            //找到对应的 Container
            val target = element.get()?.lynxView?.containerId
            if (target == containerID) {
                return element.get()
            }
        }
        return null
    }

    /**
     * Removes only the first matching holder reference, then strips that container's Lynx
     * subscriptions from every event and drops event names left with no subscribers.
     */
    fun removeLynxViewHolder(containerID: String) {
        for (reference in lynxViewHolders) {
            val holder = reference.get()?.lynxView?.containerId
            if (holder == containerID) {
                lynxViewHolders.remove(reference)
                break
            }
        }

        subscribeEventMap.forEach { entry ->
            val eventName = entry.key
            val subscribers = entry.value
            // CopyOnWriteArraySet iterators walk a snapshot, so calling subscribers.remove inside
            // this loop does not disturb the iteration.
            val iterator = subscribers.iterator()
            while (iterator.hasNext()) {
                val baseMsgInfo = iterator.next()
                if (baseMsgInfo is LynxMsgInfo) {
                    val reference = baseMsgInfo.holderReference
                    val targetID = reference?.get()?.lynxView?.containerId
                    if (targetID == containerID) {
                        subscribers.remove(baseMsgInfo)
                    }
                }
            }
            if (subscribers.isNullOrEmpty()) {
                subscribeEventMap.remove(eventName)
            } else {
                subscribeEventMap[eventName] = subscribers
            }
        }
    }

    /**
     * Offers each pending event with this name to the new subscriber only. For example, a send
     * with count 3 that reached 1 subscriber stays with remainingCount 2, and it is removed after
     * two later matching subscribers receive it. A tag mismatch makes sendEventInternal return
     * false, so the event stays pending.
     */
    private fun handlePendingEvent(eventName: String, msgInfo: BaseMsgInfo) {
        pendingSendList.iterator().forEach { event ->
            if (eventName == event.eventName) {
                HLog.info("LynxMsgCenter", "handlePendingEvent->resend event: $eventName")
                val isSuccessSend =
                    sendEventInternal(msgInfo, event.eventName, event.tag, event.data, event.callback)
                if (isSuccessSend) {
                    event.remainingCount--
                    if (event.remainingCount <= 0) {
                        pendingSendList.remove(event)
                    }
                }
            }
        }
    }

    /**
     * Gets or creates the event's set and stores the subscriber, then immediately replays any
     * pending events of that name to it.
     */
    fun addSubscriber(eventName: String, msgInfo: BaseMsgInfo) {
        var list: CopyOnWriteArraySet<BaseMsgInfo>? = subscribeEventMap[eventName]
        if (list == null) {
            list = CopyOnWriteArraySet()
        }
        list.add(msgInfo)
        subscribeEventMap[eventName] = list
        handlePendingEvent(eventName, msgInfo)
    }

    /**
     * Wraps data for H5 receivers with a fixed code of 1 and the event name.
     */
    private fun buildH5Response(eventName: String, data: JSONObject?): JSONObject {
        val resp = JSONObject()
        resp.put("code", 1)
        resp.put("eventName", eventName)
        resp.put("data", data)
        return resp
    }

    /**
     * Handles three cases in order: a "lynx.register" call, a reply identified by a non-empty
     * packetID, and otherwise a new event carrying the whole jsParams as data.
     */
    fun handleJsEvent(containerID: String, jsParams: JSONObject, callback: Callback) {
        HLog.info("LynxMsgCenter", "handleJsEvent-> receive js event: $jsParams")

        val eventName = jsParams.optString("eventName")
        val jsTag = jsParams.optString("tag")

        //订阅事件
        if ("lynx.register" == eventName) {
            // Every name in data.events is subscribed with a LynxMsgInfo that wraps this
            // container's holder and the call's tag. If no holder is found, the weak reference
            // wraps null.
            val lynxKitHolder = findLynxKitHolder(containerID)
            val registerData = jsParams.optJSONObject("data")
            val events = registerData.optJSONArray("events")
            val eventNames = mutableListOf<String>()
            for (i in 0 until events.length()) {
                eventNames.add(events.get(i) as String)
            }
            for (index in 0 until eventNames.size) {
                HLog.info("LynxMsgCenter", "handleJsEvent from lynx register, eventName = ${eventNames[index]}, tag = $jsTag")
                addSubscriber(eventNames[index], LynxMsgInfo(WeakReference(lynxKitHolder), jsTag))
            }
            LynxBridgeManager.callbackSuccess(callback)
            return
        }

        val packetId = jsParams.optString("packetID")

        // Unknown ids and non-Lynx entries are ignored. After the callback runs, both the map
        // entry and the stored callback are removed, so a second reply with the same id does
        // nothing.
        if (!TextUtils.isEmpty(packetId)) {
            //packetId不为空，表示是页面对事件的回复
            val info = packetInfoMap[packetId] as? LynxMsgInfo ?: return
            val pCallback = info.callbacks[packetId]
            pCallback?.invoke(jsParams)
            packetInfoMap.remove(packetId)
            info.callbacks.remove(packetId)
            return
        }

        //发送事件
        sendEvent(eventName, jsTag, jsParams) {
            // The subscriber's reply is parsed from its string form so the bridge callback gets a
            // JSONObject; a null or empty reply gives callbackSuccess a null response.
            var resp: JSONObject? = null
            if (it != null) {
                val str = it.toString()
                if (!TextUtils.isEmpty(str)) {
                    resp = JSONObject(str)
                }
            }
            LynxBridgeManager.callbackSuccess(callback, resp)
        }
    }

    fun subscribeNative(
        eventKey: String,
        tag: String?,
        callback: (
            eventName: String,
            data: JSONObject?,
            callback: (Any?) -> Unit
        ) -> Unit
    ) {
        // Delivery later requires this tag to equal the sender's tag exactly.
        addSubscriber(eventKey, NativeMsgInfo(callback, tag))
    }

    fun unsubscribeNative(
        eventKey: String,
        callback: (
            eventName: String,
            data: JSONObject?,
            callback: (Any?) -> Unit
        ) -> Unit
    ) {
        // Matches by identity (===), so the caller must pass the same lambda instance it gave to
        // subscribeNative. Only the last matching entry is removed, and an emptied set stays in
        // the map.
        val msgInfos = subscribeEventMap[eventKey]
        if (msgInfos != null) {
            var targetInfo: NativeMsgInfo? = null
            for (info in msgInfos) {
                if (info is NativeMsgInfo) {
                    if (info.msgCallback === callback) {
                        targetInfo = info
                    }
                }
            }
            if (targetInfo != null) {
                msgInfos.remove(targetInfo)
            }
        }
    }

    /**
     * Drops every subscription but leaves pendingSendList and packetInfoMap untouched.
     */
    fun clearSubscribeEvents() {
        subscribeEventMap.clear()
    }

    fun handleH5Event(jsParams: JSONObject, msgCallback: (message: Any?) -> Unit) {
        HLog.info("LynxMsgCenter", "handleH5Event-> receive h5 $jsParams")
        val eventName = jsParams.optString("eventName")
        val data = jsParams.optJSONObject("data")
        //订阅H5事件
        if ("h5.register" == eventName) {
            val events = data.optJSONArray("events")
            val eventNames = mutableListOf<String>()
            for (i in 0 until events.length()) {
                eventNames.add(events.get(i) as String)
            }
            for (index in 0 until eventNames.size) {
                HLog.info("LynxMsgCenter", "handleH5Event from h5 register, eventName = ${eventNames[index]}")
                addSubscriber(eventNames[index], H5MsgInfo(msgCallback, ""))
            }
        } else {
            //给订阅H5的事件发消息
            sendEvent(eventName, "", data) {

            }
        }
    }

    fun removeH5Callback(callback: (message: Any?) -> Unit) {
        // Collects every H5 entry equal to the callback across all events first, then removes
        // those entries from each set; emptied sets stay in the map.
        val h5MsgInfoList = mutableListOf<H5MsgInfo>()
        subscribeEventMap.forEach { entry ->
            entry.value.forEach { info ->
                if (info is H5MsgInfo) {
                    if (info.msgCallback == callback) {
                        h5MsgInfoList.add(info)
                    }
                }
            }
        }
        subscribeEventMap.values.forEach { msgInfoList ->
            msgInfoList.removeAll(h5MsgInfoList)
        }
    }

    /**
     *
     * @param eventKey String
     * @param tag String
     * @param data JSONObject?
     * @param count Int
     * @param callback Function1<Any?, Unit>
     * @return Boolean 是否存在订阅者
     */
    fun sendEvent(
        eventKey: String,
        tag: String,
        data: JSONObject?,
        count: Int = 1,
        callback: (message: Any?) -> Unit
    ): Boolean {
        // Returns true whenever the key has subscribers, even if no tag matched and nothing was
        // delivered.
        HLog.info("LynxMsgCenter", "sendEvent, eventKey: $eventKey")

        if (TextUtils.isEmpty(eventKey)) {
            HLog.warn("LynxMsgCenter", "sendEvent eventKey empty")
            return false
        }
        val msgInfos = subscribeEventMap[eventKey]
        if (msgInfos.isNullOrEmpty()) {
            HLog.warn("LynxMsgCenter", "sendEvent eventKey[$eventKey]: no method registered")
            return false
        }

        // Counts successful deliveries, which are compared with count below.
        var sendMsgTime = 0
        //避免重复多余发送
        val holderList = mutableListOf<Long>()
        msgInfos.forEach { msgInfo ->
            if (msgInfo is LynxMsgInfo) {
                val reference = msgInfo.holderReference
                val holder = reference?.get() ?: return@forEach
                val hashCode = holder.hashCode().toLong()
                if (holderList.contains(hashCode)) {
                    return@forEach
                }
                holderList.add(hashCode)
            }
            if (sendEventInternal(msgInfo, eventKey, tag, data, callback)) {
                sendMsgTime++
            }
        }

        //没有全部发送，添加到待发送列表
        if (sendMsgTime < count) {
            val pendingEvent = PendingSendEvent(eventKey, tag, data, callback)
            pendingEvent.remainingCount = count - sendMsgTime
            pendingSendList.add(pendingEvent)
        }

        return true
    }

    /**
     *
     * @param msgInfo BaseMsgInfo
     * @param eventName String
     * @param tag String
     * @param data JSONObject?
     * @param msgCallback Function1<Any?, Unit>
     * @return Boolean 是否发送成功
     */
    private fun sendEventInternal(
        msgInfo: BaseMsgInfo,
        eventName: String,
        tag: String,
        data: JSONObject?,
        msgCallback: (message: Any?) -> Unit
    ): Boolean {
        // Requires an exact tag match; for any mismatch this returns false and nothing is sent.
        if (msgInfo.tag != tag) {
            return false
        }
        when(msgInfo) {
            is NativeMsgInfo -> {
                HLog.info("LynxMsgCenter", "sendEventInternal, native send event, params = $data")
                msgInfo.msgCallback(eventName, data, msgCallback)
                return true
            }
            is LynxMsgInfo -> {
                // Copies data so the keys added next do not change the caller's object.
                val payload = if (data != null) JSONObject(data.toString()) else JSONObject()
                val packetId = generatePacketId()
                payload.put("eventName", eventName)
                payload.put("packetID", packetId)
                payload.put("needResponse", true)
                val params: JSONObject = LynxBridgeManager.wrapSuccessResponse(payload)
                // The callback is stored under the packet id before the notification is sent, so
                // the reply path in handleJsEvent can find it by packetID.
                msgInfo.callbacks[packetId] = msgCallback
                packetInfoMap[packetId] = msgInfo
                val holder = msgInfo.holderReference?.get()
                holder?.sendNotification("lv.notification", params)
                HLog.info("LynxMsgCenter", "sendEventInternal, lynx send event, params = $params")
                return true
            }
            is H5MsgInfo -> {
                // H5 receivers get null when data is null; msgCallback is not used for them.
                val h5Response = if (data != null) buildH5Response(eventName, data) else null
                msgInfo.msgCallback(h5Response)
                HLog.info("LynxMsgCenter", "sendEventInternal, H5 send event, params = $h5Response")
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * A plain class, so the pending set tells events apart by identity and two identical sends
     * stay separate entries; sendEvent sets remainingCount after construction.
     */
    class PendingSendEvent(
        val eventName: String,
        val tag: String,
        val data: JSONObject?,
        val callback: (message: Any?) -> Unit
    ) {
        var remainingCount: Int = 0
    }
}
