/*
 * Adapts one ControlNet mode (canny, depth or pose, chosen by the constructor string) to the
 * RefAbilityPlugin interface. It supplies display and report metadata, turns stored blend models
 * and drafts into a BlendImageItem, runs a pre-flow that produces a preview image, and builds the
 * ReqBlendAbility request. In every BlendImageItem it builds, only the ControlNetData slot
 * matching the mode gets params or a preview; the other two carry just their typeValue.
 * buildReqAbility always calls executePreFlow first. It returns a request only when the pre-flow's
 * loading state is NORMAL, so the preview URI it sends is the one the pre-flow produced or found
 * already present.
 */
package com.bytedance.dreamina.generateimpl.imageref.plugin

import android.os.Bundle
import com.bytedance.dreamina.agreement.DABlendAbilityName
import com.bytedance.dreamina.agreement.DAImageBlendAbilityItem
import com.bytedance.dreamina.dml.DMLAigcDataBlendImageModel
import com.bytedance.dreamina.dml.DMLBlendImageAbilityPlugin
import com.bytedance.dreamina.dml.DMLControlNetBlendAbilityPlugin
import com.bytedance.dreamina.dml.DMLControlNetBlendImageModel
import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.ControlNetData
import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowHitCacheStatus
import com.bytedance.dreamina.generateapi.model.aifeature.LoadingEntity
import com.bytedance.dreamina.generateapi.model.aifeature.LoadingState
import com.bytedance.dreamina.generateapi.model.aifeature.SkeletonType
import com.bytedance.dreamina.generateimpl.imageref.RefImageReportEntity
import com.bytedance.dreamina.generateimpl.imageref.TimeCostData
import com.bytedance.dreamina.generateimpl.manager.feature.ext.toDreaminaImageInfo
import com.bytedance.dreamina.generateimpl.preflow.genPreFlowManager
import com.bytedance.dreamina.generateimpl.preflow.biz.ControlNetPreviewTaskInput
import com.bytedance.dreamina.generateimpl.preflow.biz.ControlNetPreviewTaskOutput
import com.bytedance.dreamina.generateimpl.preflow.biz.SkeletonDetectTaskInput
import com.bytedance.dreamina.generateimpl.util.GenAIRequestUtil
import com.bytedance.dreamina.generateimpl.util.findDreaminaImageInfo
import com.bytedance.dreamina.generateimpl.util.toControlNetParams
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.AigcDraftResource
import com.bytedance.dreamina.streamprotocol.ControlNetParams
import com.bytedance.dreamina.protocol.api.ReqBlendAbility
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.utils.stringRes
import com.bytedance.dreamina.utils.ext.isNotNullOrEmpty
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R

/**
 * cnName drives every when below. A name other than canny, depth or pose yields empty typeName,
 * iconUrl and title and empty report keys.
 */
class ControlNetPlugin(private val cnName: String) : RefAbilityPlugin {
    override val abilityName: DABlendAbilityName
        get() = DABlendAbilityName.ControlNet

    override fun isAvailable(): Boolean {
        return super.isAvailable()
    }

    /**
     * The DML-side plugin is built with the same mode name, so both sides agree on which
     * ControlNet is meant.
     */
    override fun createBlendAbilityPlugin(): DMLBlendImageAbilityPlugin? =
        DMLControlNetBlendAbilityPlugin(cnName)

    override val typeName: String
        get() = when (cnName) {
            "canny" -> "canny"
            "depth" -> "depth"
            "pose" -> "pose"
            else -> ""
        }

    /**
     * Unlike the other properties, any unrecognised name falls through to the pose feature name
     * rather than to an empty string.
     */
    override val featureName: String
        get() = when (cnName) {
            "canny" -> "image_controlnet_canny"
            "depth" -> "image_controlnet_depth"
            else -> "image_controlnet_pose"
        }

    override val iconUrl: String
        get() = when (cnName) {
            "canny" -> "https://cdn.example/controlnet/canny.webp"
            "depth" -> "https://cdn.example/controlnet/depth.webp"
            "pose" -> "https://cdn.example/controlnet/pose.webp"
            else -> ""
        }

