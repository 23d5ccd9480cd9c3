package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.businessapi.model.QueryFeatureCredit
import com.bytedance.dreamina.generateapi.model.aifeature.IAIFeatureGenReq
import com.bytedance.dreamina.generateimpl.entity.SubFlowResult
import com.bytedance.dreamina.generateimpl.entity.SubFlowState
import com.bytedance.dreamina.generateimpl.manager.feature.ext.withAIFeaturePrefix
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask

/**
 * The task of a feature whose upload and draft steps are not in this build yet: its pre-process
 * fails with errType "feature_unavailable", so nothing reaches the server and the generation ends
 * as failed. Its check costs nothing, as no credits are spent.
 */
class UnavailableFeatureTask<Req : IAIFeatureGenReq, D : IGenRecordData>(
    req: Req,
    private val name: String,
    private val record: () -> D,
) : BaseAIFeatureTask<Req, D>(req) {

    override fun getTaskName(): String = name.withAIFeaturePrefix()

    override fun createPreProcessFactory(): IPreProcessFactory<Req> = object : IPreProcessFactory<Req> {
        override suspend fun preProcess(req: Req) = PreProcessResult(
            req,
            SubFlowResult(SubFlowState.FAILED, errType = "feature_unavailable", dialogMsg = "$name: generate type ${req.generateType} is not available")
        )
    }

    override fun createDraftBuildFactory(): IDraftBuildFactory<Req, *> =
        throw UnsupportedOperationException("$name has no draft")

    override fun createRecordData(): D = record()

    class FreeVerify : VerifyFeatureTask() {
        override fun commerceInfoList(): List<QueryFeatureCredit> = emptyList()
    }
}
