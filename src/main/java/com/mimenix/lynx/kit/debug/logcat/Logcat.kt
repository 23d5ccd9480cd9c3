/*
 * Collects debug log events for Lynx containers and exposes them as LiveData lists for log
 * viewers. Network callbacks, Lynx events, JSB calls, client hooks and Gecko updates all become
 * LogcatEvent objects through onEvent. onEvent hands each event to onEventStatic on the UI thread,
 * which adds it to either a per-container or a global list. attach must run for a container before
 * its events are kept, and detach drops that container's lists. Most methods first check the
 * static changeQuickRedirect: when PatchProxy.proxy reports the call as supported, its result is
 * used instead of the method body.
 */
package com.mimenix.lynx.kit.debug.logcat

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.geckox.statistic.UpdateListeners
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.LynxView
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.debug.InspectService
import com.mimenix.lynx.kit.debug.LynxCardEnv
import com.mimenix.lynx.kit.debug.logcat.se.SELogcat
import com.mimenix.lynx.kit.debug.util.FilterConfig
import com.mimenix.lynx.kit.debug.util.FilterDataSource
import com.mimenix.lynx.kit.debug.widget.IFilter
import com.mimenix.lynx.kit.debug.widget.MultiLiveDataSource
import com.mimenix.lynx.kit.debug.widget.removeMatching
import com.mimenix.lynx.kit.msgcenter.LynxMsgCenter
import com.mimenix.lynx.kit.utils.JsonConvertHelper
import com.mimenix.lynx.kit.utils.containerId
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Also serves as the FilterConfig for eventFilter, supplying per-type default filters and their
 * JSON string form.
 */
class Logcat : FilterConfig<LogcatEventType> {

    /**
     * Optional split-view logger; when set, it gets every event passed to onEvent, is asked first
     * in toggleLogcat, and is told about container attach and detach.
     */
    var seLogcat: SELogcat? = null

    /**
     * Lists for event types whose global flag is set, shared by all containers and keyed by event
     * type.
     */
    private var globalEventLog =
        MultiLiveDataSource<LogcatEventType, List<LogcatEvent>> { MutableLiveData() }

    /**
     * Per-container lists keyed by containerID, created in attach and removed in detach. The
     * concurrent map lets callers' threads and the UI-thread onEventStatic read and write it
     * together.
     */
    private var eventLog = ConcurrentHashMap<String, MultiLiveDataSource<LogcatEventType, List<LogcatEvent>>>()

    /**
     * One card environment LiveData per attached container, changed only through
     * updateLynxCardEnv.
     */
    val cardEnv = MultiLiveDataSource<String, LynxCardEnv>()

    /**
     * Filter LiveData per event type, built from this object's defaultFilters, listToString and
     * stringToList.
     */
    val eventFilter = FilterDataSource(this)

    /**
     * Latest Gecko version per channel name, written by notifyGeckoUpdateStatic.
     */
    val geckoListener = MultiLiveDataSource<String, Long> { MutableLiveData() }

    // lynxView containerId list
    val lynxViewStack = MutableLiveData<List<String>>(emptyList<String>())

