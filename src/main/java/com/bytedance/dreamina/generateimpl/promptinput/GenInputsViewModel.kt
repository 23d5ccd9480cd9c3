/*
 * Holds the prompt input panel's state, split into image, video, UI and trace-data slices of
 * GenInputsState, each owned by a module registered in init that reads its slice through a mapper
 * and writes it back through its own setState. Intents enter through handleIntent, which calls the
 * base handler before the panel-level branches. Opening the panel with an InputPanelParam first
 * corrects the video settings in fixVideoParams, then picks the image model and resolution and
 * writes both slices in one setState. After that it may request the album and finally runs
 * handleMakeSameRemake, which can clear reference images and queue an AddRefImage intent.
 * checkVideoDurationLegal is a separate suspend check that combines settings, the current video
 * model and face recognition on the first frame.
 */
package com.bytedance.dreamina.generateimpl.promptinput

import com.bytedance.dreamina.agreement.DAImageResolutionType
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.GenerationRatioEntity
import com.bytedance.dreamina.generateapi.model.MakeSameRemakeInfo
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateapi.model.VideoAspectRatioType
import com.bytedance.dreamina.generateapi.model.VideoDurationEntity
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.MultiImageRefData
import com.bytedance.dreamina.generateapi.model.aifeature.OriginImageRecordInfo
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.entity.VideoSpeedEntity
import com.bytedance.dreamina.generateimpl.entity.VideoTaskExtra
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameData
import com.bytedance.dreamina.generateimpl.manager.feature.ext.hasThinkThenDrawFeature
import com.bytedance.dreamina.generateimpl.preflow.biz.FaceRecognizeTaskInput
import com.bytedance.dreamina.generateimpl.preflow.genPreFlowManager
import com.bytedance.dreamina.generateimpl.promptinput.viewmodel.GenImageModule
import com.bytedance.dreamina.generateimpl.promptinput.viewmodel.GenTraceDataModule
import com.bytedance.dreamina.generateimpl.promptinput.viewmodel.GenUIModule
import com.bytedance.dreamina.generateimpl.promptinput.viewmodel.GenVideoModule
import com.bytedance.dreamina.generateimpl.util.GenerationModelUtils
import com.bytedance.dreamina.generateimpl.util.ModelConfigManager
import com.bytedance.dreamina.streamprotocol.LensRecipe
import com.bytedance.dreamina.streamprotocol.LensRecipeStrength
import com.bytedance.dreamina.report.ClickModalSwitchReporter
import com.bytedance.dreamina.report.reportWithContext
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.settings.generate.LivePhotoControlConfig
import com.bytedance.dreamina.settings.generate.LivePhotoControlEnableConfig
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.utils.ext.isValidResolution
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.utils.mvi.ModularMviViewModel
import java.io.Serializable
import org.json.JSONObject

