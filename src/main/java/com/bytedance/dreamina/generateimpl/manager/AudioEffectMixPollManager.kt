/*
 * Polls the server for records whose video is getting audio mixed in, caches each fetched record
 * locally and publishes the batch to subscribers. Callers register record ids with
 * addToMixPollList and start the loop with startPollAudioEffectMixTask. That loop runs on the IO
 * dispatcher and, once per configured interval, fetches all registered records in one request
 * while holding a mutex. Records that are done, or whose mix results need nothing more, are
 * dropped from the id list. For a mix result in status 2, one mix request per video/audio id pair
 * is sent again, and mixedPairs tracks which pairs already had one.
 */
package com.bytedance.dreamina.generateimpl.manager

import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.generateimpl.util.GenAIRequestUtil
import com.bytedance.dreamina.generateimpl.util.addGeneratePrefix
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.protocol.api.GetHistoryByIdsReq
import com.bytedance.dreamina.protocol.api.MixAudioVideoInput
import com.bytedance.dreamina.protocol.api.MixAudioVideoReq
import com.bytedance.dreamina.repository.ext.getEffectItem
import com.bytedance.dreamina.repository.ext.isGenerating
import com.bytedance.dreamina.repository.ext.withEffectItem
import com.bytedance.dreamina.repository.network.request
import com.bytedance.dreamina.settings.generate.GenerateQueryIntervalSettings
import com.bytedance.dreamina.settings.generate.VideoGenerateResultQueryInterval
import com.bytedance.dreamina.settings.getSettings
import com.mimenix.lynx.kit.utils.isNotEmptyString
import com.bytedance.dreamina.utils.flow.collectIn
import com.bytedance.dreamina.utils.log.BLog

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/*  智能补音——混音轮询管理器 */

object AudioEffectMixPollManager : CoroutineScope {

    private val tag = "AudioEffectMixPollManager".addGeneratePrefix()

    /**
     * SupervisorJob keeps a failed or cancelled child from cancelling the scope, so the loop can
     * be relaunched later.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob() + CoroutineName(tag)

    /**
     * Only the latest loop launched here is kept, and a restart cancels an active one before
     * replacing it.
     */
    private var pollJob: Job? = null

    /**
     * Held for a whole round, network calls included.
     */
    private val pollMutex = Mutex()

    /**
     * The settings are read lazily, on the first loop start.
     */
    private val queryIntervalSettings: VideoGenerateResultQueryInterval by lazy {
        getSettings(GenerateQueryIntervalSettings::class) as VideoGenerateResultQueryInterval
    }

    /**
     * A copy-on-write list lets addToMixPollList append from any thread while a round reads or
     * sends the list.
     */
    private val pollRecordIds = CopyOnWriteArrayList<String>()

    /**
     * Starts as null, and onEach skips that null, so subscribers only see real results.
     */
    private val resultFlow = MutableStateFlow<AudioEffectMixPollResult?>(null)

    /**
     * Pairs of video item id and audio vid that already had a mix request resent. The set is never
     * cleared, so each pair gets at most one resend while this object lives.
     */
    private val mixedPairs = mutableListOf<Pair<String, String>>()

    /**
     * The first round runs one interval after start, then one interval after each round ends. With
     * an interval of 3000 ms, for example, rounds start at about 3 s, then 3 s after each round
     * finishes.
     */
    fun startPollAudioEffectMixTask() {
        if (pollJob?.isActive == true) {
            BLog.info(tag, "startPollGenerateTask: pollJob is active，restart now")
            pollJob?.cancel()
        }

        pollJob = launch {
            val interval = queryIntervalSettings.queryInterval
            BLog.error(tag, "startPollGenerateTask: queryInterval $interval ms")
            delay(interval)
            while (true) {
                startInnerPollGenerateTask()
                delay(interval)
            }
        }
    }

    private suspend fun startInnerPollGenerateTask() {
        pollMutex.withLock {
            // With no registered ids, no request is made.
            if (pollRecordIds.isEmpty()) {
                return
            }
            // A failed request yields an empty list, so nothing is emitted for that round.
            pollTaskMapIfNeed().takeIf { it.needUpdateMixStateDataList.isNotEmpty() }
                ?.let {
                    resultFlow.emit(it)
                }
        }
    }

