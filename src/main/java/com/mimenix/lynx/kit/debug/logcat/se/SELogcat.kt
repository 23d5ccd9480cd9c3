/*
 * Collects Lynx logcat events for each container, sorts them into typed SELog entries and shows
 * them in a list split beneath the Lynx view, with hide filters kept per SEScene. Events come from
 * the inspect service listener, move to the UI thread in onLogcatEvent, are classified in
 * appendLog and stored by upsertLog in that container's LiveData. Containers must be registered
 * through ensureContainer first, since appendLog drops events for a container that has no LiveData
 * yet. Filters are stored as comma-joined tags through stringToList and listToString. The split
 * view and its observers are built lazily on the first toggleSplit.
 */
package com.mimenix.lynx.kit.debug.logcat.se

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.lemon.dreamina.R
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.debug.LynxViewWrapper
import com.mimenix.lynx.kit.debug.logcat.ILynxViewEvent
import com.mimenix.lynx.kit.debug.logcat.JsbLogEvent
import com.mimenix.lynx.kit.debug.logcat.LogcatEvent
import com.mimenix.lynx.kit.debug.logcat.MessageLogEvent
import com.mimenix.lynx.kit.debug.util.FilterConfig
import com.mimenix.lynx.kit.debug.util.FilterDataSource
import com.mimenix.lynx.kit.debug.util.debounce
import com.mimenix.lynx.kit.debug.util.parseJsonObject
import com.mimenix.lynx.kit.debug.util.shareText
import com.mimenix.lynx.kit.debug.widget.AdapterRecyclerView
import com.mimenix.lynx.kit.debug.widget.IAdapterItem
import com.mimenix.lynx.kit.debug.widget.IFilter
import com.mimenix.lynx.kit.debug.widget.MultiLiveDataSource
import com.mimenix.lynx.kit.debug.widget.SplitLayout
import com.mimenix.lynx.kit.debug.widget.removeMatching
import com.mimenix.lynx.kit.msgcenter.LynxMsgCenter

class SELogcat : FilterConfig<SEScene> {
    /**
     * Per-container log lists keyed by containerID; each update posts a whole new list.
     */
    val logSource = MultiLiveDataSource<String, List<SELog>>()
    val filterSource = FilterDataSource<SEScene>(this)

    init {
        YxLynxModule.ctx.logConfig.d("[SELOG]", "SELogcat init")
        // Listener callbacks may arrive on any thread, so onLogcatEvent hops to the UI thread
        // before touching LiveData.
        YxLynxModule.inspectService?.addLogcatListener { onLogcatEvent(it) }
    }

    /**
     * For POST_EDIT_VIDEO these frequent getter calls are hidden by default; every other scene
     * starts with no filters.
     */
    override fun defaultFilters(key: SEScene): List<IFilter> = if (key == SEScene.POST_EDIT_VIDEO) {
        listOf(
            PluginApiLogFilter("lv.track.trackType.get"),
            PluginApiLogFilter("lv.segmentCollection.getSegments"),
            PluginApiLogFilter("lv.segment.targetTimeRange.get"),
            PluginApiLogFilter("lv.segment.renderIndex.get"),
            PluginApiLogFilter("lv.trackCollection.getTracks"),
            PluginApiLogFilter("lv.sequence.playerPosition.get")
        )
    } else {
        emptyList()
    }

    /**
     * Inverse of listToString: an empty string gives no filters, and a tag containing a comma
     * would come back as two filters.
     */
    override fun stringToList(str: String) = mutableListOf<IFilter>().apply {
        if (str.isEmpty()) return@apply
        str.split(",").forEach {
            add(PluginApiLogFilter(it))
        }
    }

    override fun listToString(list: List<IFilter>): String = list.joinToString(",") {
        it.tag
    }


    fun logsFor(containerID: String) = logSource.getLiveData(containerID)

    fun filtersFor(scene: SEScene) = filterSource.getFilterLiveData(scene)

    /**
     * A layout that has never had the tag set counts as closed.
     */
    private fun isSplitOpen(layout: SplitLayout): Boolean =
        (layout.getTag(R.id.lynx_split_layout_is_open) as? Boolean?) == true

    fun ensureContainer(containerID: String) {
        YxLynxModule.ctx.threadConfig.runOnUi {
            ensureContainerLogs(containerID, this)
        }
    }

    fun clearContainerLogs(containerID: String) {
        YxLynxModule.ctx.threadConfig.runOnUi {
            removeContainerLogs(this, containerID)
        }
    }

    /**
     * Only events tied to a Lynx view carry a containerID, so all other events are ignored.
     */
    fun onLogcatEvent(event: LogcatEvent) {
        if (event !is ILynxViewEvent) return
        YxLynxModule.ctx.threadConfig.runOnUi {
            appendLog(this, event)
        }
    }

