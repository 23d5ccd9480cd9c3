package com.bytedance.dreamina.generateimpl.record.model.image

import com.bytedance.dreamina.agreement.generateTypeValue
import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.dml.DMLAigcDataReportModel
import com.bytedance.dreamina.dml.DMLGenRecordFeedUIModel
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.ImageItem
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateimpl.imageref.plugin.refAbilityPluginMap
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.RecordConvertType
import com.bytedance.dreamina.protocol.common.ReqImageInfo
import com.bytedance.dreamina.repository.model.RecordGenStatus
import com.bytedance.dreamina.repository.model.toRecordGenStatus
import com.bytedance.dreamina.streamprotocol.AIGCFlow

/**
 * An image generation record: the record's DMLAigcData with the images it produced. Like the
 * video record, the derived fields are read once from the constructor values, so a changed record
 * is a new instance (copy).
 */
data class ImageGenRecordData(
    override val dmlAigcData: DMLAigcData? = null,
    override val uiData: DMLGenRecordFeedUIModel? = null,
    override val reportData: GenerateReportData? = null,
    override val makeSameInfo: MakeSameTemplateInfo? = null,
    override val isFreeTrial: Boolean = false,
    override val dmlReportModel: DMLAigcDataReportModel? = null,
    val convertType: RecordConvertType = RecordConvertType.DEFAULT,
    val refItems: List<BlendImageItem>? = null,
) : IGenRecordData {
    // A record with no status model reads as LOADING.
    override val status: RecordGenStatus =
        dmlAigcData?.statusModel?.recordStatus?.toRecordGenStatus() ?: RecordGenStatus.LOADING

    override val flow: AIGCFlow? = dmlAigcData?.getAigcFlow()?.let { AIGCFlow(version = it.version) }

    override val createTime: Long = dmlAigcData?.statusModel?.timeModel?.createTime?.toLong() ?: 0

    // The time model marks a missing finish time with -1.
    override val finishTime: Long? =
        dmlAigcData?.statusModel?.timeModel?.finishTime?.takeIf { it >= 0 }?.toLong()

    override val recordId: String = dmlAigcData?.idModel?.recordId ?: ""

    override val generateType: Int = dmlAigcData?.wrapper?.generateType?.generateTypeValue() ?: 0

    override val errorCode: Int? = dmlAigcData?.statusModel?.errorCode

    override val errorMsg: String? = dmlAigcData?.statusModel?.errorMsg

    /**
     * One item per generated effect item that carries a large image, in the record's order.
     */
    val imageItems: List<ImageItem>? = dmlAigcData?.effectItems?.mapNotNull { item ->
        val attr = item.effectItem?.commonAttr
        val large = item.effectItem?.image?.largeImages?.firstOrNull() ?: return@mapNotNull null
        ImageItem(
            id = attr?.id,
            effectId = attr?.effectId,
            generateId = dmlAigcData.idModel.submitId,
            coverUrl = attr?.coverUrl ?: large.imageUrl,
            coverUrlMap = attr?.coverUrlMap,
            largeImageUrl = large.imageUrl,
            largeImageUri = large.imageUri,
            largeImageWidth = large.width,
            largeImageHeight = large.height,
            format = large.format
        )
    }

    /** What the record was asked for: its model and the large image's size and resolution. */
    val inputParams: ImageGenInputParams = ImageGenInputParams(
        feature = dmlAigcData?.wrapper?.modelInfo?.modelReqKey,
        imageInfo = dmlAigcData?.wrapper?.largeImageInfo?.let {
            ReqImageInfo(height = it.height, width = it.width, format = it.format, resolutionType = it.resolutionType?.value)
        }
    )

    /** One item per effect item that has no large image (not made, or failed), in the record's order. */
    val placeholderItems: List<ImageItem>? = dmlAigcData?.effectItems
        ?.filter { it.effectItem?.image?.largeImages.isNullOrEmpty() }
        ?.map { ImageItem(id = it.effectItem?.commonAttr?.id, effectId = it.effectItem?.commonAttr?.effectId, generateId = dmlAigcData.idModel.submitId) }

    /** The references of the record: the given ones, else those its draft's blend abilities hold, as their plugins read them. */
    val blendImageItems: List<BlendImageItem>?
        get() = refItems ?: dmlAigcData?.wrapper?.getBlendImageInfo()
            ?.mapNotNull { model -> refAbilityPluginMap().values.firstNotNullOfOrNull { it.extractBlendImageItem(model) } }
    /** The flow step the record belongs to, with the item its next step makes. */
    override val historyInfo: com.bytedance.dreamina.streamprotocol.HistoryProcessInfo? = dmlAigcData?.getAigcFlowProcessInfo()
}
