package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.agreement.DAComponent
import com.bytedance.dreamina.dml.DMLDraftConsumer
import com.bytedance.dreamina.generateapi.model.aifeature.IAIFeatureGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.cutsame.IAIFeatureCutSame
import com.bytedance.dreamina.generateimpl.manager.feature.nextstep.IAIFeatureNextStep
import com.bytedance.dreamina.generateimpl.manager.feature.reedit.IAIFeatureReEdit
import com.bytedance.dreamina.generateimpl.manager.feature.regen.IAIFeatureReGenerate
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask

/** How a feature reads the drafts of its records. */
class DraftConsumer(val consumer: (DAComponent?) -> DMLDraftConsumer<DAComponent>)

/**
 * One AI feature: the generate types it makes and shows, how its records' drafts are read, and
 * the tasks and credit checks of its generations.
 */
abstract class BaseAIFeatureProvider<Req : IAIFeatureGenReq, D : IGenRecordData, Task : BaseAIFeatureTask<Req, D>> {

    /** The generate types whose records this feature shows. */
    abstract val supportedTypes: List<Int>

    abstract val draftConsumer: DraftConsumer

    /** How the feed shows the feature's records. */
    open val dataConsumer: DataConsumer? = DataConsumer(RecordFeedUIConverter)

    abstract fun createTask(req: Req): Task

    abstract fun createVerifyTask(req: Req): VerifyFeatureTask

    /** The credit check of an existing record, for its re-generation. */
    open fun createTaskForRecord(data: D): VerifyFeatureTask? = null

    /** The page the credit check is reported from. */
    open fun getSceneKey(req: Req): String? = req.genTrackParams.genReportData.fromPage

    /** What the generation counts as for the analytics. */
    open fun getUseType(req: Req): String? = "generate"

    /** The feature's "make the same" of an item; null where the feature has none. */
    open val cutSame: IAIFeatureCutSame? = null

    /** Submits one of the feature's records again; null where the feature has no re-generation. */
    open val reGenerate: IAIFeatureReGenerate<D>? = null

    /** Opens one of the feature's records' inputs for editing. */
    open val reEdit: IAIFeatureReEdit<D>? = null

    /** The step into this feature that other records offer. */
    open val nextStep: IAIFeatureNextStep? = null
}
