/*
 * Decides whether a generation request may be submitted and returns a result constant whose
 * toastStr holds the message to show. checkConfirm runs checkPrompt first and returns any
 * rejection from it. If the prompt passes, it applies image or video rules based on the generation
 * type. checkNetworkAvailable is called separately and returns null when there is nothing to
 * report. Some paths write a specific message onto the returned constant's toastStr before
 * returning it.
 */
package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.aifeature.MultiImageRefData
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameData
import com.bytedance.dreamina.generateimpl.imageref.isVideoFrameDataEmpty
import com.bytedance.dreamina.network.utils.NetworkUtils
import com.bytedance.dreamina.settings.getSetting
import com.bytedance.dreamina.settings.generate.FreeSymbolConfig
import com.bytedance.dreamina.settings.generate.GeneratePromptFreeSymbolConfigSetting
import com.bytedance.dreamina.utils.formatString
import com.bytedance.dreamina.utils.getString
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R

object ConfirmCheckUtil {

    fun checkNetworkAvailable(): ConfirmCheckResult? {
        return if (!NetworkUtils.isNetworkAvailable()) ConfirmCheckResult.NotNetworkAvailable else null
    }

    fun checkPrompt(prompt: String): ConfirmCheckResult {
        val freeSymbolConfig: FreeSymbolConfig =
            getSetting(GeneratePromptFreeSymbolConfigSetting::class)
        val freeSymbol = freeSymbolConfig.freeSymbols.orEmpty()
        BLog.error("freeSymbol","free symbol : $freeSymbol")
        //前端需要将无意义的符号去除
        val builder = StringBuilder()
        prompt.forEach { character ->
            if (!freeSymbol.contains(character)) {
                builder.append(character)
            }
        }
        val newPrompt = builder.toString()
        val urlRegex = Regex("(ftp|http|https)://[^ \"\\n]+")
        if (urlRegex.containsMatchIn(newPrompt)) return ConfirmCheckResult.NotAllowURL
        return ConfirmCheckResult.Allow
    }

    fun checkConfirm(
        generationType: GenerationType,
        prompt: String,
        imageRefData: MultiImageRefData?,
        videoFrameData: VideoFrameData?,
        modelEntity: GenerationModelEntity?
    ): ConfirmCheckResult {
        val promptCheck = checkPrompt(prompt)
        // Prompt rejections take priority over every type-specific rule below.
        if (promptCheck != ConfirmCheckResult.Allow) return promptCheck
        return when (generationType) {
            GenerationType.IMAGE -> {
                // A whitespace-only prompt counts as empty and is accepted only when the reference
                // list has at least one entry.
                if (prompt.trim().isEmpty() && (imageRefData == null || imageRefData.list.isNullOrEmpty())) {
                    return ConfirmCheckResult.NotAllowEmpty
                }
                val isByteEdit = imageRefData != null && imageRefData.list?.any {
                    it.imageAbility == "byte_edit"
                } == true
                // This is null when there is no model, and the check below treats that the same as
                // a model without the feature.
                val byteEditWithEmptyPrompt = modelEntity?.hasFeature("byte_edit_with_empty_prompt")
                if (isByteEdit && prompt.trim().isEmpty() && byteEditWithEmptyPrompt != true) {
                    return ConfirmCheckResult.NotAllowByteEditEmpty
                }
                // The first reference that both needs replacing and is hidden ends checkConfirm
                // itself, through a non-local return out of forEach.
                imageRefData?.list?.forEach {
                    if (it.needReplace && it.hideMode) {
                       // The message is written onto the enum constant itself, so callers read it
                       // from toastStr on the returned value.
                       return ConfirmCheckResult.NotAllowNoImgRef.apply{toastStr = getString(R.string.dreamina_ref_image_replace_toast)}
                    }
                }
                ConfirmCheckResult.Allow
            }

            GenerationType.VIDEO -> {
                // Unlike the image branch, a blank prompt passes when isVideoFrameDataEmpty
                // reports frames; that extension accepts a null receiver.
                if (prompt.trim().isEmpty()) {
                    if (videoFrameData.isVideoFrameDataEmpty()) return ConfirmCheckResult.NotAllowEmpty
                }
                if(videoFrameData != null && (videoFrameData.firstFrame != null || videoFrameData.lastFrame != null)
                    && (videoFrameData.firstFrame?.hideMode == true || videoFrameData.lastFrame?.hideMode == true)
                ){
                    // If both frames are hidden, the keyframes label is used; if only the first is
                    // hidden, the first-frame label is used; any other case reaching here means
                    // only the last frame is hidden.
                    val replaceTitle: String = if(videoFrameData.firstFrame?.hideMode == true){
                        if(videoFrameData.lastFrame?.hideMode == true) getString(R.string.app_video_tag_keyframes)  else getString(R.string.app_generator_add_first_frame)
                    }else{
                        getString(R.string.app_generator_add_last_frame)
                    }
                    ConfirmCheckResult.NotAllowNoImgRef.apply{
                        toastStr = formatString(R.string.app_toast_image_ref_replace,replaceTitle)
                    }
                }else{
                     ConfirmCheckResult.Allow
                }
            }
        }
    }

    /**
     * Messages are resolved through getString when the enum is first loaded, and checkConfirm
     * overwrites toastStr for NotAllowNoImgRef.
     */
    enum class ConfirmCheckResult(var toastStr: String) {
        Allow(""),
        NotAllowEmpty(getString(R.string.app_toast_select_ref_or_enter_prompt)),
        NotAllowByteEditEmpty(getString(R.string.app_toast_smart_edit_enter_prompt)),
        NotAllowOtherLanguage(getString(R.string.app_toast_language_not_supported)),
        NotAllowURL(getString(R.string.app_toast_text_not_valid)),
        NotAllowNoImgRef(getString(R.string.app_toast_no_image_ref)),
        NotNetworkAvailable(getString(R.string.app_toast_check_internet)),
    }
}
