/*
 * Supplies the "byte_edit" reference-image ability. It decides which generation models may use it
 * and rebuilds a BlendImageItem from either an in-editor blend model or a saved draft. It then
 * turns that item into a ReqBlendAbility for submission. Before a request is built,
 * buildReqAbility runs executePreFlow to upload the origin image when it has no uri yet, then
 * makeSureIpCheck to await a face IP check. prepareBlendItem starts an IP check with the same kind
 * of input earlier, without reading its result. Each step reports through a LoadingEntity whose
 * NORMAL or FAIL state decides whether the next step runs.
 */
package com.bytedance.dreamina.generateimpl.imageref.plugin

import android.os.Bundle
import com.bytedance.dreamina.agreement.DABlendAbilityName
import com.bytedance.dreamina.agreement.DAImageBlendAbilityItem
import com.bytedance.dreamina.dml.DMLAigcDataBlendImageModel
import com.bytedance.dreamina.dml.DMLBlendImageAbilityPlugin
import com.bytedance.dreamina.dml.DMLByteEditBlendAbilityPlugin
import com.bytedance.dreamina.dml.DMLByteEditBlendImageModel
import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.LoadingEntity
import com.bytedance.dreamina.generateapi.model.aifeature.LoadingState
import com.bytedance.dreamina.generateimpl.imageref.RefImageReportEntity
import com.bytedance.dreamina.generateimpl.imageref.TimeCostData
import com.bytedance.dreamina.generateimpl.manager.feature.ext.toDreaminaImageInfo
import com.bytedance.dreamina.generateimpl.preflow.genPreFlowManager
import com.bytedance.dreamina.generateimpl.preflow.biz.IpCheckTaskInput
import com.bytedance.dreamina.generateimpl.preflow.biz.IpCheckTaskOutput
import com.bytedance.dreamina.generateimpl.preflow.biz.UploadImageTaskOutput
import com.bytedance.dreamina.generateimpl.util.findDreaminaImageInfo
import com.bytedance.dreamina.generateimpl.util.toByteEdit
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.AigcDraftResource
import com.bytedance.dreamina.protocol.api.ReqBlendAbility
import com.bytedance.dreamina.streamprotocol.ByteEdit
import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.repository.custom.toMockImageInfo
import com.bytedance.dreamina.generateimpl.manager.feature.toDreaminaImageInfo
import com.bytedance.dreamina.utils.getString
import com.bytedance.dreamina.utils.ext.isNotNullOrEmpty
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R

class ByteEditPlugin : RefAbilityPlugin {
    override val abilityName: DABlendAbilityName
        get() = DABlendAbilityName.ByteEdit
    override val typeName: String
        get() = "byte_edit"
    override val eventName: String
        get() = "image_byte_edit"
    override val title: String
        get() = getString(R.string.app_image_reference_option_smart)
    override val description: String
        get() = ""

    override fun createBlendAbilityPlugin(): DMLBlendImageAbilityPlugin {
        return DMLByteEditBlendAbilityPlugin()
    }

    override val reportEntity: RefImageReportEntity
        get() = RefImageReportEntity("click_byte_edit", "byte_edit_level")

    /**
     * Applicable only when a model is given and it lacks the "byte_edit_with_custom_ratio"
     * feature, so a null model yields false.
     */
    override fun isApplicable(model: GenerationModelEntity?): Boolean {
        return model != null && !model.hasFeature("byte_edit_with_custom_ratio")
    }

    /**
     * Returns null for any blend model that is not a DMLByteEditBlendImageModel, or one with no
     * origin image. The byte-edit origin and mask are copied field by field into stream-protocol
     * ImageInfo objects.
     */
    override fun extractBlendImageItem(blendImageModel: DMLAigcDataBlendImageModel): BlendImageItem? {
        if (blendImageModel is DMLByteEditBlendImageModel) {
            val originImage = blendImageModel.originImage ?: return null
            val imageAbility = blendImageModel.abilityName?.value
            val originDreaminaImage = originImage.toDreaminaImageInfo()
            val strength = blendImageModel.strength
            val byteEdit = blendImageModel.byteEdit?.let { it ->
                val origin = ImageInfo(
                    imageUri = it.origin?.uri,
                    width = it.origin?.width,
                    height = it.origin?.height,
                    format = it.origin?.format
                )
                // The mask stays null when absent. The origin ImageInfo is always built, with
                // all-null fields if the source byte edit has no origin.
                val mask = it.mask?.let {
                    ImageInfo(
                        imageUri = it.uri,
                        width = it.width,
                        height = it.height,
                        format = it.format
                    )
                }
                ByteEdit(origin, mask)
            }
            return BlendImageItem(
                imageAbility = imageAbility,
                originImage = originDreaminaImage,
                strength = strength,
                byteEdit = byteEdit
            )
        }
        return null
    }

