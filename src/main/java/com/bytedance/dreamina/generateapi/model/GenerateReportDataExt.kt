/*
 * Builds GenerateReportData records for generation reporting from one of three sources: an effect
 * item, template info, or stream AIGC data. fromEffectItemOrTemplate prefers template info when it
 * is present and falls back to the effect item otherwise. Both template-based paths follow one
 * rule: when a sub-template id exists, it becomes templateId and the template's own id becomes
 * myTemplateId. Two helpers read credits and member identity from BusinessApi, which is resolved
 * through Broker.
 */
package com.bytedance.dreamina.generateapi.model

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.repository.ext.toEffectItem

fun getBusinessLongAsInt(): Int {
    val businessApi =
        (Broker.get().with(BusinessApi::class.java).get() as BusinessApi)
    // A null current credit value is reported as 0.
    return businessApi.creditsData.currentValue?.toInt() ?: 0
}

fun getBusinessString(): String {
    val businessApi =
        (Broker.get().with(BusinessApi::class.java).get() as BusinessApi)
    return businessApi.getMemberIdentify("")
}

fun EffectItem.fromEffectItem(
    fromPage: String,
    enterFrom: String
): GenerateReportData {
    return GenerateReportData(
        fromPage = fromPage,
        enterFrom = enterFrom,
        extra = clientTraceData,
        usePe = aigcImageParams?.text2imageParams?.usePe
    )
}

fun fromTemplateInfo(
    fromPage: String,
    enterFrom: String,
    info: MakeSameTemplateInfo?
): GenerateReportData {
    // A null info returns a default record, so fromPage and enterFrom are dropped as well.
    if (info == null) return GenerateReportData()
    // myTemplateId is set only when a sub-template exists; for example, subTemplateId 7 and
    // templateId 3 give templateId 7 and myTemplateId 3.
    val myTemplateId = info.subTemplateId?.let { info.templateId }
    val originTemplateId = info.subTemplateId ?: info.templateId
    return GenerateReportData(
        fromPage = fromPage,
        enterFrom = enterFrom,
        templateId = originTemplateId,
        categoryId = info.templateTypeId,
        modelName = info.templateModelName,
        tutorialAuthorId = info.authorId,
        tutorialAuthorSecId = info.authorSecUId,
        tutorialTitle = info.title,
        tutorialPrompt = info.templatePrompt,
        extra = info.clientTraceData,
        usePe = info.usePe,
        myTemplateId = myTemplateId
    )
}


fun AigcData.fromAigcData(
    reportData: GenerateReportData?,
    info: MakeSameTemplateInfo?
): GenerateReportData {
    val effectItem = toEffectItem()
    // The usePe set here is overwritten by the final copy below, which reads the same value.
    val reportData = reportData?.let {
        val usePe = effectItem?.aigcImageParams?.text2imageParams?.usePe
        it.copy(usePe = usePe)
    } ?: GenerateReportData()

    // extra is always replaced by the template's trace data, so with a null info any extra from
    // reportData becomes null.
    return reportData.copy(extra = info?.clientTraceData).run {
        val (myTemplateId, originTemplateId, categoryId) = info?.let {
            if (it.subTemplateId != null) {
                // With a sub-template, templateId is kept as myTemplateId
                val originTemplateId = info.subTemplateId
                val myTemplateId = info.templateId
                val categoryId = info.templateTypeId
                Triple(myTemplateId, originTemplateId, categoryId)
            } else {
                val originTemplateId = info.templateId
                val myTemplateId = null
                Triple(myTemplateId, originTemplateId, it.templateTypeId)
            }
        } ?: Triple(null, null, null)
        // The model name comes from the effect item's video params, not from the template's model
        // name.
        val modelName =
            effectItem?.aigcImageParams?.text2videoParams?.modelConfig?.modelName
        val tutorialAuthorId = info?.authorId
        val tutorialAuthorSecId = info?.authorSecUId
        val tutorialTitle = info?.title
        // The prompt is extracted from the effect item rather than taken from the template's
        // prompt.
        val tutorialPrompt = effectItem?.extractPrompt()
        val usePe =
            effectItem?.aigcImageParams?.text2imageParams?.usePe
        copy(
            templateId = originTemplateId,
            categoryId = categoryId,
            modelName = modelName,
            tutorialAuthorId = tutorialAuthorId,
            tutorialAuthorSecId = tutorialAuthorSecId,
            tutorialTitle = tutorialTitle,
            tutorialPrompt = tutorialPrompt,
            usePe = usePe,
            myTemplateId = myTemplateId
        )
    }
}

fun EffectItem.fromEffectItemOrTemplate(
    fromPage: String,
    enterFrom: String,
    info: MakeSameTemplateInfo?
): GenerateReportData {
    return info?.let {
        fromTemplateInfo(fromPage = fromPage, enterFrom = enterFrom, info = info)
    } ?: fromEffectItem(fromPage = fromPage, enterFrom = enterFrom)
}