    fun toggleSplit(containerID: String): Boolean {
        val view = LynxMsgCenter.findLynxKitHolder(containerID)?.lynxView ?: return false
        val wrapper = view.parent as? LynxViewWrapper ?: return false
        val scene = view.findScene() ?: return false
        var layout = wrapper.parent as? SplitLayout
        if (layout == null) {
            attachViews(wrapper, containerID, scene)
            layout = wrapper.parent as? SplitLayout ?: return false
            setSplitOpen(layout, layout.split < 1f)
        }
        setSplitOpen(layout, !isSplitOpen(layout))
        layout.updateSplit(if (isSplitOpen(layout)) 0.7f else 1f, true)
        YxLynxModule.ctx.commonBridgeProcessor.vibrate(20L)
        return true
    }

    fun updateFilters(scene: SEScene, reducer: (List<IFilter>) -> List<IFilter>) {
        filterSource.updateFilter(scene, reducer)
    }

    fun exportLog(containerID: String, scene: SEScene): String =
        collectLogs(containerID, scene).joinToString("\n") { it.toLogString() }

    /**
     * With no filters every log is exported; otherwise the logs matching any filter are removed.
     */
    private fun collectLogs(containerID: String, scene: SEScene): List<SELog> {
        val logs = logSource.getLiveData(containerID)?.value ?: emptyList()
        val filters = filterSource.getFilterLiveData(scene)?.value ?: emptyList()
        if (filters.isNullOrEmpty()) return logs
        return filters.removeMatching(logs)
    }

    private fun attachViews(
        wrapper: LynxViewWrapper,
        containerID: String,
        scene: SEScene
    ) {
        // The observers below need a LifecycleOwner, so nothing is changed unless the wrapper's
        // context is one.
        val owner = wrapper.context as? LifecycleOwner ?: return
        val parent = wrapper.parent as? ViewGroup ?: return
        parent.removeView(wrapper)
        // With a non-null root, View.inflate attaches the layout to parent and returns parent, so
        // the lookups below search the parent.
        val root = View.inflate(
            ContextThemeWrapper(parent.context, R.style.Theme_AppCompat_Light),
            R.layout.ej,
            parent
        ) ?: return
        val splitLayout = root.findViewById<ViewGroup>(R.id.splitLayout)
        val actionContainer = root.findViewById<View>(R.id.actionContainer)
        val optionBtn = root.findViewById<TextView>(R.id.optionBtn)
        val clearBtn = root.findViewById<View>(R.id.clearBtn)
        val logViewer = root.findViewById<AdapterRecyclerView>(R.id.logViewer)


        splitLayout.addView(wrapper, 0)
        actionContainer.setPadding(0, 0, 0, wrapper.anchorSafeOffset)

        // Scenes with filtering get the filter popup button; the others get a button that shares
        // the exported log text.
        if (scene.enableFilter) {
            optionBtn.setText(R.string.aje)
            optionBtn.setOnClickListener {
                val context = it.context
                val popup = SEFilterPopupWindow(context, containerID, scene)
                popup.show(wrapper)
            }
        } else {
            optionBtn.setText(R.string.ai4)
            optionBtn.setOnClickListener {
                shareText(it.context, exportLog(containerID, scene))
            }
        }

        clearBtn.setOnClickListener {
            // Only empties the list; the LiveData stays registered, so later events keep being
            // appended.
            logSource.getLiveData(containerID)?.value = emptyList()

        }

        // Consecutive logs hidden by a filter collapse into a single FilterItem
        val refreshAdapter = Observer<Any> {
            // Example: logs [a, b, c, d] with b and c filtered give LogItem(0, a), FilterItem(1,
            // 2), LogItem(3, d).
            val logs = logSource.getLiveData(containerID)?.value ?: emptyList()
            val filters = filterSource.getFilterLiveData(scene)?.value
            val items = mutableListOf<IAdapterItem>()
            logs.forEachIndexed { index, log ->
                if (!filters.isNullOrEmpty() && filters.any { it.matches(log) }) {
                    val last = items.lastOrNull()
                    if (last is FilterItem) {
                        items[items.lastIndex] = last.copy(count = last.count + 1)
                    } else {
                        items.add(FilterItem(index, 1))
                    }
                } else {
                    items.add(LogItem(index, log))
                }
            }
            logViewer.submitItems(items)
        }
        // Log bursts are debounced while filter changes redraw at once; both observers stop with
        // the owner's lifecycle, and nothing is observed if the container was never registered.
        logSource.getLiveData(containerID)?.debounce()?.observe(owner, refreshAdapter)
        filterSource.getFilterLiveData(scene)?.observe(owner, refreshAdapter)
    }

    private fun setSplitOpen(layout: SplitLayout, value: Boolean) {
        // The open state is kept on the layout's own tag, so each split layout tracks its own
        // state.
        layout.setTag(R.id.lynx_split_layout_is_open, value)
    }