    override val title: String
        get() = when (cnName) {
            "canny" -> R.string.app_image_reference_option_outline.stringRes()
            "depth" -> R.string.app_image_reference_option_depth.stringRes()
            "pose" -> R.string.app_image_reference_option_pose.stringRes()
            else -> ""
        }

    override val reportEntity: RefImageReportEntity
        get() = when (cnName) {
            "canny" -> RefImageReportEntity("click_canny", "canny_level")
            "depth" -> RefImageReportEntity("click_depth", "depth_level")
            "pose" -> RefImageReportEntity("click_pose", "pose_level")
            else -> RefImageReportEntity("", "")
        }

    /**
     * Returns null when the model has no image info or is not a DMLControlNetBlendImageModel. The
     * unchecked casts further down rely on this safe cast having passed. The slot is chosen by
     * cn.name, not by cnName. For example, cn.name "depth" fills depthData with params and
     * preview, while cannyData and poseData hold only their type. outlineStrength takes
     * cn.strength whatever the mode.
     */
    override fun extractBlendImageItem(model: DMLAigcDataBlendImageModel): BlendImageItem? {
        val image = model.imageInfo ?: return null
        val cn = (model as? DMLControlNetBlendImageModel)?.controlNet ?: return null
        return BlendImageItem(
            imageAbility = model.abilityName?.value,
            controlNetName = cn.name,
            originImage = image.toDreaminaImageInfo(),
            cannyData = if (cn.name == "canny") ControlNetData(
                typeValue = "canny",
                params = cn.toControlNetParams(),
                previewImage = (model as DMLControlNetBlendImageModel).previewImageInfo?.toDreaminaImageInfo()
            ) else ControlNetData("canny"),
            depthData = if (cn.name == "depth") ControlNetData(
                typeValue = "depth",
                params = cn.toControlNetParams(),
                previewImage = (model as DMLControlNetBlendImageModel).previewImageInfo?.toDreaminaImageInfo()
            ) else ControlNetData("depth"),
            poseData = if (cn.name == "pose") ControlNetData(
                typeValue = "pose",
                params = cn.toControlNetParams(),
                previewImage = (model as DMLControlNetBlendImageModel).previewImageInfo?.toDreaminaImageInfo()
            ) else ControlNetData("pose"),
            outlineStrength = cn.strength
        )
    }

    override fun buildFromDraft(
        draft: AigcData?,
        metas: List<AigcDraftResource>?,
        ability: DAImageBlendAbilityItem,
    ): BlendImageItem? {
        if (draft == null) return null
        // A null draft or null imageList gives null. mapNotNull drops images that are not found in
        // draft.resources, so positions in resourceList can shift relative to ability.imageList.
        val resourceList = ability.imageList?.mapNotNull {
            it.findDreaminaImageInfo(draft.resources)
        } ?: return null

        // The index is the matching controlNetList entry's imageIndex plus one, or 1 when no entry
        // matches. For example, imageIndex 0 reads resourceList[1], so at least two images must
        // resolve or the result is null.
        val actualSize = (ability.controlNetList?.find { it.name == cnName }?.imageIndex ?: 0) + 1
        val image = resourceList.getOrNull(actualSize) ?: return null

        // Only the cnName slot gets params, taken from the controlNetList entry with the same
        // name; null when that entry is absent.
        val cannyData = when (cnName) {
            "canny" -> ControlNetData(
                typeValue = "canny",
                params = ability.controlNetList?.find { it.name == "canny" }?.toControlNetParams()
            )
            else -> ControlNetData(
                typeValue = "canny",
            )
        }

        val depthData = when (cnName) {
            "depth" -> ControlNetData(
                typeValue = "depth",
                params = ability.controlNetList?.find { it.name == "depth" }?.toControlNetParams()
            )
            else -> ControlNetData(
                typeValue = "depth",
            )
        }

        val poseData = when (cnName) {
            "pose" -> ControlNetData(
                typeValue = "pose",
                params = ability.controlNetList?.find { it.name == "pose" }?.toControlNetParams()
            )
            else -> ControlNetData(
                typeValue = "pose",
            )
        }

        // No preview image is set here, so a draft-built item always misses the cache shortcut in
        // executePreFlow and triggers a new preview task.
        return BlendImageItem(
            imageAbility = "control_net",
            controlNetName = cnName,
            originImage = image,
            cannyData = cannyData,
            depthData = depthData,
            poseData = poseData,
        )
    }

