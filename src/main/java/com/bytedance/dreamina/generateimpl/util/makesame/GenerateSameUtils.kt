/*
 * Starts a "make same" flow from a feed EffectItem. generateMakeSame throttles the request, packs
 * the item and its context into an Intent, and passes it inside a coroutine to
 * handleMakeSameTemplate. That method reads the extras back and stops with a toast or dialog when
 * the item cannot be reused. Otherwise it opens the agent page or hands the item to the cut-same
 * of a provider from AIFeatureProviderManager. buildInputParams turns an item's stored generation
 * metadata and draft into input panel parameters, and startLipSyncCutSame opens LinesActActivity.
 * Both use buildTrackParams for tracking data, and the throttle timer is the only state kept
 * between calls.
 */
package com.bytedance.dreamina.generateimpl.util.makesame

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.dreamina.generateimpl.promptinput.MainInputIntent
import com.bytedance.dreamina.generateimpl.promptinput.MainInputViewModel
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.agentapi.AgentApi
import com.bytedance.dreamina.agreement.DABlendAbilityName
import com.bytedance.dreamina.agreement.DADraft
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.agreement.DAImageBaseComponent
import com.bytedance.dreamina.agreement.DAImageGenerateType
import com.bytedance.dreamina.agreement.DAVideoBaseComponent
import com.bytedance.dreamina.agreement.DAVideoGenerateType
import com.bytedance.dreamina.dml.AigcGenTypeHelper
import com.bytedance.dreamina.generateapi.model.AgentTemplateInfo
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.GenerationRatioEntity
import com.bytedance.dreamina.generateapi.model.MakeSameRemakeInfo
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateapi.model.SceneCardInfo
import com.bytedance.dreamina.generateapi.model.VideoAspectRatioType
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateapi.model.aifeature.NextStepParams
import com.bytedance.dreamina.generateapi.model.aifeature.OriginImageRecordInfo
import com.bytedance.dreamina.generateapi.model.removeHashMarkers
import com.bytedance.dreamina.generateapi.model.fromEffectItemOrTemplate
import com.bytedance.dreamina.generateapi.model.VideoAspectRatioType.Companion.fromRatio
import com.bytedance.dreamina.agreement.DAImageByteEdit
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.entity.VideoSpeedEntity
import com.bytedance.dreamina.generateimpl.entity.toLensRecipe
import com.bytedance.dreamina.generateimpl.entity.toLensRecipeStrength
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameData
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameItem
import com.bytedance.dreamina.generateimpl.imageref.plugin.toBlendImageItems
import com.bytedance.dreamina.generateimpl.imageref.plugin.getTagList
import com.bytedance.dreamina.generateimpl.imageref.plugin.isAigcSwitchOpen
import com.bytedance.dreamina.generateimpl.imageref.plugin.isImmersiveTemplate
import com.bytedance.dreamina.generateimpl.imageref.plugin.isPublishVisible
import com.bytedance.dreamina.repository.ext.isSupportedGType
import com.bytedance.dreamina.generateimpl.imageref.plugin.isUnsupportedGenVideoModel
import com.bytedance.dreamina.generateimpl.imageref.plugin.mergePublishAssets
import com.bytedance.dreamina.generateimpl.imageref.plugin.notContainsPublish
import com.bytedance.dreamina.generateimpl.imageref.plugin.replaceAssetRefs
import com.bytedance.dreamina.generateimpl.imageref.plugin.toMultiImageRefData
import com.bytedance.dreamina.generateimpl.linesact.LinesActActivity
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActInitParams
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActReportParams
import com.bytedance.dreamina.generateimpl.manager.feature.AIFeatureProviderManager
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.promptinput.InputMode
import com.bytedance.dreamina.generateimpl.promptinput.InputStyle
import com.bytedance.dreamina.generateimpl.record.model.NextStepMakeSameInput
import com.bytedance.dreamina.generateimpl.record.model.toGenMakeSameParams
import com.bytedance.dreamina.generateimpl.record.utils.BlendImageListUtils
import com.bytedance.dreamina.generateimpl.util.FaceZipDownloader
import com.bytedance.dreamina.generateimpl.util.GenAIRequestUtil
import com.bytedance.dreamina.generateimpl.util.addGeneratePrefix
import com.bytedance.dreamina.generateimpl.util.toRatioEntity
import com.bytedance.dreamina.generateimpl.util.toVideoFrameItem
import com.bytedance.dreamina.streamprotocol.AIGCImageMetaData
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.streamprotocol.LensRecipe
import com.bytedance.dreamina.streamprotocol.LensRecipeStrength
import com.bytedance.dreamina.generateimpl.manager.feature.toDreaminaImageInfo
import com.bytedance.dreamina.repository.ext.isAssetPublic
import com.bytedance.dreamina.settings.generate.TrendyPlayTagsConfig
import com.bytedance.dreamina.settings.generate.TrendyPlayTagsSettings
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.ui.utils.DialogUtils
import com.bytedance.dreamina.ui.utils.ToastUtils
import com.bytedance.dreamina.utils.coroutine.launchSafely
import com.bytedance.dreamina.utils.ext.getObjectExtra
import com.bytedance.dreamina.utils.ext.hasContent
import com.bytedance.dreamina.utils.ext.putObjectExtra
import com.bytedance.dreamina.utils.ext.orNullIfEmpty
import com.bytedance.dreamina.utils.getString
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.utils.others.IntervalTimer
import com.lemon.dreamina.R
import org.json.JSONObject

