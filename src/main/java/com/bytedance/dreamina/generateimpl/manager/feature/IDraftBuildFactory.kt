package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.agreement.DADraft
import com.bytedance.dreamina.agreement.DADraftBuildReq
import com.bytedance.dreamina.agreement.DADraftCustomMockData
import com.bytedance.dreamina.agreement.DAModelInfoModel
import com.bytedance.dreamina.agreement.IDADraftBuilder
import com.bytedance.dreamina.generateapi.model.aifeature.IAIFeatureGenReq

/** Turns a generation request into the draft that is submitted, and the data shown until the server answers. */
abstract class IDraftBuildFactory<Req : IAIFeatureGenReq, DReq : DADraftBuildReq> {
    abstract fun createDraftBuilder(): IDADraftBuilder<DReq>

    abstract fun buildModelInfo(req: Req): DAModelInfoModel

    abstract fun buildDraftReq(req: Req): DReq

    abstract fun buildMockData(req: Req): DADraftCustomMockData

    /** The draft whose main component the builder makes from the request. */
    fun buildDraft(req: Req): DADraft = DADraft().apply {
        mainComponent = createDraftBuilder().buildComponent(buildDraftReq(req))
    }
}
