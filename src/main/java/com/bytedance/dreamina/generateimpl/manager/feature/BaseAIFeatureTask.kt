package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.generateapi.model.aifeature.IAIFeatureGenReq
import com.bytedance.dreamina.generateimpl.entity.SubFlowResult
import com.bytedance.dreamina.generateimpl.entity.SubFlowState
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.util.BabiParams
import com.bytedance.dreamina.generateimpl.util.BabiUtil
import com.bytedance.dreamina.network.request.DreaminaResponse
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.GenerateByDraftData
import com.bytedance.dreamina.protocol.api.GenerateByDraftReq
import com.bytedance.dreamina.repository.network.toRequester
import com.bytedance.dreamina.utils.ext.toJson
import com.bytedance.dreamina.utils.log.BLog
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One generation of a feature: its pre-process steps, its draft, and the submit of the draft to
 * the app server. The record it shows until the server answers is [mockGenData].
 */
abstract class BaseAIFeatureTask<Req : IAIFeatureGenReq, D : IGenRecordData>(val request: Req) {

    /** How a submit ended: the server's answer, or the step before it that failed. */
    data class GenAiTaskResult(
        val isSuccess: Boolean,
        val data: IGenRecordData? = null,
        val response: DreaminaResponse<GenerateByDraftData>? = null,
        val subFlowResult: SubFlowResult? = null,
        val costTime: Long = 0L,
    )

    private val params = ConcurrentHashMap<String, Any>()
    private val verifyInfo = ConcurrentHashMap<String, Any>()

    /** The submit id the server files the record under; one per task. */
    val submitId: String = UUID.randomUUID().toString()

    var isFinished = false
        private set

    /** A generation started again from an earlier record. */
    var isRegenerate = false

    val mockGenData: D by lazy { createRecordData() }

    abstract fun getTaskName(): String

    abstract fun createDraftBuildFactory(): IDraftBuildFactory<Req, *>

    abstract fun createPreProcessFactory(): IPreProcessFactory<Req>

    abstract fun createRecordData(): D

    open fun checkModelSupported(): Boolean = true

    open fun getBabiParams(hasImageRefer: Boolean): BabiParams = BabiUtil.defaultParams()

    /** A task whose record needs no draft of its own. */
    open fun isDraftSkipped(): Boolean = false

    /** Called once before the checks; the record shown while waiting is made here. */
    open fun prepare() {
        mockGenData
    }

    fun setParams(map: Map<String, Any>) {
        params.putAll(map)
    }

    fun putParam(key: String, value: Any?) {
        if (value == null) params.remove(key) else params[key] = value
    }

    fun getParam(key: String): Any? = params[key]

    fun addVerifyInfo(info: Map<String, Any>) {
        verifyInfo.putAll(info)
    }

    fun markFinished() {
        isFinished = true
    }

    /** Pre-processes the request, builds its draft and submits it. */
    suspend fun runTask(): GenAiTaskResult = withContext(Dispatchers.IO) {
        val start = System.currentTimeMillis()
        fun cost() = System.currentTimeMillis() - start
        if (!checkModelSupported()) {
            return@withContext GenAiTaskResult(false, subFlowResult = SubFlowResult(SubFlowState.FAILED, errType = "model_not_supported"), costTime = cost())
        }
        val pre = createPreProcessFactory().preProcess(request)
        if (pre.subFlowResult.subflowState != SubFlowState.SUCCESS) {
            return@withContext GenAiTaskResult(false, subFlowResult = pre.subFlowResult, costTime = cost())
        }
        val draft = createDraftBuildFactory().buildDraft(pre.req)
        val requester = ProtocolApi.instance.generateByDraftContract.toRequester()
            .withQueryParam("babi_param", getBabiParams(false).toJson())
        val result = requester.request(GenerateByDraftReq(draft.toJSONString(), submitId, request.generateType))
        val response = result.getOrNull()?.let {
            DreaminaResponse(it.ret ?: "", it.errmsg ?: "", it.data, it.systime?.toLongOrNull() ?: 0L, it.logid ?: "")
        }
        val success = response?.ret == "0" && response.data?.aigcData != null
        BLog.error(getTaskName(), "runTask: submitId=$submitId, ret=${response?.ret}, error=${result.exceptionOrNull()}")
        GenAiTaskResult(success, if (success) mockGenData else null, response, pre.subFlowResult, cost())
    }
}