    override suspend fun checkFeatureAdd(
        reportName: String,
        typeValue: String,
        item: BlendImageItem
    ): Pair<Boolean, BlendImageItem> {
        // Only pose adds a check; other modes defer to the interface's default behaviour.
        // Detection runs with the local algorithm on the origin image URL, passed as an empty
        // string when absent. The Boolean is false when the task returns no output.
        return if (typeValue == "pose") {
            val detect = genPreFlowManager().detectSkeleton(
                SkeletonDetectTaskInput(
                    algorithm = SkeletonDetectTaskInput.DetectAlgorithm.LOCAL,
                    imagePath = item.originImage.imageUrl ?: ""
                )
            ).second?.hasSkeleton ?: false
            // The returned item is marked SkeletonType.HAS whatever the detection result; the
            // first value of the pair carries the actual outcome.
            Pair(
                detect,
                item.copy(
                    imageAbility = reportName,
                    type = typeValue,
                    poseData = item.poseData.copy(skeletonType = SkeletonType.HAS)
                )
            )
        } else super.checkFeatureAdd(reportName, typeValue, item)
    }

    override suspend fun buildReqAbility(
        modelVersion: Int,
        item: BlendImageItem,
        generateId: String,
        submitId: String,
    ): BuildReqAbilityResult {
        // The pre-flow gets no bundle or listener, and generateId serves as its parent submit id.
        val preFlowResult = executePreFlow(item, null, null, generateId)
        // Any non-NORMAL state, such as a failure, returns only the loading entity with no
        // request, so the caller can show its error tips.
        if (preFlowResult.loading.state != LoadingState.NORMAL) {
            return BuildReqAbilityResult(loading = preFlowResult.loading)
        }
        // The endpoint depends on both the mode and the model version.
        val actualUrl = GenAIRequestUtil.getActualUrl(cnName, modelVersion)
        // Always three entries: the origin URI twice, then this mode's preview URI. Any missing
        // URI becomes an empty string, so positions stay fixed.
        val imageList = listOf(
            preFlowResult.item.originImage.imageUri ?: "",
            preFlowResult.item.originImage.imageUri ?: "",
            preFlowResult.item.controlNetPreviewImage(cnName)?.imageUri ?: ""
        )
        // A single entry for this mode only. Strength falls back to 0.8 when the item's slot has
        // no params, and offEndPercent is fixed at 0.
        val cnList = listOf(
            ControlNetParams(
                name = cnName,
                strength = preFlowResult.item.controlNetData(cnName)?.params?.strength ?: 0.8,
                offEndPercent = 0
            )
        )
        return BuildReqAbilityResult(
            ReqBlendAbility(
                name = "control_net",
                imageUriList = imageList,
                controlNetList = cnList,
                actualUrl = actualUrl
            ),
            preFlowResult.loading
        )
    }