object GenerateSameUtils {
    /**
     * Log tag for every BLog line written here, built with the shared generate prefix.
     */
    private val TAG = "GenerateSameUtils".addGeneratePrefix()
    /**
     * Shared by all generateMakeSame calls on this object. A call for which checkInterval returns
     * false is dropped before anything is launched, so rapid repeated taps within the 500 ms
     * interval do not start parallel flows.
     */
    private val throttleTimer = IntervalTimer(500L)
    /** Without a caller of its own, the params open the input panel of the activity's main input. */
    private fun openInputPanel(activity: FragmentActivity): (GenInputsViewModel.InputPanelParam) -> Unit = {
        ViewModelProvider(activity)[MainInputViewModel::class.java].sendIntent(MainInputIntent.OpenInputPanelWithParam(it))
    }
    /**
     * Returns null when the item carries no generation metadata. buildInputParams then falls back
     * to image generation, an empty prompt and the default ratio.
     */
    fun getAigcImageMetaData(item : EffectItem) : AIGCImageMetaData? {
        return item.aigcImageParams
    }
    /**
     * Maps the source string to a DAGenSource: "share_fission" gives NEW_GEN, "next_generator"
     * gives NEXT_STEP, and any other value, including the "make_same" default of buildInputParams,
     * gives CUT_SAME. In every branch makeSameParams is derived from the possibly null template
     * together with jyEditInfo.
     */
    fun buildTrackParams(source:String, reportData: GenerateReportData, realTemplateInfo : MakeSameTemplateInfo?,
                         jyEditInfo: JSONObject?,
                         input:NextStepMakeSameInput?
                         ) = when(source) {
        "share_fission" -> AIFeatureTrackParams(
            DAGenSource.NEW_GEN, reportData, null, null, null,
            makeSameParams = realTemplateInfo.toGenMakeSameParams(jyEditInfo)
        )
        "next_generator" -> {
            // Only this branch fills nextStepParams; the other two pass null in that position.
            AIFeatureTrackParams(
                DAGenSource.NEXT_STEP, reportData, null, null,
                nextStepParams = input?.let {
                    // nextStepParams is null when no next-step input exists, and selectItemId
                    // becomes an empty string when the input has no parent generate id.
                    NextStepParams(
                        currentDMLAigcData = it.recordData?.aigcData,
                        selectItemId = it.parentGenerateId ?: ""
                    )
                },
                makeSameParams = realTemplateInfo.toGenMakeSameParams(jyEditInfo)
            )
        }
        else -> {
            // Fallback for any unrecognised source, so a typo in a source string lands here
            // silently rather than failing.
            AIFeatureTrackParams(
                DAGenSource.CUT_SAME, reportData, null, null, null,
                makeSameParams = realTemplateInfo.toGenMakeSameParams(jyEditInfo)
            )
        }
    }