    /**
     * Replaces the first entry with equal content in place, keeping its position, or appends. A
     * fresh list is always assigned so observers fire, and a null value counts as empty.
     */
    private fun upsertLog(data: MutableLiveData<List<SELog>>, log: SELog) {
        val newLogs = data.value?.toMutableList() ?: mutableListOf()
        val index = newLogs.indexOfFirst { it.content == log.content }
        if (index >= 0) {
            newLogs[index] = log
        } else {
            newLogs.add(log)
        }
        data.value = newLogs
    }

    companion object {
        private fun removeContainerLogs(logcat: SELogcat, containerID: String) {
            logcat.logSource.removeLiveData(containerID)
        }

        private fun ensureContainerLogs(containerID: String, logcat: SELogcat) {
            val view = LynxMsgCenter.findLynxKitHolder(containerID)?.lynxView ?: return
            view.findScene() ?: return // only containers with an SE scene are tracked
            // Starts with a null value; upsertLog treats that as an empty list.
            logcat.logSource.putLiveData(containerID, MutableLiveData())
        }

        private fun appendLog(logcat: SELogcat, event: LogcatEvent) {
            // Events for unregistered containers are dropped here.
            val data = logcat.logSource.getLiveData((event as ILynxViewEvent).containerID) ?: return

            val log = when {
                event is JsbLogEvent && event.summary == "lv.seOpenChat" ->
                    SessionLog(SessionLog.Status.OPEN, event)

                event is JsbLogEvent && event.summary == "lv.seCloseChat" ->
                    SessionLog(SessionLog.Status.CLOSE, event)

                // Only fetches whose URL matches an UpsertType regex are kept, and the first
                // matching type wins; missing JSON, data or url drops the event.
                event is JsbLogEvent && event.summary == "app.fetch" -> {
                    val json = event.buildJsonData() ?: return
                    val data = json.optJSONObject("data") ?: return
                    val url = data.optString("url") ?: return
                    val type = UpsertLog.UpsertType.values().firstOrNull { it.urlRegex.matches(url) }
                        ?: return
                    UpsertLog(type, event)
                }

                event is JsbLogEvent && event.summary == "lvop.postMessage" -> {
                    // Only the request record, whose successful is null, is logged; any record
                    // with successful set is skipped.
                    if (event.successful != null) return
                    val json = event.buildJsonData()
                    val eventData = json?.optJSONObject("data")?.optString("body")
                        ?.parseJsonObject()
                    // A body that can't be parsed as a JSON object is still logged as a CORE call.
                    if (eventData != null) {
                        when (eventData.optString("method")) {
                            "lv.event.observer.add" ->
                                EventBusLog(event)

                            "lv.event.observer.remove" ->
                                return

                            "lv.platform.invokeMethod.internal" -> when {
                                // Internal platform calls are split again by the nested params
                                // method: ability tasks become ABILITY and all others PLATFORM.
                                eventData.optJSONObject("params")
                                    ?.optString("method") == "lv.platform.ability.invokeTask" ->
                                    CoreApiLog(CoreApiLog.ApiType.ABILITY, event)

                                else -> CoreApiLog(CoreApiLog.ApiType.PLATFORM, event)
                            }

                            else -> CoreApiLog(CoreApiLog.ApiType.CORE, event)
                        }
                    } else {
                        CoreApiLog(CoreApiLog.ApiType.CORE, event)
                    }
                }

                // Handles replies: the body id is matched against the content of entries already
                // logged for this container (the outer data, not the fetch branch's local).
                event is MessageLogEvent && event.summary == "lvop.onMessage" -> {
                    val bodyString = event.buildJsonData()?.optString("body") ?: return
                    val bodyJson = bodyString.parseCallbackJson()
                    val bodyID = bodyJson?.optString("id") ?: return
                    // A pending EventBusLog or CoreApiLog gets the reply as its result; upsertLog
                    // then swaps it in place as long as the copy keeps the same content.
                    when (val pending = data.value?.firstOrNull { it.content == bodyID }) {
                        is EventBusLog -> {
                            pending.copy(
                                resultEvent = event,
                            )
                        }

                        is CoreApiLog -> {
                            pending.copy(
                                resultEvent = event,
                            )
                        }

                        else -> {
                            // Otherwise the id is taken as an observer ID, and the message is
                            // added to that EventBusLog's messages; with no match the event is
                            // dropped.
                            val eventBus = data.value
                                ?.firstOrNull { (it as? EventBusLog)?.observerID == bodyID } as? EventBusLog
                                ?: return
                            eventBus.copy(
                                messages = eventBus.messages + event,
                            ) ?: return
                        }

                    }
                }

                else -> return
            }

            // Every branch that didn't return ends here, so each kept event is stored through
            // upsertLog.
            logcat.upsertLog(data, log)
        }
    }
}
