/*
 * Keeps generation records waiting in a server queue up to date by two routes: status messages
 * pushed over a web socket channel, and a timed poll loop. Both routes end in updateQueueInfo,
 * which merges queue info into full records and passes the batch to the updateGenDataItem
 * callback. Three concurrent collections, shared by these coroutines, hold the tracked ids, each
 * id's last refresh time in milliseconds and its wait in seconds before the next refresh. Ids
 * leave tracking when the server reports their queue finished, or through removeRecordId.
 */
package com.bytedance.dreamina.generateimpl.manager

import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.dml.DMLGenerateQueueInfo
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.protocol.api.GetHistoryByIdsReq
import com.bytedance.dreamina.protocol.api.GetHistoryQueueInfoReq
import com.bytedance.dreamina.streamprotocol.QueueInfo
import com.bytedance.dreamina.repository.network.request
import com.bytedance.dreamina.settings.generate.FrontierConfig
import com.bytedance.dreamina.settings.generate.GenConfig
import com.bytedance.dreamina.settings.generate.GenFrontierConfig
import com.bytedance.dreamina.settings.generate.GenerateMultiPriorityConfig
import com.bytedance.dreamina.settings.generate.MultiPriorityConfig
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.utils.ext.gson
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.ws.webSocketFlow
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The callback gets the merged records keyed by record id, plus the log id and server time from a
 * poll; both are null for updates driven by the socket.
 */