    /**
     * Reads its inputs from Intent extras, so the keys must match those written by
     * generateMakeSame. Blocking checks run in order, and the first one that fails shows its
     * message and ends the call. Only then is the route chosen: the agent page or a provider's
     * cut-same. When no panel callback is given, openInputPanel of this activity is used.
     */
    suspend fun handleMakeSameTemplate(activity: FragmentActivity,
                                               intent: Intent?, source: String,
                                               nextStepMakeSameInput: NextStepMakeSameInput?, remakeInfo: MakeSameRemakeInfo?, sceneCardInfo: SceneCardInfo?,
                                               function: ((GenInputsViewModel.InputPanelParam) -> Unit)?
    ) {
        // A missing intent, or a feed_item that is absent or not an EffectItem, ends the call
        // without any user feedback.
        intent ?: return
        val item = intent.getObjectExtra("feed_item") as? EffectItem ?: return
        val templateInfo = intent.getObjectExtra("template_info") as? MakeSameTemplateInfo
        // Default page names used in reporting when the extras are missing.
        val fromPage = intent.getStringExtra("from_page") ?: "explore"
        val enterFrom = intent.getStringExtra("enter_from") ?: "remix"

        // Each of these predicates is checked before the gen-type check below, so their toasts
        // take precedence over the unsupported dialog.
        if (item.isAigcSwitchOpen()) {
            ToastUtils.show(DreaminaPopup.toast().textRes(R.string.acl), activity)
            return
        }
        if (!item.isPublishVisible()) {
            ToastUtils.show(
                DreaminaPopup.toast().textRes(R.string.app_toast_this_post_cant_use_prompt),
                activity
            )
            return
        }
        if (item.isUnsupportedGenVideoModel()) {
            ToastUtils.show(
                DreaminaPopup.toast().text(getString(R.string.dreamina_app_model_unsupported_toast)),
                activity
            )
        }
        // Items with an unsupported generate type get a dialog with a single OK button instead of
        // a toast. The flow stops after the dialog is shown.
        if (!item.isSupportedGType) {
            BLog.error(TAG, "handleMakeSameTemplate unSupported!!!")
            val normalDialog = DreaminaPopup.createDialogBuilder().apply {
                titleResId = R.string.app_toast_use_prompt_not_supported
                contentResId = R.string.app_toast_version_too_old
                positiveTextResId = R.string.app_common_btn_ok
                onPositiveClick = {
                    true
                }
            }.createDialog(activity)
            DialogUtils.attach(normalDialog, activity)
            normalDialog.show()
            return
        }
        val jyEditInfo = intent.getObjectExtra("jy_edit_info") as? JSONObject
        val aigcParams = item.aigcImageParams
        val generateType = item.aigcImageParams?.generateType
        val tempTagList = item.getTagList()

        // useH5 becomes true when any tag of the item contains any configured tag as a substring.
        // For example, a configured tag "trend" matches an item tag "trendy_cat", and the loop
        // stops at the first match.
        val tags = (getSettings(TrendyPlayTagsSettings::class) as TrendyPlayTagsConfig).tags
        var useH5 = false
        for (tag in tempTagList) {
            if (tags.any { tag.contains(it) }) {
                useH5 = true
                break
            }
        }


        // All three conditions are needed for the agent page: image generate type 1, an immersive
        // template and a matching trend tag. Any other combination goes to the provider path.
        if (generateType == 1 && item.isImmersiveTemplate() && useH5) {
            val routerParams = AgentApi.AgentRouterParams(
                enterFrom = enterFrom,
                fromPage = fromPage,
                templateInfo = templateInfo?.copy(
                    agentTemplateInfo = AgentTemplateInfo(
                        tagList = ArrayList(tempTagList),
                        cover_v2_image_uri = item.image?.largeImages?.firstOrNull()?.imageUri,
                        cover_v2_image_url = item.image?.largeImages?.firstOrNull()?.imageUrl,
                        textToImageRatioLabel = aigcParams?.text2imageParams?.imageRatio?.toRatioEntity()?.label
                    )
                ),
                reportJson = jyEditInfo?.toString()
            )
            // AgentApi is resolved through Broker at call time and is not cached.
            val agentApi = Broker.get().with(AgentApi::class.java).get() as AgentApi
            agentApi.openAgentPage(activity, routerParams)

        } else {
            // Defaults to false when the caller did not set the extra.
            val useLocalData = intent.getBooleanExtra("use_local_data", false)
            // Items with an aiEffect are routed by the effect's own generate type rather than by
            // aigcImageParams.
            if (item.aiEffect != null) {
                // A null effect generate type ends the call without feedback.
                val type = item.aiEffect?.generateType ?: return
                // Only these two effect types are forwarded; any other effect type ends the call
                // without feedback.
                if (type == 30 || type == 31) {
                    // getProvider or cutSame can yield null, and then the call silently does
                    // nothing.
                    AIFeatureProviderManager.getProvider(type)?.cutSame?.startCutSame(
                        activity,
                        item,
                        nextStepMakeSameInput,
                        source,
                        jyEditInfo,
                        fromPage,
                        enterFrom,
                        templateInfo,
                        remakeInfo,
                        sceneCardInfo,
                        useLocalData,
                        function ?: openInputPanel(activity)
                    )
                }
            } else {
                // Routed by the metadata generate type, which may be null when the item has no
                // aigcImageParams. A missing provider silently skips the call.
                AIFeatureProviderManager.getProvider(generateType)?.cutSame?.startCutSame(
                    activity,
                    item,
                    nextStepMakeSameInput,
                    source,
                    jyEditInfo,
                    fromPage,
                    enterFrom,
                    templateInfo,
                    remakeInfo,
                    sceneCardInfo,
                    useLocalData,
                    function ?: openInputPanel(activity)
                )
            }
        }
    }