class GenInputsViewModel : ModularMviViewModel<GenInputsState, GenInputsIntent, GenInputsEvent>(
    initialState = GenInputsState()
) {

    companion object {}

    /**
     * Builds the same default state as the constructor's initialState; ResetState also replaces
     * the whole state with a fresh GenInputsState().
     */
    override fun createInitialState(): GenInputsState {
        return GenInputsState()
    }

    /**
     * Each module's setState lambda copies the whole state with only its own field replaced, so a
     * module's write leaves the other three slices as they are at that moment.
     */
    init {
        // 注册uistate的模块
        registerModule(GenImageModule(
            mapper = { currentState().imageState },
            setState = { setState { copy(imageState = it) } },
            viewModel = this
        ))

        registerModule(GenVideoModule(
            mapper = { currentState().videoState },
            setState = { setState { copy(videoState = it) } },
            viewModel = this
        ))

        registerModule(GenUIModule(
            mapper = { currentState().uiState },
            setState = { setState { copy(uiState = it) } },
            viewModel = this
        ))

        registerModule(GenTraceDataModule(
            mapper = { currentState().traceDataState },
            setState = { setState { copy(traceDataState = it) } },
            viewModel = this
        ))
    }

    /**
     * 用当前埋点状态中的上报数据和同款模板信息补全 [AIFeatureTrackParams]
     */
    fun buildAIFeatureTrackParams(): AIFeatureTrackParams {
        val trackParams = currentState().traceDataState.aiFeatureTrackParams
        val reportData = currentState().traceDataState.reportData
        // makeSameParams stays null when the stored track params have none; when they exist but
        // the trace state has no template, MakeSameTemplateInfo(null) is used so templateInfo is
        // always filled.
        val makeSameParams = trackParams.makeSameParams?.copy(
            templateInfo = currentState().traceDataState.templateInfo ?: MakeSameTemplateInfo(null)
        )
        return trackParams.copy(genReportData = reportData, makeSameParams = makeSameParams)
    }

    /**
     * Any null among remakeInfo, remakeType, isParamFromCached or hasBubbleIntention ends the call
     * silently, while a cached param or a missing bubble intention is logged before returning.
     * Only remakeType 2 does anything.
     */
    fun handleMakeSameRemake(param: InputPanelParam) {
        val remakeInfo = param.remakeInfo ?: return
        val remakeType = remakeInfo.remakeType ?: return
        val isParamFromCached = remakeInfo.isParamFromCached ?: return
        val hasBubbleIntention = remakeInfo.hasBubbleIntention ?: return

        if (isParamFromCached) {
            BLog.error("GenInputsViewModel", "handleMakeSameRemake: isParamFromCached")
            return
        }

        if (!hasBubbleIntention) {
            BLog.error("GenInputsViewModel", "handleMakeSameRemake: hasBubbleIntention:$hasBubbleIntention")
            return
        }

        when(remakeType) {
            2 -> {
                if (param.generationType != GenerationType.IMAGE) return
                // Refs that the param already carries were written into the image slice by
                // handleOpenInputPanelWithParam and are kept as they are.
                if (!param.imgParam?.multiImageRefData?.list.isNullOrEmpty()) {
                    return
                }
                // The clear happens before the image, large image and format checks, so a remake
                // without a usable image leaves the panel with no reference images.
                setState { copy(imageState = imageState.copy(multiImageRefData = null)) }
                val image = remakeInfo.image ?: return
                val largeImage = image.largeImages?.firstOrNull() ?: return
                val format = image.format ?: return
                val dreaminaImageInfo = DreaminaImageInfo(
                    largeImage.imageUri,
                    largeImage.imageUrl,
                    largeImage.width,
                    largeImage.height,
                    format
                )
                // The ref is added by sending an intent rather than writing state here, so it goes
                // through handleIntent like a user-added image, tagged "byte_edit" with the flag
                // true.
                sendIntent(
                    GenInputsIntent.AddRefImage(
                        BlendImageItem(originImage = dreaminaImageInfo),
                        "byte_edit",
                        true
                    )
                )
            }
        }
    }

    /**
     * Rebuilds video settings from a saved param against the model that is current now: the model
     * is looked up by the saved key, the lens recipe is kept only if that model still lists it,
     * and the saved resolution only if the model offers it. The result comes from
     * GenerationModelUtils.buildFixedVideoParams. With a null videoParam every input passed on is
     * null.
     */
    fun fixVideoParams(param: InputPanelParam): GenerationModelUtils.FixedVideoParams {
        val modelKey = param.videoParam?.generationModelKey // 原本的model
        val durationMs = param.videoParam?.durationMs
        val lensMotionType = param.videoParam?.lensMotionType
        val videoAspectRatio = param.videoParam?.videoAspectRatio // 原本的比例信息
        val videoFrameData = param.videoParam?.videoFrameData // 原本的垫图
        var curModel = ModelConfigManager.findGenerationModel(modelKey) // 目前正在用的

        var recipe: LensRecipe? = null
        var recipeStrength: LensRecipeStrength? = null

        if (param.videoParam != null) {
            recipe = param.videoParam.genVideoLensMotion
            recipeStrength = param.videoParam.genVideoLensRecipeStrength
            // 运镜信息用以前的
            if (param.videoParam.genVideoLensMotion != null) {
                // A missing model or missing recipe list makes list null, so matchedRecipe is null
                // and the recipe is dropped as well. For example, a saved recipe with key "a"
                // against a model listing only "b" and "c" ends with recipe and strength both
                // null.
                val list = curModel?.lensMotion?.lensRecipeList
                BLog.error("GenInputsViewModel", "fixVideoParams recipe: ${param.videoParam.genVideoLensMotion}, recipeList: ${list?.size}")
                val matchedRecipe =
                    list?.firstOrNull { it.key == param.videoParam.genVideoLensMotion?.key }
                if (matchedRecipe == null) {
                    BLog.error("GenInputsViewModel", "fixVideoParams recipe not found, recipe: ${param.videoParam.genVideoLensMotion}")
                    // 参数不合法，这边设置成空
                    recipe = null
                    recipeStrength = null
                }
            }

            // 分辨率用以前的，前提是当前模型支持该分辨率
            if (param.videoParam.resolution != null
                && isValidResolution(param.videoParam.resolution)
                && curModel != null
            ) {
                // The resolution string must match an option of the current model exactly;
                // otherwise curModel keeps whatever curResolution it came with.
                val resolutionOptions = curModel.videoResolutionOptions
                val resolutionOption = resolutionOptions?.firstOrNull {
                    it.resolution == param.videoParam.resolution
                }

                if (resolutionOption != null) {
                    // Only curResolution changes in the copy, so the looked-up model's other
                    // settings stay as the config holds them.
                    curModel = curModel.copy(curResolution = resolutionOption)
                }
            }
        }

        return GenerationModelUtils.buildFixedVideoParams(
            lensDuration = durationMs,
            lensMotionType = lensMotionType,
            videoAspectRatio = videoAspectRatio,
            videoFrameData = videoFrameData,
            curGenerationModel = curModel,
            recipe = recipe,
            recipeStrength = recipeStrength
        )
    }

    /**
     * The base handler runs first for every intent; intents matched by none of the branches below
     * are handled only there.
     */
    override fun handleIntent(uiIntent: GenInputsIntent) {
        super.handleIntent(uiIntent)
        when (uiIntent) {
            is GenInputsIntent.ResetState -> {
                // The previous type and page are read before the reset so the ResetState event can
                // carry them; after setState they would already be back to defaults.
                val lastGenType = currentState().generationType
                val lastInputPage = currentState().inputsFragmentType
                BLog.error(
                    "GenInputsViewModel",
                    "resetState last gen type: $lastGenType, last input page: $lastInputPage"
                )
                sendEvent(GenInputsEvent.ResetState(lastGenType, lastInputPage))
                setState { GenInputsState() }
            }

            is GenInputsIntent.UpdateOpenConfigPanelByDeeplinkState -> {
                setState { copy(openConfigPanelByDeeplinkState = uiIntent.state) }
            }

            is GenInputsIntent.SetGenerationType -> {
                setState { copy(generationType = uiIntent.type) }
            }

            is GenInputsIntent.UpdateInputText -> {
                setState { copy(inputText = uiIntent.prompt) }
            }

            is GenInputsIntent.SetInputFragmentType -> {
                setState { copy(inputsFragmentType = uiIntent.type) }
            }

            is GenInputsIntent.SetFeatureBtnType -> {
                setState { copy(featureBtnType = uiIntent.type) }
            }

            is GenInputsIntent.UpdateSugPromptActionReporterData -> {
                setState { copy(sugPromptActionReporterData = uiIntent.sugPromptData) }
            }

            is GenInputsIntent.UpdateEditTextHintText -> {
                setState { copy(editTextHintText = uiIntent.inputEditTextHintText) }
            }

            is GenInputsIntent.OpenPanelByDeeplink -> {
                handleOpenPanelByDeeplink(uiIntent.params)
            }

            is GenInputsIntent.OpenInputPanelWithParam -> {
                handleOpenInputPanelWithParam(uiIntent.param)
            }

            is GenInputsIntent.OpenInputPanelWithUpdateParam -> {
                handleOpenInputPanelWithUpdateParam(uiIntent.param)
            }

            is GenInputsIntent.ClickModalSwitchReportWithoutShow -> {
                // The boolean isInputActive is reported as 1 or 0, and clickModalSwitchReported is
                // set afterwards so other code can tell the click has been reported.
                ClickModalSwitchReporter(
                    click = uiIntent.type,
                    isInputActive = if (uiIntent.isInputActive) 1 else 0,
                    wheelFunctionName = uiIntent.wheelFunctionName
                ).reportWithContext()
                setState { copy(clickModalSwitchReported = true) }
            }

            // A model the user picked is reported with the settings it leaves the panel in.
            is GenInputsIntent.SetUserClickImageModel ->
                GenInputsReportHelper.reportImageAdjust("switch_model", this, currentState().traceDataState.reportData)

            is GenInputsIntent.SetUserClickVideoModel ->
                GenInputsReportHelper.reportVideoAdjust("switch_model", this, currentState().traceDataState.reportData)

            is GenInputsIntent.ClickSettings -> {
                // The clicked setting is stored and also emitted as a click event, so both state
                // observers and event listeners see it.
                setState { copy(clickedSettingType = uiIntent.type) }
                sendEvent(GenInputsEvent.OnItemClickEvent(OnClickEvent.OnSettingClick(uiIntent.type)))
            }

            is GenInputsIntent.SetInputMode -> {
                // Switching to any mode other than SettingsPanel clears the remembered setting;
                // switching to SettingsPanel keeps it.
                if (uiIntent.mode != InputMode.SettingsPanel) {
                    setState { copy(clickedSettingType = null) }
                }
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Read-only view of currentState() that is evaluated again on every access, so it never holds
     * a stale copy.
     */
    val state: GenInputsState get() = currentState()

    fun onAddRefClick() = sendEvent(GenInputsEvent.OnItemClickEvent(OnClickEvent.OnAddRefClick))

    fun onOpenAlbumClick() = sendEvent(GenInputsEvent.OpenAlbumSelectRes)

    /**
     * The index and replace flag are passed through unchanged to whoever handles the click event.
     */
    fun onRefViewClick(index: Int, useReplaceMode: Boolean) =
        sendEvent(GenInputsEvent.OnItemClickEvent(OnClickEvent.OnRefViewClick(index, useReplaceMode)))

    /**
     * Image refs are found by id. Video frames get fresh ids on every draw and only the last one
     * shows a delete button, so a video delete drops the last frame, or the first when it is alone.
     */
    fun onDeleteRefClick(id: String) {
        if (currentState().generationType == GenerationType.IMAGE) {
            // A missing list or an id that is not present gives -1, and then no intent is sent.
            val index = currentState().multiImageRefData?.list?.indexOfFirst { it.id == id } ?: -1
            if (index >= 0) sendIntent(GenInputsIntent.RemoveRefImage(index))
        } else {
            val frames = currentState().videoFrameData
            // With a last frame, the frames are sent again with lastFrame set to null; without
            // one, let yields null and the whole frame data is cleared. For example, {first A,
            // last B} becomes {A, null}, and {A, null} becomes null.
            sendIntent(GenInputsIntent.UpdateVideoFrame(frames?.lastFrame?.let { frames.copy(lastFrame = null) }))
        }
    }

    /**
     * Only stores the params; opening the panel is left to whoever observes openConfigPanelParams.
     */
    fun handleOpenPanelByDeeplink(params: OpenConfigPanelParams) {
        setState { copy(openConfigPanelParams = params) }
    }

    /**
     * The update param is always stored. The model key is applied only when both type and key are
     * non-null and the type is IMAGE or VIDEO; any other type leaves just the stored param.
     */
    fun handleOpenInputPanelWithUpdateParam(param: InputPanelUpdateParam) {
        setState { copy(inputPanelUpdateParam = param) }
        if (param.generationType == null || param.modelKey == null) return
        when (param.generationType) {
            GenerationType.IMAGE -> {
                setState { copy(imageState = imageState.copy(generationModelKey = param.modelKey)) }
            }

            GenerationType.VIDEO -> {
                setState { copy(videoState = videoState.copy(generationModelKey = param.modelKey)) }
            }

            else -> {}
        }
    }

    fun handleOpenInputPanelWithParam(param: InputPanelParam) {
        BLog.error("GenInputsViewModel", "handleOpenInputPanelWithParam, source = ${param.source}")
        // Video params are fixed first so the state written below holds the corrected frame data
        // and video settings, not the raw param; the param's generation type becomes the page's.
        val fixedParams = fixVideoParams(param)

        val multiImageRefData = param.imgParam?.multiImageRefData
        val videoFrameData = fixedParams.videoFrameData
        // The image model falls back to the default when the param has no key, and its key then
        // also serves as targetModelKey for the think-then-draw check.
        val genImageCurModel =
            ModelConfigManager.getGenerationModelOrDefault(param.imgParam?.generationModelKey)

        var resolutionType: String? = null
        val targetModelKey =
            param.imgParam?.generationModelKey ?: genImageCurModel.key
        val hasThinkThenDraw = hasThinkThenDrawFeature(targetModelKey)

        // Resolution is picked in order: for make_same the first resolution not limited to VIP,
        // else the param's explicit type, else 2k for models with the think-then-draw feature,
        // else null. For example, source "re_edit" with no resolutionType on such a model gives
        // the 2k value.
        if (param.source == "make_same") {
            resolutionType = genImageCurModel.resolutionList.firstOrNull { !it.onlyForVip }?.resolution

        } else if (param.imgParam?.resolutionType != null) {
            resolutionType = param.imgParam.resolutionType

        } else if (hasThinkThenDraw) {
            resolutionType = DAImageResolutionType.ImageResolutionType_2k.value

        }

        val curModel = genImageCurModel.copy(
            curResolution = genImageCurModel.getResolutionByType(resolutionType)
        )

        // make_same and re_edit count as remakes; every other source, including "default", does
        // not.
        val isRemake = param.source == "make_same"
                || param.source == "re_edit"

        // A single setState writes both slices together. The image ratio and the video model,
        // duration and ratio fall back to the current values when the param or the fixed params
        // give none, but multiImageRefData and lensMotion are overwritten even with null, which
        // clears refs or lens motion left from earlier.
        setState {
            copy(
                inputPanelParam = param,
                generationType = param.generationType,
                imageState = imageState.copy(
                    curGenerationModel = curModel,
                    multiImageRefData = multiImageRefData,
                    ratio = param.imgParam?.genImageRatio ?: imageState.ratio,
                    isRemake = isRemake
                ),
                videoState = videoState.copy(
                    fixedVideoParams = fixedParams,
                    videoFrameData = videoFrameData,
                    curGenerationModel = fixedParams.curGenerationModel ?: videoState.curGenerationModel,
                    videoDuration = fixedParams.videoDuration ?: videoState.videoDuration,
                    ratio = fixedParams.videoRatio ?: videoState.ratio,
                    lensMotion = fixedParams.recipe
                )
            )
        }

        // The album request is sent only after the new state is in place.
        if (param.autoOpenAlbum) {
            sendEvent(GenInputsEvent.OpenAlbumSelectRes)
        }

        BLog.debug("GenInputsViewModel", "send event: UpdateUIMode: ${param.inputMode} ${param.inputStyle}")

        // This runs last, so it sees the refs that were just written and can clear them or add the
        // remake image on top.
        handleMakeSameRemake(param)
    }

    /**
     * 校验视频时长是否合法：nonlin 场景下，存在人脸 livephoto 可降时长的情况
     * @param videoDuration 视频时长
     * @param firstFrameData 首帧图片的信息 [VideoFrameData.firstFrame]
     */
    suspend fun checkVideoDurationLegal(
        videoDuration: VideoDurationEntity? = null,
        firstFrameData: VideoFrameData? = null
    ): Boolean {
        // The settings object is cast to LivePhotoControlConfig, so the call fails at this line if
        // getSettings returns any other type.
        val enableConfig: LivePhotoControlConfig = getSettings(LivePhotoControlEnableConfig::class) as LivePhotoControlConfig
        // 配置关闭或者强制人脸降时长场景下，直接返回true
        if (!enableConfig.enable || enableConfig.forceNotLivePhoto) return true
        // 非nonlin路线，直接返回true
        if (!GenerationModelEntity.isDefaultVideoModelKey(currentState().videoState.curGenerationModel?.key)) return true
        // 首帧数据为空，尝试用当前状态中的首帧补充，都为空则直接返回true
        val realFirstFrame = firstFrameData?.firstFrame ?: currentState().videoState.videoFrameData?.firstFrame ?: return true
        // 通过[FaceRecognizeTask]查一下首帧图片是否包含人脸
        val taskInput = FaceRecognizeTaskInput(
            imageSource = realFirstFrame.source,
            imagePath = realFirstFrame.displayImageUrl
        )
        // recognizeFace suspends the caller until the face task finishes; its first value is the
        // success flag and its second holds the face list.
        val result = genPreFlowManager().recognizeFace(taskInput)
        // 人脸识别任务失败，认为不含人脸，返回true
        if (result.first == false || result.second == null) return true
        // 不含人脸，返回true
        if (result.second!!.faceList.isNullOrEmpty()) return true
        // 未传入时长时使用当前状态中的时长
        val duration = (videoDuration ?: currentState().videoState.videoDuration).duration
        // 时长<=3s，返回true
        return duration <= 3 * 1000
    }

    /**
     * Serializable panel-opening param; aiFeatureTrackParams is its only field without a default,
     * so every caller has to supply it.
     */
    data class InputPanelParam(
        val inputMode: InputMode = InputMode.None,
        val inputStyle: InputStyle = InputStyle.Fold,
        val generationType: GenerationType = GenerationType.IMAGE,
        val promptText: String = "",
        val replacePrompt: Boolean = true,
        val seed: Long? = null,
        val imgParam: GenImageParam? = null,
        val videoParam: GenVideoParam? = null,
        val templateInfo: MakeSameTemplateInfo? = null,
        val autoOpenAlbum: Boolean = false,
        val jyEditInfo: JSONObject? = null,
        val reportData: GenerateReportData? = null,
        val source: String = "default",
        val originRecordInfo: OriginImageRecordInfo? = null,
        val aiFeatureTrackParams: AIFeatureTrackParams,
        val remakeInfo: MakeSameRemakeInfo? = null
    ): Serializable

    /**
     * Image part of the opening param; a null generationModelKey makes the panel fall back to the
     * default image model.
     */
    data class GenImageParam(
        val multiImageRefData: MultiImageRefData? = null,
        val generationModelKey: String? = null,
        val genImageRatio: GenerationRatioEntity? = null,
        val sampleStrength: Double? = null,
        val resolutionType: String? = null
    ): Serializable

    /**
     * Saved video settings that fixVideoParams checks against the current model; resolution and
     * the lens recipe survive only if that model still supports them.
     */
    data class GenVideoParam(
        val videoFrameData: VideoFrameData? = null,
        val videoAspectRatio: VideoAspectRatioType? = null,
        val lensMotionType: String? = null,
        val videoSpeed: VideoSpeedEntity? = null,
        val durationMs: Int? = null,
        val videoTaskExtra: VideoTaskExtra? = null,
        val generationModelKey: String? = null,
        val resolution: String? = null,
        val genVideoLensMotion: LensRecipe? = null,
        val genVideoLensRecipeStrength: LensRecipeStrength? = null
    ): Serializable

    /**
     * All fields are nullable. Beyond storing the whole param, handleOpenInputPanelWithUpdateParam
     * acts only on generationType and modelKey.
     */
    data class InputPanelUpdateParam(
        val inputMode: InputMode? = null,
        val promptText: String? = null,
        val generationType: GenerationType? = null,
        val modelKey: String? = null,
        val reportFromPage: String? = null,
        val reportEnterFrom: String? = null,
        val reportAgentOriginPrompt: String? = null,
        val reportAgentMessageId: String? = null
    ): Serializable
}