class QueuePollHelper(
    val scope: CoroutineScope,
    private val updateGenDataItem: suspend (aigcDataMap: Map<String, AigcData>, logid: String?, hitAbShareCache: String, systime: String?) -> Unit
) {
    companion object {
        private const val TAG = "QueuePollHelper"
    }

    private val genConfig: GenConfig =
        (getSettings(GenFrontierConfig::class) as FrontierConfig).genConfig
    private var queuePollJob: Job? = null
    /**
     * Copy-on-write, so the poll loop iterates a snapshot while socket handlers, removeRecordId
     * and the loop itself add or remove ids.
     */
    private val pollRecordIds = CopyOnWriteArraySet<String>()
    private val queuePollTaskLastTime = ConcurrentHashMap<String, Long>()
    /**
     * A missing entry counts as an unbounded interval, so the id is never due.
     */
    private val pollIntervals = ConcurrentHashMap<String, Long>() // s

    init {
        scope.launch {
            webSocketFlow(
                genConfig.channelName,
                genConfig.channelType
            ).collect { channelMsg ->
                if (channelMsg.isSuccess) {
                    channelMsg.getOrThrow().payload?.let { payload ->
                        val json = String(payload)
                        val queueTaskStatusChangeMsg = gson().fromJson(
                            json, PriorityQueueTaskStatusChangeMsg::class.java
                        )
                        queueTaskStatusChangeMsg.queueInfo?.let {
                            queueTaskStatusChangeMsg.historyId?.let { historyId ->
                                queuePollTaskLastTime[historyId] =
                                    System.currentTimeMillis()
                                // This only changes timing for ids already in pollRecordIds,
                                // because the poll loop iterates that set alone; such an id is
                                // next due 2 seconds from now.
                                pollIntervals[historyId] = 2L // 初始策略，可调
                                // 立即推进状态
                                scope.launch {
                                    updateQueueInfo(listOf(Pair(historyId, it)), null, null)
                                }
                            }
                        }
                        BLog.error(TAG, "queue get wschannel json: $queueTaskStatusChangeMsg")
                    }
                }
            }
        }
    }

    fun startQueuePollTask() {
        // Cancelling first keeps a single poll loop; calling this again restarts the loop with the
        // current setting.
        if (queuePollJob?.isActive == true) {
            BLog.error(TAG, "queuePollJob is active，restart now")
            queuePollJob?.cancel()
        }
        val pollInterval =
            (getSettings(GenerateMultiPriorityConfig::class) as MultiPriorityConfig).pollIntervalMs ?: 3000L
        queuePollJob = scope.launch {
            BLog.error(TAG, "startQueuePollTask: 3秒窗口轮询启动")
            // 循环等待
            while (true) {
                // The delay comes before the poll, so the first poll runs one interval after
                // start, or 3000 ms when the setting is null.
                delay(pollInterval)
                pollQueueTaskIfNeed()
            }
        }
    }

    fun removeRecordId(recordId: String) {
        pollRecordIds.remove(recordId)
    }

    fun updatePollTaskMap(map: Map<String, IGenRecordData>) {
        // 初始添加
        map.forEach { (recordId, _) -> pollRecordIds.add(recordId) }
        // Resets every tracked id, not only the new ones: with interval 0 and last time 0, now
        // minus 0 is at least 0, so each id is due on the next poll.
        for (recordId in pollRecordIds) {
            pollIntervals[recordId] = 0L
            queuePollTaskLastTime[recordId] = 0L
        }
        BLog.error(TAG, "updatePollTaskMap, map: ${map.map { it.key }}")

    }

    suspend fun pollQueueTaskIfNeed() {
        val now = System.currentTimeMillis()
        val taskIdList = mutableListOf<String>()
        for (recordId in pollRecordIds) {
            val lastTime = queuePollTaskLastTime[recordId] ?: 0L
            // Seconds become milliseconds, capped to avoid overflow; 2 becomes 2000, while a
            // missing entry gives Long.MAX_VALUE, which now minus lastTime never reaches.
            val interval = pollIntervals[recordId]?.let { if (it > Long.MAX_VALUE / 1000) Long.MAX_VALUE else it * 1000 } ?: Long.MAX_VALUE
            BLog.debug(TAG, "lastTime: $lastTime, interval: $interval, curTime: $now")
            if (now - lastTime >= interval) {
                taskIdList.add(recordId)
            }
        }

        if (taskIdList.isEmpty()) return

        BLog.error(TAG, "pollQueueTaskIfNeed: 本次轮询任务ID=${taskIdList.joinToString()}")

        val historyInfoList = ProtocolApi.instance.historyQueueInfoContract.request(GetHistoryQueueInfoReq(taskIdList))
            .getOrNull()
        // A failed request leaves times untouched, so the same ids stay due and are requested
        // again on the next tick.
        if (historyInfoList?.data != null) {
            val idList: MutableList<Pair<String, QueueInfo>> = mutableListOf()

            // Requested ids that are absent from the response keep their old time and stay due.
            for (item in historyInfoList.data) {
                queuePollTaskLastTime[item.key] =
                    System.currentTimeMillis()
                // Without a server interval the id gets Long.MAX_VALUE and is not polled again
                // until updatePollTaskMap resets it.
                val newInterval = item.value.queueInfo?.pollingConfig?.intervalSeconds?.toLong() ?: Long.MAX_VALUE
                pollIntervals[item.key] = newInterval

                // 检查排队状态
                if (item.value.queueInfo?.queueStatus == DMLGenerateQueueInfo.STATUS_FINISHED) {
                    // 排队完成，移除轮询
                    pollRecordIds.remove(item.key)
                    queuePollTaskLastTime.remove(item.key)
                    pollIntervals.remove(item.key)
                    BLog.error(TAG, "pollQueueTaskIfNeed: 任务" + item.key + " 排队完成，移除轮询")
                }

                item.value.queueInfo?.let {
                    idList.add(Pair(item.key, it))
                }
            }
            BLog.error(TAG, "轮询结果，开始update")
            // Finished items are still passed on, so that updateQueueInfo can read their final
            // records.
            updateQueueInfo(idList, historyInfoList.logid, historyInfoList.systime)
        }
    }

    suspend fun updateQueueInfo(list: List<Pair<String, QueueInfo>>, logid: String?, systime: String?) {
        val aigcDataMap = mutableMapOf<String, AigcData>()
        // A record out of the queue (status 3) is read back from the server, with its new state
        // and results; a failed read keeps the cached record.
        val doneIds = list.filter { it.second.queueStatus == DMLGenerateQueueInfo.STATUS_FINISHED }.map { it.first }
        // The batch read is skipped when no item finished; a failed read gives an empty map, so
        // those records fall back to the cache.
        val done = doneIds.takeIf { it.isNotEmpty() }
            ?.let { ProtocolApi.instance.historyByIdsContract.request(GetHistoryByIdsReq(it)).getOrNull()?.data }.orEmpty()
        list.forEach { (recordId, queueInfo) ->
            val aigcData = (done[recordId] ?: AigcDataProxy.findProxy(recordId)?.value)?.copy(queueInfo = queueInfo)
                ?.let { aigData ->
                    val totalImageCount = aigData.totalImageCount ?: 0L
                    val finishedImageCount = aigData.finishedImageCount ?: 0L
                    // Outstanding images force status 2: a total of 4 with 1 finished gives 3 and
                    // status 2, while a null total counts as 0 and keeps the record's own status.
                    val n = totalImageCount - finishedImageCount
                    if (n > 0) {
                        aigData.copy(status = 2)
                    } else {
                        aigData
                    }
                }
            BLog.debug(TAG, "update queueInfo, aigcData $aigcData")
            // Records found neither on the server nor in the proxy cache are left out of the map.
            aigcData?.let {
                aigcDataMap[recordId] = it
            }
        }

        BLog.debug(TAG, "start invoke")
        updateGenDataItem(aigcDataMap, logid, "", systime)
    }
}