    /**
     * Opens LinesActActivity for the item, or shows the "can't use prompt" toast when init params
     * cannot be built.
     */
    suspend fun startLipSyncCutSame(
        source: String,
        item: EffectItem,
        input: NextStepMakeSameInput?,
        fromPage: String,
        enterFrom: String,
        templateInfo: MakeSameTemplateInfo?,
        jyEditInfo: JSONObject?,
        activity: FragmentActivity
    ) {

            // runCatching plus requireNotNull reduces both an exception from buildInitParams and a
            // null result to null, which leads to the toast below. The AigcData is assembled from
            // this single item only. Clip mode is on exactly when the next-step input carries a
            // linesActRef.
            val linesActInitParams = runCatching {
                requireNotNull(
                    LinesActInitParams.buildInitParams(
                        AigcData(generateType = item.aigcImageParams?.generateType, itemList = listOf(item), draftContent = item.aigcDraft?.content, resources = item.aigcDraftResources),
                        item = item,
                        isVideoClipMode = input?.linesActRef != null,
                        reportParams = LinesActReportParams(
                            fromPage = fromPage,
                            enterFrom = enterFrom,
                            reportData = item.fromEffectItemOrTemplate(
                                fromPage = fromPage,
                                enterFrom = enterFrom,
                                info = templateInfo
                            ),
                            templateInfo = templateInfo
                        ),
                        itemId = input?.parentGenerateId ?: "",
                    )
                )
            }.getOrNull()

            if (linesActInitParams != null) {
                // A linesActRef from the next-step input replaces the ref in the built params;
                // without one the params are used unchanged.
                val linesActParams = linesActInitParams.let {
                    input?.linesActRef?.let { ref ->
                        it.copy(ref = ref)
                    } ?: it
                }
                // Built again with the same arguments used for reportParams above, and passed to
                // buildTrackParams.
                val reportData = item.fromEffectItemOrTemplate(
                    fromPage = fromPage,
                    enterFrom = enterFrom,
                    info = templateInfo
                )
                // Tracking source follows the source string through buildTrackParams, so
                // "next_generator" also attaches the next-step ids from input.
                LinesActActivity.start(
                    activity = activity,
                    params = linesActParams,
                    reportParams = buildTrackParams(source, reportData, templateInfo, jyEditInfo = jyEditInfo, input = input),
                )
            }
        // The same message shown for posts that are not publicly visible.
        if (linesActInitParams == null) {
            ToastUtils.show(
                DreaminaPopup.toast().textRes(R.string.app_toast_this_post_cant_use_prompt),
                activity
            )
        }

    }


