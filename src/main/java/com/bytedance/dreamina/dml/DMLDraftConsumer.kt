package com.bytedance.dreamina.dml

import com.bytedance.dreamina.agreement.DAAIEffectBaseComponent
import com.bytedance.dreamina.agreement.DAAIGCGenerateType
import com.bytedance.dreamina.agreement.DAComponent
import com.bytedance.dreamina.agreement.DAGenCoreParam
import com.bytedance.dreamina.agreement.DAImageBaseComponent
import com.bytedance.dreamina.agreement.DAImageRatioTypeUtils
import com.bytedance.dreamina.agreement.DAReqImageInfo
import com.bytedance.dreamina.agreement.DAVideoBaseComponent

/**
 * Reads one component of a record's draft. Generation features register their own consumers in
 * DraftConsumerRegister; a component of no registered type is read by this one, from the
 * component's own fields.
 */
open class DMLDraftConsumer<T : DAComponent>(private val component: T?) {

    /** The component read, or an empty image component when the draft has none. */
    open fun getComponent(): DAComponent = component ?: DAImageBaseComponent()

    open fun getGenRecordType(): DMLGenRecordType? = when (val c = component) {
        is DAImageBaseComponent -> DMLGenRecordType.Image
        is DAVideoBaseComponent -> DMLGenRecordType.Video
        is DAAIEffectBaseComponent -> if (c.aigcGenerateType == DAAIGCGenerateType.aIEffectWorkVideo) {
            DMLGenRecordType.Video
        } else {
            DMLGenRecordType.Image
        }
        else -> null
    }

    open fun getGenerateType(): DAAIGCGenerateType? = component?.genType

    /** A pass-through step adds nothing of its own, so reads walk on to the step it came from. */
    open fun isPassThrough(): Boolean = false

    open fun getPrompt(data: DMLAigcData?): String? =
        coreParam()?.prompt ?: (component as? DAVideoBaseComponent)?.abilities?.lipSync?.prompt
            ?: (component as? DAVideoBaseComponent)?.abilities?.genVideo?.text2VideoParams?.videoGenInputs?.firstOrNull()?.prompt

    open fun getModelReqKey(): String? =
        coreParam()?.model ?: (component as? DAVideoBaseComponent)?.abilities?.lipSync?.modelReqKey
            ?: (component as? DAVideoBaseComponent)?.abilities?.genVideo?.text2VideoParams?.modelReqKey

    /** The ratio as "w:h". */
    open fun getImageRatio(data: DMLAigcData?): String? =
        coreParam()?.imageRatio?.let { DAImageRatioTypeUtils.toRatioString(it) }

    open fun getLargeImageInfo(): DAReqImageInfo? = coreParam()?.largeImageInfo

    open fun getHistoryRecordId(): String? = null

    open fun getRefHistoryDraftId(): String? = null

    open fun getRefRootJobWorkId(): String? = null

    open fun getRefParentJobId(data: DMLAigcData?): String? = null

    open fun getKeepWarmId(): String? = null

    /** A finished record, successful or failed, can be made again. */
    open fun canRegenerate(data: DMLAigcData): Boolean =
        data.statusModel.recordStatus == DMLGenRecordStatus.Succeed ||
            data.statusModel.recordStatus == DMLGenRecordStatus.Failed

    open fun canEditDraft(data: DMLAigcData): Boolean = component != null

    open fun isSupportedFeature(data: DMLAigcData?): Boolean = true

    private fun coreParam(): DAGenCoreParam? {
        val abilities = (component as? DAImageBaseComponent)?.abilities ?: return null
        return abilities.generate?.coreParam ?: abilities.blend?.coreParam ?: abilities.painting?.coreParam
    }
}

/**
 * Consumer of image components.
 */
open class DMLGenImageDraftConsumer(component: DAComponent?) : DMLDraftConsumer<DAComponent>(component) {
    /** Whether the model is the nearest one along the draft rather than this step's own. */
    open fun usesNearestModel(): Boolean = false
}

/**
 * Consumer of video components.
 */
open class DMLBaseGenVideoDraftConsumer(component: DAComponent?) : DMLDraftConsumer<DAComponent>(component) {
    open fun isWorkflowEnabled(dmlAigcData: DMLAigcData): Boolean = false

    open fun getItemName(data: DMLAigcData?): String? = null

    open fun getImageAspectRatio(data: DMLAigcData?): Double? = null

    open fun getExtraInfo(): String? = null
}