    private suspend fun pollTaskMapIfNeed(): AudioEffectMixPollResult {
        val needUpdateMixStateData = mutableListOf<AigcData>()
        BLog.error(tag, "pollTaskMapIfNeed start: size: ${pollRecordIds.size}")
        // If the request fails, every id stays registered and is asked for again next round.
        val res = ProtocolApi.instance.historyByIdsContract.request(GetHistoryByIdsReq(pollRecordIds)).getOrNull()
            ?: return AudioEffectMixPollResult(needUpdateMixStateData)

        val data = res.data ?: return AudioEffectMixPollResult(needUpdateMixStateData)

        val finishedIds = mutableListOf<String>()

        // Records that are no longer generating are removed, handing back their final state.
        data.forEach { (key, value) ->
            val isGenerating = value.isGenerating()
            if (isGenerating) {
                // Starts true, so a generating record is dropped unless one of its results is
                // still at status 0 or 1, or a mix request was just resent for it.
                var needUpdateMixState = true
                val effectItem = value.getEffectItem(0)
                // 获取混音音频
                val result = effectItem
                    ?.videoAudioEffect?.resultList
                result?.forEach {
                    val mixedVideo = it.mixedVideo
                    BLog.error(tag, "query mix audio effect result audioVid: ${it.audio?.vid} status: ${mixedVideo?.status}")
                    // Results without a mixed video leave the decision unchanged.
                    if (mixedVideo == null) {
                        return@forEach
                    }
                    when (mixedVideo.status) {
                        0, 1 -> {
                            needUpdateMixState = false
                            // This skips only to the next result. For example, results with
                            // statuses 1 and 2 still leave the record registered because of the 1.
                            return@forEach
                        }

                        2 -> {
                            val videoItemId = effectItem?.commonAttr?.id
                            val audioItemId = it.audio?.vid
                            // If this pair was already resent, nothing happens and the flag stays
                            // true, so the record is dropped.
                            if (videoItemId.isNotEmptyString() && audioItemId.isNotEmptyString()
                                && !mixedPairs.contains((videoItemId to audioItemId))
                            ) {
                                val req = MixAudioVideoReq(
                                    MixAudioVideoInput(videoItemId, audioItemId), GenAIRequestUtil.buildRequestParams()
                                )
                                val mixRes = ProtocolApi.instance.mixAudioVideoContract.request(req)
                                BLog.error(tag, "mix audio retry, videoItemId: $videoItemId recordId: $key audioVid: ${it.audio?.vid}, mixRetryResp: $mixRes")
                                needUpdateMixState = false
                                // The pair is marked whatever the mix response was, so a failed
                                // resend is not tried again.
                                mixedPairs.add(((videoItemId ?: "") to (audioItemId ?: "")))
                            }
                        }
                    }
                }

                if (needUpdateMixState) {
                    finishedIds.add(key)
                }
                // Every fetched record is cached and returned, whether or not it stays registered.
                needUpdateMixStateData.add(value)
            } else {
                finishedIds.add(key)
                needUpdateMixStateData.add(value)
            }
        }
        finishedIds.forEach {
            pollRecordIds.remove(it)
            BLog.error(tag, "pollTaskMapIfNeed: succeed task: $it removed")
        }
        needUpdateMixStateData.forEach {
            // Records without an effect item at index 0 are not cached.
            val effect = it.getEffectItem(0) ?: return@forEach
            // 更新本地数据库
            AigcDataProxy.findProxy(it.historyRecordId ?: "")?.value?.withEffectItem(effect)
                ?.let { updated -> AigcDataProxy.cache(updated) }
                // 直接更新本地数据
                ?: AigcDataProxy.cache(it, true)
        }

        return AudioEffectMixPollResult(needUpdateMixStateData)
    }

    /**
     * Collects in the given scope, or in this object when none is given. Cancel the returned Job
     * to stop receiving.
     */
    fun onEach(coroutineScope: CoroutineScope? = null, action: suspend (AudioEffectMixPollResult) -> Unit): Job {
        return resultFlow.collectIn(coroutineScope ?: this) {
            action(it ?: return@collectIn)
        }
    }

    /**
     * Duplicate ids are ignored and scene is only logged. Registering does not start the polling
     * loop.
     */
    fun addToMixPollList(recordId: String, scene: String) {
        if (!pollRecordIds.contains(recordId)) {
            pollRecordIds.add(recordId)
        }
        BLog.error(tag, "addToMixPollList: scene $scene, list: $pollRecordIds")
    }
}