    /**
     * Builds the input panel state from the item. Draft data supplies the lens recipe and the
     * blend ByteEdit map, generation metadata supplies the prompt and parameters, and next-step
     * input can override the selected image and reference frame. The caller decides what to do
     * with the result; nothing is opened here.
     */
    suspend  fun buildInputParams(
        activity: ComponentActivity, item: EffectItem,
        fromPage: String,
        enterFrom: String,
        template: MakeSameTemplateInfo?,
        source:String = "make_same",
        jyEditInfo: JSONObject? = null,
        nextStepMakeSameInput: NextStepMakeSameInput? = null
    ): GenInputsViewModel.InputPanelParam {
        val aigcImageMetaData = getAigcImageMetaData(item)
        // Only a metadata type that AigcGenTypeHelper classifies as video gives VIDEO. A null
        // metadata object or null type falls to IMAGE.
        val generationType =
            if (AigcGenTypeHelper.isVideoType(aigcImageMetaData?.generateType)) GenerationType.VIDEO else GenerationType.IMAGE


        val isGenVideo = generationType == GenerationType.VIDEO
        // A non-public asset sets isTips, which turns on the specification icon on image items and
        // the tips flag on frame items built below.
        val isTips = !item.isAssetPublic()
        val zipUrls  = item.commonAttr?.itemUrls
        var lensRecipe : LensRecipe? = null
        var lensRecipeStrength : LensRecipeStrength? = null
        val imageRefGenerateMap = mutableMapOf<Int, DAImageByteEdit>()
        // Parses the item's draft and looks at its main component. For a genVideo video component
        // it takes the lens recipe and strength from the first video gen input. For a blend image
        // component it records each ByteEdit ability by its index in abilityList.
        item.aigcDraft?.content?.let { draftContent->
            DADraft(draftContent).findMainComponent()?.let {  draftComponent->
                if (draftComponent is  DAVideoBaseComponent){
                    if (draftComponent.generateType == DAVideoGenerateType.genVideo) {
                        val videoGenInput = draftComponent.abilities?.genVideo?.text2VideoParams?.videoGenInputs?.firstOrNull()
                        lensRecipe = videoGenInput?.lensRecipeInput?.toLensRecipe()
                        lensRecipeStrength = videoGenInput?.lensRecipeInput?.toLensRecipeStrength()
                    }
                }else if(draftComponent is DAImageBaseComponent){
                    if (draftComponent.generateType ==  DAImageGenerateType.blend) {
                        // The map key is the position in abilityList. For example, abilities
                        // [other, ByteEdit, ByteEdit-without-data] give {1 -> data}, because
                        // entries whose byteEdit is null are skipped by the early return.
                        draftComponent.abilities?.blend?.abilityList?.forEachIndexed { index, blendInputItem ->
                            if (blendInputItem.name == DABlendAbilityName.ByteEdit) {
                                imageRefGenerateMap[index] = blendInputItem.byteEdit ?: return@forEachIndexed
                            }
                        }
                    }
                }
            }
        }
        // Written at error level, so it appears whatever log filter is set.
        BLog.error(TAG, "tryOpenInputPanel zipUrls: $zipUrls")

        // Face data is fetched only for image generation and only from the first zip URL, and only
        // when that URL is non-empty. Video items always get null.
        val faceZipInfoList = if (generationType == GenerationType.IMAGE) {
            zipUrls?.firstOrNull()?.orNullIfEmpty()?.let { url ->
                FaceZipDownloader.getFaceDataList(activity, url, fromPage, enterFrom)
            }
        } else {
            null
        }
        // Without blendParams the whole image reference list is null, which also leaves
        // selectImgItem, imgData and multiImageRefData null.
        val imgDataOfParams = aigcImageMetaData?.blendParams?.let {
            val blendImageList = BlendImageListUtils.buildBlendImageItems(
                it,
                zipUrls,
                showShowSpecificationIcon = isTips,
                isShowIconTitle = true,
                faceRecognizeList = faceZipInfoList,
                aigcDraft = imageRefGenerateMap,
                resourceInfo = item.aigcDraftResources

            )
            // Reference images of the item are appended after the blend images
            item.toBlendImageItems()?.let { imageRef ->
                blendImageList.toMutableList().apply { addAll(imageRef) }
            } ?: blendImageList
        }

        // Taken from the list before publish assets are merged, so it is always the first
        // blend-built item.
        val selectImgItem = imgDataOfParams?.firstOrNull()
        var videoFrameImage: VideoFrameData?
        var imgData =
            imgDataOfParams?.mergePublishAssets(aigcImageMetaData?.publishAssetList)
        val nextSelectImgItem = nextStepMakeSameInput?.blendImageItem
        // Runs only with a selected item, a non-empty merged list and a next-step blend image. For
        // [A, B] with A selected and notContainsPublish true, the result is [N, B'], where N is
        // the next-step image and B' is B with the icon flag set. When notContainsPublish is
        // false, every entry is only re-flagged.
        if (selectImgItem != null && imgData != null && nextSelectImgItem != null && imgData.isNotEmpty()) {
            val tempImageList  = imgData.toMutableList()
            val listNotContainsPublish = imgData.notContainsPublish(selectImgItem)
            for ((index, value) in tempImageList.withIndex()) {
                if (listNotContainsPublish && value.id == selectImgItem.id) {
                    tempImageList[index] = nextSelectImgItem
                } else {
                    tempImageList[index] = value.copy(showSpecificationIcon = isTips)
                }
            }
            imgData = tempImageList
        }

        // The next-step image takes priority. The first frame image of the item's first video
        // input is used only when there is no next-step image.
        var refImageInfo =  nextStepMakeSameInput?.imageInfo
            ?: aigcImageMetaData?.text2videoParams?.videoGenInputs?.firstOrNull()?.firstFrameImage?.toDreaminaImageInfo()
        // The tips flag is off when the frame comes from the next-step image, and it follows
        // isTips when the frame comes from the item's own metadata.
        var lastFrame: VideoFrameItem? = if (refImageInfo != null)
            refImageInfo.toVideoFrameItem(
                isTips && refImageInfo != nextStepMakeSameInput?.imageInfo
            ) else null
        var firstFrame: VideoFrameItem? = aigcImageMetaData?.text2videoParams?.videoGenInputs?.firstOrNull()?.endFrameImage?.toDreaminaImageInfo()
            ?.let { it.toVideoFrameItem(isTips) }
        videoFrameImage =
            VideoFrameData(firstFrame = lastFrame, lastFrame = firstFrame)
        val itemAiGenInput = aigcImageMetaData?.text2videoParams?.videoGenInputs?.firstOrNull()
        val videoAspectRatio = itemAiGenInput?.durationMs
        val lensMotionType = itemAiGenInput?.lensMotionType
        // Falls back to the default speed when the stored motion speed is missing or unknown to
        // VideoSpeedEntity.from.
        val speedEntity = VideoSpeedEntity.from(itemAiGenInput?.motionSpeed) ?: VideoSpeedEntity.defaultSpeed()
        val modelReqKey = aigcImageMetaData?.text2videoParams?.modelReqKey
        val genVideoParams = GenInputsViewModel.GenVideoParam(
            videoFrameData = videoFrameImage,
            videoAspectRatio = aigcImageMetaData?.text2videoParams?.videoAspectRatio?.let {
                // The stored ratio is converted by VideoAspectRatioType.fromRatio; a missing ratio
                // leaves videoAspectRatio null.
                it.fromRatio()
            },
            lensMotionType = lensMotionType ?: null,
            videoSpeed = speedEntity,
            durationMs = videoAspectRatio,
            generationModelKey = modelReqKey,
            genVideoLensMotion = lensRecipe,
            genVideoLensRecipeStrength = lensRecipeStrength
        )
        // Report data is also passed into buildTrackParams for the panel's track params.
        val reportData = item.fromEffectItemOrTemplate(
            fromPage = fromPage,
            enterFrom = enterFrom,
            info = template
        )
        // The album only auto-opens when jyEditInfo is present. For video, the item's first frame
        // image must give a non-blank display URL; for images, the first merged image must have an
        // origin URL with content.
        var autoOpenAlbum = false
        if (jyEditInfo != null) {
            autoOpenAlbum = if (isGenVideo) {
                item.aigcImageParams?.text2videoParams?.videoGenInputs?.firstOrNull()?.firstFrameImage?.toDreaminaImageInfo()
                    ?.let {
                        !it.toVideoFrameItem().displayImageUrl.isBlank()
                    } ?: false
            } else {
                hasContent(imgData?.firstOrNull()?.originImage?.imageUrl)
            }
        }
        // Every field is null when there is no next-step input. The origin URL prefers the
        // next-step image and falls back to the blend image's origin image.
        val originImageRecordInfo =
            OriginImageRecordInfo(
              originHistoryId = nextStepMakeSameInput?.recordData?.generateId,
               originImageUrl =nextStepMakeSameInput?.imageInfo?.imageUrl ?: nextStepMakeSameInput?.blendImageItem?.originImage?.imageUrl,
             originItemId =    nextStepMakeSameInput?.parentGenerateId
            )
        // The panel always opens in keyboard mode, expanded, with the generation type chosen
        // above.
        var param = GenInputsViewModel.InputPanelParam(
            inputMode = InputMode.KeyBoard,
            inputStyle = InputStyle.Expand,
            generationType = generationType,
            promptText = (aigcImageMetaData?.let {
                // For video the prompt comes from the first video input. Images use the painting
                // original prompt for types 7 and 8, then the text-to-image prompt, then an empty
                // string. Hash markers are then removed, and asset references are resolved against
                // the unmerged image list.
                if (isGenVideo) {
                    it.text2videoParams?.videoGenInputs?.firstOrNull()?.prompt ?: ""
                } else {
                    // 7: in-painting, 8: out-painting
                    (when (it.generateType) {
                        7 -> it.inPaintingParams?.originPrompt
                        8 -> it.outPaintingParams?.originPrompt
                        else -> null
                    }) ?: it.text2imageParams?.prompt ?: ""
                }
            } ?: "").removeHashMarkers().replaceAssetRefs(aigcImageMetaData?.publishAssetList, imgDataOfParams),
            imgParam = GenInputsViewModel.GenImageParam(
                multiImageRefData = imgData?.toMultiImageRefData(),
                generationModelKey = aigcImageMetaData?.text2imageParams?.modelConfig?.modelReqKey,
                genImageRatio = aigcImageMetaData?.text2imageParams?.imageRatio?.toRatioEntity()
                    ?: GenerationRatioEntity.defaultImage,
                sampleStrength = aigcImageMetaData?.text2imageParams?.sampleStrength,
                resolutionType = aigcImageMetaData?.text2imageParams?.largeImageInfo?.resolutionType
            ),
            videoParam = genVideoParams,
            templateInfo = template,
            autoOpenAlbum = autoOpenAlbum,
            jyEditInfo = jyEditInfo,
            reportData = reportData,
            source = source,
            originRecordInfo = originImageRecordInfo,
            aiFeatureTrackParams = buildTrackParams(source, reportData, template, jyEditInfo, nextStepMakeSameInput)
        )
        // Logs the whole parameter object at error level, including the prompt text.
        BLog.error(TAG, "generate same: $param")

        return param
    }
    /**
     * Packs its arguments under the same extra keys that handleMakeSameTemplate reads, so direct
     * callers and Intent-based callers share one parsing and routing path. A key renamed on only
     * one side makes that value fall back to its default or stop the flow.
     */
    fun generateMakeSame(
        activity: FragmentActivity,
        useLocalData: Boolean,
        effectItem: EffectItem,
        source: String,
        jyEditInfo: JSONObject?,
        fromPage: String,
        enterFrom: String,
        templateInfo: MakeSameTemplateInfo?,
        nextInput: NextStepMakeSameInput? = null,
        remakeInfo: MakeSameRemakeInfo? = null,
        sceneCardInfo: SceneCardInfo? = null,
        function: ((GenInputsViewModel.InputPanelParam) -> Unit)? = null
    ) {
        // The throttle is checked synchronously, so a dropped call launches no coroutine and shows
        // no message.
        if (!throttleTimer.checkInterval()) {
            return
        }
        // handleMakeSameTemplate is a suspend function and runs inside the coroutine started here
        // on the activity.
        activity.launchSafely {
            val intent = Intent().apply {
                putExtra("use_local_data", useLocalData)
                putExtra("from_page", fromPage)
                putExtra("enter_from", enterFrom)
                putObjectExtra("feed_item", effectItem)
                putObjectExtra("jy_edit_info", jyEditInfo)
                putObjectExtra("template_info", templateInfo)
            }
            handleMakeSameTemplate(
                activity,
                intent,
                source,
                nextInput,
                remakeInfo,
                sceneCardInfo,
                function
            )
        }
    }
}