    /**
     * The floating viewer is created lazily on first use, so it costs nothing when seLogcat
     * handles every toggle.
     */
    private fun getFloatingLogViewer(): FloatingLogViewer {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 10049)
            if (proxy.isSupported) {
                return proxy.result as FloatingLogViewer
            }
        }
        return floatingLogViewerDelegate.value
    }

    private val floatingLogViewerDelegate = lazy { FloatingLogViewer(YxLynxModule.ctx.context) }

    /**
     * Holds the activity through a WeakReference, so this long-lived object does not keep a
     * destroyed activity alive.
     */
    val currentActivity = MutableLiveData<WeakReference<Activity>>(null)

    /**
     * Returns the most recently attached container still present, or null if none is attached;
     * network events are assigned to it.
     */
    fun topLynxView(): String? {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 10059)
            if (proxy.isSupported) {
                return proxy.result as String?
            }
        }
        return lynxViewStack.value?.lastOrNull()
    }

    init {
        // Registers for Gecko update notifications as soon as a Logcat is built.
        UpdateListeners.add(LogcatGeckoListener())

        // Network 事件
        YxLynxModule.inspectService?.setOnNetworkCallback(object : InspectService.OnNetworkCallback<NetworkLogEvent> {
            // Returns null without logging when no container is attached, so a request made with
            // no open container is not recorded.
            override fun onStart(
                reportKey: String,
                url: String,
                method: String
            ): NetworkLogEvent? {
                val topLynxView = topLynxView() ?: return null
                val event = NetworkLogEvent(
                    containerID = topLynxView,
                    reportKey = reportKey,
                    url = url,
                    requestMethod = method,
                    startTime = System.currentTimeMillis()
                )
                // The same event object is returned to the inspect service and comes back as
                // callbackData in onFinish.
                onEvent(event)
                return event
            }

            // Records the completed request as a copy of the start event carrying the result,
            // response and finish time.
            override fun onFinish(
                callbackData: NetworkLogEvent,
                isSuccess: Boolean,
                response: JSONObject
            ) {
                YxLynxModule.ctx.threadConfig.runOnUi {
                    val logEvent = callbackData.copy(
                        isSuccess = isSuccess,
                        responseJson = response,
                        finishTime = System.currentTimeMillis()
                    )
                    // Calls onEventStatic directly rather than onEvent, so seLogcat gets the start
                    // event but not this finished copy.
                    onEventStatic(logEvent, this@Logcat)
                }
            }
        })
        // Lynx 事件
        YxLynxModule.inspectService?.setOnLynxEventListener { view, event, params ->
            handleLynxViewEvent(this, view, event, params)
        }

        // 记录当前 Activity
        (YxLynxModule.ctx.context as? Application)?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityResumed(activity: Activity) {
                // postValue lets observers of currentActivity see the last resumed activity,
                // delivered later on the main thread.
                currentActivity.postValue(WeakReference(activity))
            }

        })
    }
    /**
     * Entry point for every event source in this class. Work that touches LiveData is posted to
     * the UI thread, while seLogcat is notified at once on the calling thread.
     */
    fun onEvent(event: LogcatEvent) {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect == null || !PatchProxy.proxy(
                arrayOf(event),
                this,
                changeQuickRedirect,
                false,
                10045
            ).isSupported
        ) {
            // 主线程才能抛事件过去其他地方修改liveData
            YxLynxModule.ctx.threadConfig.runOnUi { onEventStatic(event, this) }
            seLogcat?.onLogcatEvent(event)
        }
    }

    /**
     * Wraps a JSB callback so the call's result is logged as a copy of the original JsbLogEvent.
     */
    inner class LogcatWrapperCallback(
        private var event: JsbLogEvent,
        private var callback: Callback
    ) : Callback {
        override fun invoke(vararg args: Any?) {
            val changeQuickRedirect = Logcat.changeQuickRedirect
            if (changeQuickRedirect == null || !PatchProxy.proxy(
                    arrayOf<Any?>(args),
                    this,
                    changeQuickRedirect,
                    false,
                    10018
                ).isSupported
            ) {
                // The original callback runs first, so logging cannot delay or change what the
                // caller receives.
                callback.invoke(*args)
                val logcat = this@Logcat
                val event = event
                // Success is true only when the second argument is the Boolean true. For example,
                // invoke(map, true) gives successful = true, while invoke(map) or invoke(map,
                // "ok") gives false.
                val isSuccess = args.getOrNull(1) as? Boolean == true
                val callbackTime = System.currentTimeMillis()
                // callbackData is the first argument converted to JSON when it is a ReadableMap,
                // otherwise null.
                val callbackData =
                    ((args.getOrNull(0) as? ReadableMap)?.let { readableMap ->
                        JsonConvertHelper.readableMapToJsonObject(readableMap)
                    })
                val copy = event.copy(
                    successful = isSuccess,
                    callbackTime = callbackTime,
                    callbackData = callbackData
                )
                logcat.onEvent(copy)
            }
        }
    }

    /**
     * 切换 Logcat 展示，优先交给 SELogcat 处理，未处理时使用全局悬浮窗
     * @param containerID 容器ID
     * @return 是否处理成功
     */
    fun toggleLogcat(containerID: String): Boolean {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                arrayOf(
                    containerID
                ), this, changeQuickRedirect, false, 10066
            )
            if (proxy.isSupported) {
                return proxy.result as Boolean
            }
        }
        // Short-circuit: the floating viewer is bound only when seLogcat is null or its
        // toggleSplit returns false.
        return seLogcat?.toggleSplit(containerID) == true || getFloatingLogViewer().bind(containerID)
    }

    /**
     * Registers a container for logging: it adds a client hook and creates fresh event and
     * card-env LiveData, pushes the id onto lynxViewStack and prepares seLogcat. Does nothing if
     * no LynxView is found for the id. Calling it again for the same id replaces that container's
     * event lists with empty ones.
     */
    fun attach(containerID: String) {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect == null || !PatchProxy.proxy(
                arrayOf(
                    containerID
                ), this, changeQuickRedirect, false, 10054
            ).isSupported
        ) {
            val lynxView =
                LynxMsgCenter.findLynxKitHolder(containerID)?.lynxView ?: return
            lynxView.addLynxViewClient(LogcatLynxViewClient(containerID))
            eventLog[containerID] =
                MultiLiveDataSource { MutableLiveData() }
            cardEnv.putLiveData(containerID, MutableLiveData())
            YxLynxModule.ctx.threadConfig.runOnUi {
                // lynxViewStack starts as an empty list, so its value is non-null and the id is
                // appended on the UI thread.
                lynxViewStack.value?.plus(containerID)?.let { lynxViewStack.value = it }
            }
            seLogcat?.ensureContainer(containerID)
        }
    }

    /**
     * Undoes attach. After this, events for the container are dropped by onEventStatic and its
     * card env can no longer be updated.
     */
    fun detach(containerID: String) {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect == null || !PatchProxy.proxy(
                arrayOf(
                    containerID
                ), this, changeQuickRedirect, false, 10063
            ).isSupported
        ) {
            eventLog.remove(containerID)
            cardEnv.removeLiveData(containerID)
            YxLynxModule.ctx.threadConfig.runOnUi {
                // List.minus removes only the first occurrence, so an id attached twice stays on
                // the stack once.
                lynxViewStack.value?.minus(containerID)?.let { lynxViewStack.value = it }
            }
            seLogcat?.clearContainerLogs(containerID)
        }
    }

    /**
     * Used as the starting filter list per type. CLIENT hides the named client callbacks by key,
     * NETWORK and GECKO use AllFilter, and other types start unfiltered.
     */
    override fun defaultFilters(type: LogcatEventType): List<IFilter> {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 10062)
            if (proxy.isSupported) {
                return proxy.result as List<IFilter>
            }
        }
        return when (type) {
            LogcatEventType.CLIENT -> listOf(
                CommonFilter("onCallJSBFinished"),
                CommonFilter("onJSBInvoked"),
                CommonFilter("onModuleMethodInvoked"),
                CommonFilter("onCallJSBFinished"),
                CommonFilter("onUpdateDataWithoutChange"),
                CommonFilter("onLynxEvent"),
                CommonFilter("onPageUpdate")
            )

            LogcatEventType.NETWORK -> listOf(AllFilter)
            LogcatEventType.GECKO -> listOf(AllFilter)
            else -> listOf()
        }
    }

    /**
     * Serializes filters as a JSON array of objects tagged with an index that stringToList maps
     * back to a type. For example, CommonFilter("onLynxEvent") becomes
     * {"index":0,"key":"onLynxEvent"}. Filters that are not EventFilter instances are left out.
     */
    override fun listToString(list: List<IFilter>): String {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(arrayOf(
                list
            ), this, changeQuickRedirect, false, 10057)
            if (proxy.isSupported) {
                return proxy.result as String
            }
        }
        val jsonArray = JSONArray()
        list.filterIsInstance<EventFilter>().forEach {
            val jsonObject = when (it) {
                is CommonFilter -> JSONObject().put("index", 0).put("key", it.key)
                is NetworkMethodFilter -> JSONObject().put("index", 1).put("method", it.getMethod())
                is ResultFilter -> JSONObject().put("index", 2).put("success", it.getSuccess())
                is NetworkHostFilter -> JSONObject().put("index", 3).put("host", it.getHost())
                is AllFilter -> JSONObject().put("index", 4)
            }
            jsonArray.put(jsonObject)
        }
        return jsonArray.toString()
    }

    /**
     * Inverse of listToString. Entries that are not objects, or whose index is not 0 to 4, are
     * skipped. For example, [{"index":1,"method":"GET"},{"index":9}] yields one
     * NetworkMethodFilter.
     */
    override fun stringToList(str: String): List<IFilter> {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect != null) {
            val proxy =
                PatchProxy.proxy(arrayOf(str), this, changeQuickRedirect, false, 10046)
            if (proxy.isSupported) {
                return proxy.result as  List<IFilter>
            }
        }
        // 解析失败时保留已解析出的过滤器
        val output = mutableListOf<IFilter>()
        kotlin.runCatching {
            val array = JSONArray(str)
            val count = array.length()
            for (idx in 0 until count) {
                val record = array.optJSONObject(idx) ?: continue
                // A missing index reads as 0 and so becomes a CommonFilter.
                val index = record.optInt("index")
                val thisFilter = when (index) {
                    0 -> CommonFilter(key = record.optString("key"))
                    1 -> NetworkMethodFilter(method = record.optString("method"))
                    // A ResultFilter with no success key gets success = null, keeping it distinct
                    // from an explicit false.
                    2 -> if (record.has("success"))
                        ResultFilter(success = record.optBoolean("success")) else
                        ResultFilter(success = null)
                    3 -> NetworkHostFilter(host = record.optString("host"))
                    4 -> AllFilter
                    else -> continue
                }
                output += thisFilter
            }
        }
        return output
    }

    /**
     * Picks the list for a type. Global types come from globalEventLog whatever the containerID
     * is, while other types come from that container's entry and are null when it is not attached.
     */
    private fun getLogLiveData(
        containerID: String,
        type: LogcatEventType
    ): MutableLiveData<List<LogcatEvent>>? {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                arrayOf(
                    containerID,
                    type
                ), this, changeQuickRedirect, false, 10052
            )
            if (proxy.isSupported) {
                return proxy.result as MutableLiveData<List<LogcatEvent>>?
            }
        }
        return if (type.global) {
            globalEventLog
        } else {
            eventLog[containerID]
        }?.getLiveData(type)
    }

    /**
     * Clearing is posted to the UI thread, as LiveData setValue requires.
     */
    fun clearLogcatEventList(containerID: String, type: LogcatEventType) {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect == null || !PatchProxy.proxy(
                arrayOf(
                    containerID,
                    type
                ), this, changeQuickRedirect, false, 10068
            ).isSupported
        ) {
            YxLynxModule.ctx.threadConfig.runOnUi { clearLogcatEventListStatic(this, containerID, type) }
        }
    }

    /**
     * Gecko events carry no container, so where they are stored depends on how onEventStatic
     * classifies GeckoLogEvent.
     */
    fun onGeckoEvent(event: String, obj: JSONObject?) {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect == null || !PatchProxy.proxy(
                arrayOf(
                    event, obj
                ), this, changeQuickRedirect, false, 10070
            ).isSupported
        ) {
            val geckoEvent =
                GeckoLogEvent(name = event, jsonData = obj)
            onEvent(geckoEvent)
        }
    }

    /**
     * Calls with a null channel or version are ignored; otherwise the version is published for
     * that channel on the UI thread.
     */
    fun onGeckoUpdate(channel: String?, version: Long?) {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect == null || !PatchProxy.proxy(
                arrayOf(
                    channel,
                    version
                ), this, changeQuickRedirect, false, 10051
            ).isSupported
        ) {
            if (channel == null || version == null) {
                return
            }
            YxLynxModule.ctx.threadConfig.runOnUi { notifyGeckoUpdateStatic(this, channel, version) }
        }
    }

    /**
     * Applies function to the current filter list for the type inside eventFilter, which viewers
     * with enableFilter see through the merged LiveData.
     */
    fun updateLogcatEventFilter(type: LogcatEventType, function: (List<IFilter>) -> List<IFilter>) {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect == null || !PatchProxy.proxy(
                arrayOf(
                    type,
                    function
                ), this, changeQuickRedirect, false, 10053
            ).isSupported
        ) {
            eventFilter.updateFilter(type, function)
        }
    }

    /**
     * function gets the current env, or a default LynxCardEnv if none is set yet, and its result
     * becomes the new value.
     */
    fun updateLynxCardEnv(containerID: String, function: (LynxCardEnv) -> LynxCardEnv) {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect == null || !PatchProxy.proxy(
                arrayOf(
                    containerID,
                    function
                ), this, changeQuickRedirect, false, 10064
            ).isSupported
        ) {
            // 主线程才能抛事件过去其他地方修改liveData
            YxLynxModule.ctx.threadConfig.runOnUi { updateLynxCardEnvStatic(this, containerID, function) }
        }
    }

    /**
     * Without enableFilter, returns the stored list itself. With it, returns a new
     * MediatorLiveData each call that holds the stored list with the current filters applied.
     * Returns null when the list does not exist, for example for a non-global type on a container
     * that is not attached.
     */
    fun getLogcatEventListLiveData(
        containerID: String,
        type: LogcatEventType,
        enableFilter: Boolean = false
    ): LiveData<List<LogcatEvent>>? {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                arrayOf(
                    containerID,
                    type,
                    java.lang.Byte.valueOf(if (enableFilter) 1 else 0)
                ), this, changeQuickRedirect, false, 10065
            )
            if (proxy.isSupported) {
                return proxy.result as LiveData<List<LogcatEvent>>?
            }
        }
        // When no filter LiveData exists for the type, the unfiltered list is returned even if
        // enableFilter is true.
        val source = getLogLiveData(containerID, type) ?: return null
        // 如果不过滤则返回原始数据源
        if (!enableFilter) {
            return source
        }

        // 获取对应filter
        val filter = eventFilter.getFilterLiveData(type) ?: return source

        // 定义合并修改返回 List 调用黑名单过滤器
        val mergeValue: (List<LogcatEvent>?, List<IFilter>?) -> List<LogcatEvent> =
            { left, right ->
                if (left == null) {
                    listOf()
                } else {
                    // removeMatching drops events that match the filters; a null filter list
                    // leaves the events unchanged.
                    right?.removeMatching(left) ?: left
                }
            }

        // 创建合并数据源
        return MediatorLiveData<List<LogcatEvent>>().also { merger ->
            merger.addSource(source) { left ->
                merger.value = mergeValue(left, filter.value)
            }
            // Either a new event list or a filter change recomputes the merged value, so the
            // viewer updates in both cases.
            merger.addSource(filter) { right ->
                merger.value = mergeValue(source.value, right)
            }
            // Seeds the merged value right away, so it is set even before either source emits.
            merger.value = mergeValue(source.value, filter.value)
        }
    }

    /**
     * Turns a raw Lynx event into a MessageLogEvent; the payload is the first array element when
     * it is a JSONObject or JavaOnlyMap, else null.
     */
    private fun onLynxEventInternal(containerId: String, name: String, array: JavaOnlyArray, ) {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect == null || !PatchProxy.proxy(
                arrayOf(
                    containerId,
                    name,
                    array
                ), this, changeQuickRedirect, false, 10060
            ).isSupported
        ) {
            val json = when (val content = array.getOrNull(0)) {
                is JSONObject -> content
                is JavaOnlyMap -> JsonConvertHelper.readableMapToJsonObject(content)
                else -> null
            }
            // For "notification", the name comes from data.eventName and only the nested data.data
            // object is kept. If json or data is missing, the name becomes the text "null".
            val event = if (name == "notification") {
                val dataObj = json?.optJSONObject("data")
                MessageLogEvent(
                    containerID = containerId,
                    name = dataObj?.optString("eventName").toString(),
                    jsonData = dataObj?.optJSONObject("data"),
                    tag = MessageLogEvent.Tag.NOTIFICATION
                )
            } else if (name == "lv.notification") {
                // For "lv.notification", the whole data object is kept and the event is tagged
                // GLOBAL.
                val dataObj = json?.optJSONObject("data")
                MessageLogEvent(
                    containerID = containerId,
                    name = dataObj?.optString("eventName").toString(),
                    jsonData = dataObj,
                    tag = MessageLogEvent.Tag.GLOBAL
                )
            } else {
                MessageLogEvent(
                    containerID = containerId,
                    name = name,
                    jsonData = json
                )
            }
            onEvent(event)
        }
    }

    /**
     * Used only when there is no inspectService; when there is one, the listener registered in
     * init sends Lynx events to onLynxEventInternal through handleLynxViewEvent.
     */
    fun onLynxEvent(containerId: String, name: String, array: JavaOnlyArray) {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect == null || !PatchProxy.proxy(
                arrayOf(
                    containerId,
                    name,
                    array
                ), this, changeQuickRedirect, false, 10044
            ).isSupported
        ) {
            if (YxLynxModule.inspectService != null) return
            onLynxEventInternal(containerId, name, array)
        }
    }

    /**
     * Logs a client callback by name for the container; the data may be null.
     */
    fun onLynxViewEvent(containerId: String, eventName: String, data: JSONObject?) {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect == null || !PatchProxy.proxy(
                arrayOf(
                    containerId,
                    eventName,
                    data
                ), this, changeQuickRedirect, false, 10058
            ).isSupported
        ) {
            val event =
                LynxClientLogEvent(containerID = containerId, name = eventName, params = data)
            onEvent(event)
        }
    }

    /**
     * Logs the JSB call at once, then returns a wrapper that the caller must pass on in place of
     * callback so the result is logged too.
     */
    fun onJsbEvent(containerId: String, name: String, map: ReadableMap, callback: Callback): Callback {
        val changeQuickRedirect = Logcat.changeQuickRedirect
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                arrayOf(
                    containerId,
                    name,
                    map,
                    callback
                ), this, changeQuickRedirect, false, 10061
            )
            if (proxy.isSupported) {
                return proxy.result as Callback
            }
        }
        val jsbEvent = JsbLogEvent(
            containerID = containerId,
            name = name,
            jsonData = JsonConvertHelper.readableMapToJsonObject(map)
        )
        onEvent(jsbEvent)
        return LogcatWrapperCallback(jsbEvent, callback)
    }

    /**
     * Holds the static patch hook and the functions that do the actual LiveData writes; the
     * instance methods post these to the UI thread.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Maps the view to its container id and hands the event to the shared Lynx event path.
         */
        fun handleLynxViewEvent(logcat: Logcat, view: LynxView, eventName: String, array: JavaOnlyArray) {
            val `de-robust` = changeQuickRedirect
            if (`de-robust` == null || !PatchProxy.proxy(
                    arrayOf(logcat, view, eventName, array), null, `de-robust`, true, 10056
                ).isSupported
            ) {
                logcat.onLynxEventInternal(view.containerId, eventName, array)
            }
        }

        /**
         * Must run on the UI thread because it sets LiveData value directly.
         */
        fun onEventStatic(event: LogcatEvent, logcat: Logcat) {
            val `de-robust` = changeQuickRedirect
            if (`de-robust` == null || !PatchProxy.proxy(
                    arrayOf(
                        event,
                        logcat
                    ),
                    null,
                    `de-robust`,
                    true,
                    10055
                ).isSupported
            ) {
                // Container-scoped events for a container that is not attached are dropped; all
                // other events go to the global list for their type.
                val liveData = if (event is ILynxViewEvent) {
                    logcat.eventLog[event.containerID]?.getLiveData(event.eventType) ?: return
                } else {
                    logcat.globalEventLog.getLiveData(event.eventType)
                }
                liveData?.apply {
                    // Writes a new list instead of changing the old one, so observers get a fresh
                    // value.
                    value = (value?.toMutableList() ?: mutableListOf()).apply {
                        // If the list already has an event with the same level, that entry is
                        // replaced in place; otherwise the event is appended. For example,
                        // [A(level 1)] plus B(level 1) gives [B], and plus C(level 2) gives [B,
                        // C].
                        val index = indexOfFirst { it.level == event.level }
                        if (index >= 0) {
                            this[index] = event
                        } else {
                            this += event
                        }
                    }
                }
            }
        }

        fun updateLynxCardEnvStatic(
            logcat: Logcat,
            containerID: String,
            function: (LynxCardEnv) -> LynxCardEnv
        ) {
            val `de-robust` = changeQuickRedirect
            if (`de-robust` == null || !PatchProxy.proxy(
                    arrayOf(
                        logcat,
                        containerID,
                        function
                    ), null, `de-robust`, true, 10048
                ).isSupported
            ) {
                val liveData = logcat.cardEnv.getLiveData(containerID) ?: return
                liveData.apply {
                    // Requires attach to have created the container's LiveData; otherwise the call
                    // returns without change.
                    value = function(value ?: LynxCardEnv())
                }
            }
        }

        /**
         * Publishes the version only if geckoListener returns a LiveData for the channel.
         */
        fun notifyGeckoUpdateStatic(logcat: Logcat, channel: String, version: Long) {
            val `de-robust` = changeQuickRedirect
            if (`de-robust` == null || !PatchProxy.proxy(
                    arrayOf(
                        logcat,
                        channel,
                        java.lang.Long.valueOf(version)
                    ), null, `de-robust`, true, 10047
                ).isSupported
            ) {
                logcat.geckoListener.getLiveData(channel)?.value = version
            }
        }

        /**
         * Empties the chosen list; nothing happens if it does not exist.
         */
        fun clearLogcatEventListStatic(logcat: Logcat, containerID: String, type: LogcatEventType) {
            val `de-robust` = changeQuickRedirect
            if (`de-robust` == null || !PatchProxy.proxy(
                    arrayOf(
                        logcat,
                        containerID,
                        type
                    ), null, `de-robust`, true, 10067
                ).isSupported
            ) {
                logcat.getLogLiveData(containerID, type)?.apply {
                    value = listOf()
                }
            }
        }
    }
}