    override suspend fun executePreFlow(item: BlendImageItem, bundle: Bundle?, listener: FlowListener?, parentSubmitId: String): PreFlowResult {
        BLog.error(TAG, "handleControlNet effect: $item")
        val originImage = item.originImage
        // Both the origin image and the preview are already uploaded, so the cached result is reused
        if (originImage.imageUri.isNotNullOrEmpty()
            && item.controlNetPreviewImage(cnName)?.imageUri.isNotNullOrEmpty()
        ) {
            return PreFlowResult(
                item.copy(hitPreviewCacheStatus = GenPreFlowHitCacheStatus.HIT_CACHE),
                LoadingEntity(
                    LoadingState.NORMAL,
                    hitCacheStatus = GenPreFlowHitCacheStatus.HIT_CACHE
                ),
                TimeCostData()
            )
        }
        // The task type comes from item.controlNetName (empty when null), while the slot written
        // on success is chosen by cnName.
        val preFlowResponse = genPreFlowManager().previewControlNet(
            ControlNetPreviewTaskInput(
                controlNetType = item.controlNetName ?: "",
                imagePath = originImage.imageUrl ?: "",
                imageTosKey = originImage.imageUri,
                enterFrom = parentSubmitId
            )
        )
        // first reports success; second may be null even when the call returns, so every read
        // below is null-safe.
        val isSuccess = preFlowResponse.first
        val response = preFlowResponse.second
        // Each cost stays null when there is no response; the skeleton cost is copied for every
        // mode.
        val timeCostData = TimeCostData(
            imageUploadCost = response?.costTime?.imageUploadCost,
            controlNetPreviewCost = response?.costTime?.effectImageReqCost,
            skeletonDetectCost = response?.costTime?.skeletonDetectCost,
        )
        BLog.error(TAG, "handleControlNet end, isSuccess = $isSuccess, costTime = ${response?.costTime}")
        // On success, only the cnName slot receives the new preview built from the response URI
        // and URL. The origin image is merged with the returned meta info, and originImageWidth
        // takes the reported image size.
        return if (isSuccess) {
            PreFlowResult(
                item.copy(
                    cannyData = if (cnName == "canny") item.cannyData.copy(
                        previewImage = DreaminaImageInfo(response?.previewUri, response?.previewUrl)
                    ) else item.cannyData,
                    depthData = if (cnName == "depth") item.depthData.copy(
                        previewImage = DreaminaImageInfo(response?.previewUri, response?.previewUrl)
                    ) else item.depthData,
                    poseData = if (cnName == "pose") item.poseData.copy(
                        previewImage = DreaminaImageInfo(response?.previewUri, response?.previewUrl)
                    ) else item.poseData,
                    originImage = originImage.mergeMetaInfo(response?.imageMetaInfo),
                    originImageWidth = response?.imageMetaInfo?.imageSize,
                    hitPreviewCacheStatus = response?.hitCacheStatus
                ),
                LoadingEntity(
                    LoadingState.NORMAL,
                    hitCacheStatus = response?.hitCacheStatus
                ),
                timeCostData
            )
        } else {
            // Maps the failure reason to a report stage name and a string resource. A null
            // response or an unlisted reason falls into the last branch.
            val (reportError, tip) = when (response?.failReason) {
                ControlNetPreviewTaskOutput.FailReason.LOCAL_IMAGE_NOT_EXIST -> Pair(
                    "preflow_get_image",
                    R.string.app_local_image_already_deleted
                )
                ControlNetPreviewTaskOutput.FailReason.LOCAL_IMAGE_UPLOAD_FAIL -> Pair(
                    "preflow_upload_image",
                    R.string.app_image_blend_upload_failed
                )
                ControlNetPreviewTaskOutput.FailReason.SKELETON_NOT_DETECTED -> Pair(
                    "preflow_skeleton_detect",
                    R.string.app_toast_no_pose_detected
                )
                ControlNetPreviewTaskOutput.FailReason.PREVIEW_REQ_FAIL -> Pair(
                    "preflow_controlnet_preview",
                    R.string.app_blend_image_interface_error
                )
                else -> Pair(
                    "preflow_controlnet_preview",
                    R.string.dreamina_gen_get_mask_image_failed
                )
            }
            // The failure result keeps the item unchanged apart from the cache status. Because
            // progress uses toString on a nullable value, it becomes the text "null" when there is
            // no response.
            PreFlowResult(
                item.copy(
                    hitPreviewCacheStatus = response?.hitCacheStatus
                ),
                LoadingEntity(
                    LoadingState.FAIL,
                    errorTips = tip.stringRes(),
                    errorStage = reportError,
                    progress = response?.progress.toString(),
                    taskId = response?.taskId ?: "",
                    taskResultUrl = response?.localImageUrl ?: "",
                    hitCacheStatus = response?.hitCacheStatus
                ),
                timeCostData
            )
        }
    }

    /**
     * Every model entity, including null, is treated as supporting this plugin.
     */
    override fun isApplicable(entity: GenerationModelEntity?): Boolean {
        return true
    }

    companion object {
        private const val TAG = "ControlNetPlugin"
    }
}
