/*
 * Sends analytics events for the generation input panel and, when a paid benefit applies, a
 * VIP-function event. reportImageAdjust and reportVideoAdjust read the current model, ratio,
 * resolution and related settings from GenInputsViewModel.state and send an adjust event. They
 * then ask shouldShowBenefit whether to follow it with a "show" VIP event. That VIP path picks a
 * BenefitResource by generation type and stops without reporting when none is found. Both services
 * are looked up from Broker lazily, on first use, and then reused.
 */
package com.bytedance.dreamina.generateimpl.promptinput

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.businessapi.model.VipFunctionDetailsParams
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.manager.feature.texttoimage.TextToImageVerifyFeatureTask
import com.bytedance.dreamina.generateimpl.promptinput.util.SugPromptSwitchManager
import com.bytedance.dreamina.generateimpl.util.GenerateResolutionUtils
import com.bytedance.dreamina.generateimpl.util.toBenefitResource
import com.bytedance.dreamina.generateimpl.verify.task.BlendVerifyFeatureTask
import com.bytedance.dreamina.report.AiImageAdjustParamReporter
import com.bytedance.dreamina.report.AiVideoAdjustParamReporter
import com.bytedance.dreamina.report.reportWithContext
import com.lemon.lv.clipmonetize.wrapper.BenefitResource

object GenInputsReportHelper {

    /**
     * Resolved on first access and cached for the life of the object; the unchecked cast throws if
     * Broker returns a different type.
     */
    val businessApi by lazy {
        Broker.get().with(BusinessApi::class.java).get() as BusinessApi
    }

    val accountService by lazy {
        Broker.get().with(IAccountService::class.java).get() as IAccountService
    }

    fun reportShow(genInputsViewModel: GenInputsViewModel) {
        // A null resource means no benefit applies to the current settings, so no event is sent.
        val benefitResource = resolveBenefitResource(genInputsViewModel) ?: return
        reportVipFunction(benefitResource, genInputsViewModel, "show")
    }

    fun reportClick(genInputsViewModel: GenInputsViewModel) {
        val benefitResource = resolveBenefitResource(genInputsViewModel) ?: return
        reportVipFunction(benefitResource, genInputsViewModel, "click")
    }

    fun reportVipFunction(
        metaResource: BenefitResource,
        genInputsViewModel: GenInputsViewModel,
        action: String
    ) {
        // fromPage passes through resolvePageKey, so unrecognised pages go out as an empty string,
        // while enterFrom is fixed to "generate".
        businessApi.reportVipFunction(
            VipFunctionDetailsParams(
                metaResource = metaResource,
                action = action,
                fromPage = resolvePageKey(genInputsViewModel),
                enterFrom = "generate"
            )
        )
    }

    fun resolveBenefitResource(genInputsViewModel: GenInputsViewModel): BenefitResource? {
        // The when has no else branch, so it must cover every GenerationType; in the VIDEO branch
        // any null along the chain yields null.
        return when (genInputsViewModel.state.generationType) {
            GenerationType.VIDEO -> genInputsViewModel.state.genVideoModel?.getVideoCommerceReqInfo()?.toBenefitResource()

            GenerationType.IMAGE -> resolveImageResource(genInputsViewModel)
        }
    }

    fun resolveImageResource(genInputsViewModel: GenInputsViewModel): BenefitResource? {
        val modelEntity = genInputsViewModel.state.genImageModel
        val modelKey = modelEntity.key
        val resolutionKey = modelEntity.curResolution?.resolution
        // The lookup is always for a single image, and resolutionKey stays null when the model has
        // no current resolution.
        val imageCount = 1L
        return findBenefitResource(
            list = genInputsViewModel.state.multiImageRefData?.list,
            modelKey = modelKey,
            resolutionKey = resolutionKey,
            imageCount = imageCount
        )
    }

    fun reportImageAdjust(
        action: String,
        genInputsViewModel: GenInputsViewModel,
        reportData: GenerateReportData,
    ) {
        // uploadPicEntrance is set only for add or replace actions: "mini_panel" when inputMode is
        // None, otherwise "detail"; every other action gets null.
        val infoType = when (action) {
            "add_image", "replace_image" ->
                if (genInputsViewModel.state.uiState.inputMode == InputMode.None) "mini_panel" else "detail"
            else -> null
        }
        // settingsEnterType is filled only for the "settings" action.
        val switchAction = when (action) {
            "settings" -> genInputsViewModel.state.switchAction
            else -> null
        }
        // The prompt-imagine switch is read per user id and reported as "open" or "close".
        val sugSwitchStatus = SugPromptSwitchManager.isSwitchOn(accountService.getUserId())

        // 模型
        val modelEntity = genInputsViewModel.state.genImageModel
        val modelKey = modelEntity.key
        val modelName = modelEntity.label
        val modelStarlingKey = modelEntity.modelStarlingKey

        // 图片比例
        val ratioInfo = genInputsViewModel.state.imageState.ratio
        val ratioName = ratioInfo?.reportAspectRatio

        val fromPage = reportData.fromPage
        val enterFrom = reportData.enterFrom
        // definition is null when the model has no current resolution.
        val resolution = modelEntity.curResolution?.let { with(GenerateResolutionUtils) { it.getResolutionLabel() } }
        val functionName = reportData.wheelFunctionName
        // isWithinAgent is always sent as 0 from this path.
        AiImageAdjustParamReporter(
            action = action,
            definition = resolution,
            enterFrom = enterFrom.orEmpty(),
            fromPage = fromPage.orEmpty(),
            isWithinAgent = 0,
            modelKey = modelKey,
            modelName = modelName,
            modelStarlingKey = modelStarlingKey,
            promptImagineStatus = if (sugSwitchStatus) "open" else "close",
            ratio = ratioName,
            settingsEnterType = switchAction,
            uploadPicEntrance = infoType,
            wheelFunctionName = functionName,
        ).reportWithContext()
        // Runs after the adjust event, so a matching benefit "show" event always follows it.
        if (shouldShowBenefit(action, genInputsViewModel)) {
            reportShow(genInputsViewModel)
        }
    }