    /**
     * Returns null when aigcData or the ability's image list is missing, or when no listed image
     * resolves. Images are resolved against aigcData.resources, while the byte edit is converted
     * using the separate resources argument.
     */
    override fun buildFromDraft(aigcData: AigcData?, resources: List<AigcDraftResource>?, ability: DAImageBlendAbilityItem): BlendImageItem? {
        if (aigcData == null) return null
        val imageList = ability.imageList ?: return null
        val originImageList = mutableListOf<DreaminaImageInfo>()
        for (it in imageList) {
            val originImage = it.findDreaminaImageInfo(aigcData.resources)
            originImage?.let {
                originImageList.add(originImage)
            }
        }
        // Only the first image that resolves is kept. For example, if three entries are listed and
        // the first finds no match, the second becomes the origin image.
        val originImage = originImageList.getOrNull(0) ?: return null
        return BlendImageItem(
            imageAbility = "byte_edit",
            originImage = originImage,
            strength = ability.strength,
            byteEdit = ability.byteEdit?.toByteEdit(resources)
        )
    }

    /**
     * Starts an IP check from the origin's crop data, url and uri, then delegates to the default
     * preparation. An absent url is sent as an empty string.
     */
    override suspend fun prepareBlendItem(from: String, traceId: String, item: BlendImageItem): Pair<Boolean, BlendImageItem> {
        genPreFlowManager().launchIpCheck(IpCheckTaskInput("image_face_ip", item.originImage.toCropData(), item.originImage.imageUrl ?: "", item.originImage.imageUri))
        return super.prepareBlendItem(from, traceId, item)
    }

    /**
     * Returns at once when the origin image already has a uri. Otherwise it uploads from imageUrl
     * and yields either the item with its origin image updated or the unchanged item with a FAIL
     * loading.
     */
    override suspend fun executePreFlow(item: BlendImageItem, dslData: Bundle?, loadingListener: FlowListener?, traceId: String): PreFlowResult {
        BLog.error("ByteEditPlugin", "handleByteEdit")
        // Already uploaded: nothing to do
        if (item.originImage.imageUri.isNotNullOrEmpty()) {
            // Default loading and timing objects; no upload cost is recorded on this path.
            return PreFlowResult(item, LoadingEntity(), TimeCostData())
        }
        val startTime = System.currentTimeMillis()
        // The pair's first value is the success flag and its second the optional task output; a
        // missing url is passed as an empty string.
        val result = genPreFlowManager().uploadImage(item.originImage.imageUrl ?: "")
        val isSuccess = result.first
        val output = result.second
        // The defaults describe a generic upload failure. Only IMAGE_NOT_EXIST replaces them with
        // the deleted-local-image tip and the "preflow_get_image" stage.
        var errorTips = getString(R.string.app_image_blend_upload_failed)
        var errorStage = "preflow_upload_image"
        if (output != null) {
            // Success needs both the flag and a non-empty uri in the returned meta info. A true
            // flag with an empty uri still takes the failure branch.
            if (isSuccess && output.imageMetaInfo?.imageUri.isNullOrEmpty().not()) {
                val newItem = item.updateOriginImage(output.imageMetaInfo)
                return PreFlowResult(
                    item = newItem,
                    loading = LoadingEntity(
                        state = LoadingState.NORMAL,
                        hitCacheStatus = output.hitCacheStatus
                    ),
                    timeCostData = TimeCostData(
                        imageUploadCost = System.currentTimeMillis() - startTime
                    )
                )
            } else {
                when (output.failReason) {
                    UploadImageTaskOutput.FailReason.IMAGE_NOT_EXIST -> {
                        errorTips = getString(R.string.app_local_image_already_deleted)
                        errorStage = "preflow_get_image"
                    }
                    else -> {
                    }
                }
            }
        }
        // Reached when the output is null or on any failure. Code and message fall back to empty
        // strings when there is no output, and the cost is measured from startTime.
        return PreFlowResult(
            item = item,
            loading = LoadingEntity(
                state = LoadingState.FAIL,
                errorTips = errorTips,
                errorCode = output?.code?.toString() ?: "",
                errorMsg = output?.errmsg ?: "",
                hitCacheStatus = output?.hitCacheStatus,
                errorStage = errorStage
            ),
            timeCostData = TimeCostData(
                imageUploadCost = System.currentTimeMillis() - startTime
            )
        )
    }

