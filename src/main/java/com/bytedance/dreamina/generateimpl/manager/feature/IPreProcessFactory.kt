package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.generateapi.model.aifeature.IAIFeatureGenReq
import com.bytedance.dreamina.generateimpl.entity.SubFlowResult

/** The request after the steps before the submit (uploads, detection), and how they ended. */
data class PreProcessResult<Req : IAIFeatureGenReq>(val req: Req, val subFlowResult: SubFlowResult)

/** Runs the steps that a request needs before it can be submitted. */
interface IPreProcessFactory<Req : IAIFeatureGenReq> {
    suspend fun preProcess(req: Req): PreProcessResult<Req>
}

/** For requests that need no step before the submit: the request goes on as it is. */
class NoPreProcessFactory<Req : IAIFeatureGenReq> : IPreProcessFactory<Req> {
    override suspend fun preProcess(req: Req) = PreProcessResult(req, SubFlowResult())
}