    fun shouldShowBenefit(action: String, genInputsViewModel: GenInputsViewModel): Boolean {
        // For example, "settings" with switchAction "click_modal_switch" gives true, but any other
        // switchAction gives false; "delete_image" counts only when state is in VIDEO mode; any
        // unlisted action gives false.
        return when (action) {
            "settings" -> genInputsViewModel.state.switchAction == "click_modal_switch"
            "switch_model", "switch_definition", "switch_resolution" -> true
            "delete_image" -> genInputsViewModel.state.generationType == GenerationType.VIDEO
            else -> false
        }
    }

    fun findBenefitResource(
        list: List<BlendImageItem>?,
        modelKey: String,
        resolutionKey: String?,
        imageCount: Long
    ): BenefitResource? {
        // The blend lookup takes priority, and its first match is returned.
        val blendBenefitResources = BlendVerifyFeatureTask.findBenefitResources(
            list = list,
            modelKey = modelKey,
            resolutionKey = resolutionKey,
            imageCount = imageCount
        )
        blendBenefitResources.firstOrNull()?.let { return it }
        // Reached only when the blend lookup found nothing; this result may itself be null.
        val text2ImageBenefitResource = TextToImageVerifyFeatureTask.findBenefitResource(
            modelKey = modelKey,
            resolutionKey = resolutionKey,
            imageCount = imageCount
        )
        return text2ImageBenefitResource
    }

    fun resolvePageKey(viewModel: GenInputsViewModel): String {
        // Track params are rebuilt on every call to read the current fromPage.
        val fromPage = viewModel.buildAIFeatureTrackParams().genReportData.fromPage
        // 仅上报已知的来源页面
        return when (fromPage) {
            "home",
            "personal_profile",
            "others_profile",
            "story",
            "explore",
            "assets",
            "activity",
            "msg_center" -> {
                // Only these listed pages pass through unchanged; any other value, including null,
                // becomes "".
                fromPage
            }

            else -> ""
        }
    }

    fun reportVideoAdjust(
        action: String,
        genInputsViewModel: GenInputsViewModel,
        reportData: GenerateReportData,
        userSubscribeType: String? = null
    ) {
        // As in the image path, settingsEnterType is set only for "settings".
        val switchAction = when (action) {
            "settings" -> genInputsViewModel.state.switchAction
            else -> null
        }

        // 模型
        val videoModelEntity = genInputsViewModel.state.genVideoModel
        val videoModelName = videoModelEntity?.label

        // 时长
        val videoDuration = genInputsViewModel.state.videoState.videoDuration
        val videoDurationNum = videoDuration.duration

        // 运镜
        val movementType = genInputsViewModel.state.videoState.cameraMovement?.type ?: ""

        // 镜头
        val lensMovementType = genInputsViewModel.state.videoState.lensMotion?.key

        // 速度

        val videoSpeed = genInputsViewModel.state.videoState.speed?.speed?.toInt()

        // 画面比例
        val ratioInfo = genInputsViewModel.state.videoState.ratio
        // Unlike the image event, a missing ratio is sent here as "" rather than null.
        val ratioName = ratioInfo?.reportAspectRatio ?: ""

        val fromPage = reportData.fromPage
        val enterFrom = reportData.enterFrom
        val functionName = reportData.wheelFunctionName

        // resolution is null when there is no video model or it has no current resolution.
        val resolution = videoModelEntity?.curResolution?.let { with(GenerateResolutionUtils) { it.getResolutionLabel() } }
        AiVideoAdjustParamReporter(
            action = action,
            videoSpeed = videoSpeed,
            resolution = resolution,
            enterFrom = enterFrom.orEmpty(),
            fromPage = fromPage.orEmpty(),
            lensMotionKey = lensMovementType,
            modelName = videoModelName,
            movementType = movementType,
            aspectRatio = ratioName,
            settingsEnterType = switchAction,
            userSubscribeType = userSubscribeType,
            videoDuration = videoDurationNum,
            wheelFunctionName = functionName,
        ).reportWithContext()

        // Uses the same rule as the image path; "delete_image" triggers the show event only while
        // state's generationType is VIDEO.
        if (shouldShowBenefit(action, genInputsViewModel)) {
            reportShow(genInputsViewModel)
        }
    }
}