    /**
     * Suspends until the IP check finishes. A missing output or any result other than CHECK_PASS
     * counts as failure, reported with the review-failed tip and whatever code, message and log id
     * the output carries.
     */
    suspend fun makeSureIpCheck(item: BlendImageItem): PreFlowResult {
        val ipCheckResult = genPreFlowManager().runIpCheck(IpCheckTaskInput("image_face_ip", item.originImage.toCropData(), item.originImage.imageUrl ?: "", item.originImage.imageUri))
        val output = ipCheckResult.second
        if (output == null || output.checkResult != IpCheckTaskOutput.CheckResult.CHECK_PASS) {
            var errorCode = ""
            var errorMessage = ""
            var logid = ""
            if (output != null) {
                errorCode = output.code?.toString() ?: ""
                errorMessage = output.errmsg ?: ""
                logid = output.logid ?: ""
            }
            return PreFlowResult(item, LoadingEntity(
                state = LoadingState.FAIL,
                errorTips = getString(R.string.app_image_review_failed),
                errorStage = "preflow_ip_check",
                errorCode = errorCode,
                errorMsg = errorMessage,
                logId = logid,
                hitCacheStatus = output?.hitCacheStatus
            ))
        }
        // The output is non-null here because of the check above. The reported upload cost comes
        // from the IP check's own costTime, not from a local timer.
        return PreFlowResult(item, LoadingEntity(
            state = LoadingState.NORMAL,
            hitCacheStatus = output.hitCacheStatus
        ), TimeCostData(imageUploadCost = output.costTime?.imageUploadCost))
    }

    /**
     * The upload runs first, and the IP check runs only when the upload's state is NORMAL. A
     * failed check returns its loading with no request.
     */
    override suspend fun buildReqAbility(imageIndex: Int, item: BlendImageItem, traceId: String, submitId: String): BuildReqAbilityResult {

        val preFlowResult = executePreFlow(item, null, null, traceId)
        if (preFlowResult.loading.state == LoadingState.NORMAL) {
            val result = makeSureIpCheck(item)
            if (result.loading.state != LoadingState.NORMAL) {
                return BuildReqAbilityResult(loading = result.loading)
            }
        }
        if (preFlowResult.loading.state == LoadingState.NORMAL) {
            // Strength defaults to 0.5 when the uploaded item has none.
            val strength = preFlowResult.item.strength ?: 0.5
            // The request carries exactly one uri, the uploaded origin's, or an empty string if it
            // is still missing.
            val reqAbility = ReqBlendAbility(
                name = "byte_edit",
                imageUriList = listOf(preFlowResult.item.originImage.imageUri ?: ""),
                strength = strength,
                byteEdit = if (preFlowResult.item.byteEdit != null) {
                    // When the item has byte-edit data, the request's byte-edit origin is rebuilt
                    // from the uploaded origin image. Only the mask comes from the stored byte
                    // edit, and it stays null when absent.
                    val originImage = preFlowResult.item.originImage.toMockImageInfo()
                    com.bytedance.dreamina.streamprotocol.ByteEdit(
                        originImage,
                        preFlowResult.item.byteEdit?.mask?.toDreaminaImageInfo()?.toMockImageInfo()
                    )
                } else {
                    null
                }
            )

            return BuildReqAbilityResult(
                reqAbility = reqAbility,
                loading = preFlowResult.loading
            )
        }
        // Upload failure path: the failed loading is passed on without a request.
        return BuildReqAbilityResult(loading = preFlowResult.loading)
    }

    companion object
}
