/*
 * Defines every input-panel intent as an MviUiIntent value. The intents cover prompt text,
 * generation type, image and video model settings, reference images, panel opening, keyboard,
 * layout and reporting updates. Each subtype only carries data and has no behavior, so how each
 * case is handled is decided wherever the intent is consumed. Intents without a payload are
 * singleton objects, and the rest are data classes compared by value.
 */
package com.bytedance.dreamina.generateimpl.promptinput

import com.bytedance.dreamina.generateapi.model.CameraMovementEntity
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.GenerateResolutionEntity
import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.GenerationRatioEntity
import com.bytedance.dreamina.generateapi.model.VideoDurationEntity
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.LoadingState
import com.bytedance.dreamina.generateapi.model.aifeature.MultiImageRefData
import com.bytedance.dreamina.generateimpl.config.type.ExpandState
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.entity.InputsFragmentType
import com.bytedance.dreamina.generateimpl.entity.VideoSpeedEntity
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameData
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.component.InputGenBtnState
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.feature.InputFeatureBtnType
import com.bytedance.dreamina.streamprotocol.LensRecipe
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.utils.mvi.MviUiIntent

/**
 * The class is sealed, so all of its subtypes must be declared in this package and module. Any
 * when over GenInputsIntent that has no else branch must therefore be updated whenever a subtype
 * is added here.
 */
sealed class GenInputsIntent : MviUiIntent {

    /**
     * A singleton with no payload: every reference to ResetState is the same instance, so it is
     * equal only to itself.
     */
    object ResetState: GenInputsIntent()

    data class UpdateInputText(val prompt: String): GenInputsIntent()
    data class SetGenerationType(val type: GenerationType): GenInputsIntent()
    data class SetGenImageModel(val entity: GenerationModelEntity): GenInputsIntent()
    /**
     * Carries the same GenerationModelEntity type as SetGenImageModel, so only the class tells the
     * two intents apart, not the payload.
     */
    data class SetUserClickImageModel(val entity: GenerationModelEntity): GenInputsIntent()
    data class SetGenImageFineness(val fineness: Double): GenInputsIntent()
    data class SetGenImageRatio(val entity: GenerationRatioEntity): GenInputsIntent()
    /**
     * Null is an allowed payload here, unlike the non-null entity in SetGenImageRatio, so whatever
     * receives this intent must cope with a null resolution.
     */
    data class SetGenImageResolution(val entity: GenerateResolutionEntity?): GenInputsIntent()
    data class SetGenVideoModel(val entity: GenerationModelEntity?): GenInputsIntent()
    data class SetUserClickVideoModel(val entity: GenerationModelEntity?): GenInputsIntent()
    data class SetGenVideoSpeed(val entity: VideoSpeedEntity): GenInputsIntent()
    data class SetGenVideoCameraMovement(val entity: CameraMovementEntity?): GenInputsIntent()
    data class SetGenVideoDuration(val entity: VideoDurationEntity): GenInputsIntent()
    data class SetGenVideoRatio(val entity: GenerationRatioEntity?): GenInputsIntent()
    data class SetGenVideoResolution(val entity: GenerateResolutionEntity?): GenInputsIntent()
    data class SetGenVideoLensMotion(val entity: LensRecipe?): GenInputsIntent()
    data class AddMultiRefImage(val blendItems: List<BlendImageItem>): GenInputsIntent()
    /**
     * Both optional fields default to null, so AddRefImage(item) equals AddRefImage(item, null,
     * null). Because disableLanding is a nullable Boolean, it has three states: true, false and
     * null.
     */
    data class AddRefImage(
        val blendItem: BlendImageItem,
        val feature: String? = null,
        val disableLanding: Boolean? = null
    ): GenInputsIntent()
    /**
     * The index is passed on as given; nothing here checks it against the size of any image list,
     * so bounds checks fall to the receiver.
     */
    data class RemoveRefImage(val index: Int): GenInputsIntent()
    data class AddStyleCode(val styleCode: String): GenInputsIntent()
    object RemoveStyleCode: GenInputsIntent()
    data class UpdateMultiRefImage(val entity: MultiImageRefData?): GenInputsIntent()
    data class UpdateMultiRefImageItem(val index: Int, val item: BlendImageItem): GenInputsIntent()
    data class OnUpdateGenType(val genType: GenerationType): GenInputsIntent()
    data class UpdateVideoFrame(val entity: VideoFrameData?): GenInputsIntent()
    data class CheckImageModel(val feature: String): GenInputsIntent()
    data class DetectFace(val index: Int, val imageInfo: DreaminaImageInfo): GenInputsIntent()
    data class DetectSkeleton(val index: Int, val imageInfo: DreaminaImageInfo): GenInputsIntent()
    data class UpdateEditTextHintText(val inputEditTextHintText: String) : GenInputsIntent()
    /**
     * Both positions are raw, unchecked indices, and their order matters: MoveRefImageItem(0, 2)
     * and MoveRefImageItem(2, 0) are distinct, unequal intents.
     */
    data class MoveRefImageItem(val from: Int, val to: Int): GenInputsIntent()
    /**
     * Both the generation type and the model key may be null, so a receiver can get this intent
     * with neither value set.
     */
    data class AddSelectGenModelByModelKey(val generateType: GenerationType?, val modelKey: String?): GenInputsIntent()
    data class OpenPanelByDeeplink(val params: OpenConfigPanelParams): GenInputsIntent()
    data class OpenInputPanelWithParam(val param: GenInputsViewModel.InputPanelParam): GenInputsIntent()
    data class OpenInputPanelWithUpdateParam(val param: GenInputsViewModel.InputPanelUpdateParam): GenInputsIntent()
    data class UpdateOpenConfigPanelByDeeplinkState(val state: Boolean): GenInputsIntent()
    data class SetShowGenConfirmAnim(val show: Boolean): GenInputsIntent()
    data class UpdateLipSyncDetectState(val state: LoadingState): GenInputsIntent()
    data class UpdateReportData(val reportData: GenerateReportData?): GenInputsIntent()


    // 键盘事件
    data class UpdateKeyboardVisible(val visible: Boolean): GenInputsIntent()
    data class UpdateKeyboardHeight(val height: Int): GenInputsIntent()
    // input mode
    data class SetInputMode(val mode: InputMode): GenInputsIntent()
    // input style
    data class SetInputStyle(val style: InputStyle): GenInputsIntent()
    data class SetConsumeCreditCount(val count: Int): GenInputsIntent()
    data class UpdateCreditTimes(val times: Long): GenInputsIntent()
    /**
     * Data class equality compares this map by its contents, so two intents built separately with
     * equal maps are equal.
     */
    data class UpdateModelTrailLeftCount(val modelTrailLeftCount: Map<String, Long>): GenInputsIntent()
    data class SetGenerateBtnState(val state: InputGenBtnState): GenInputsIntent()
    data class SetHaloLottieVisible(val visible: Boolean): GenInputsIntent()
    data class SetSwitchTypeDialogVisible(val visible: Boolean): GenInputsIntent()
    data class UpdateSwitchTypeAnimState(val switchTypeAnimState: ExpandState): GenInputsIntent()
    data class UpdateInputTransY(val transY: Float): GenInputsIntent()
    data class UpdateGenerateFlowGuidanceVisible(val visible: Boolean): GenInputsIntent()
    data class SetInputFragmentType(val type: InputsFragmentType): GenInputsIntent()
    data class SetFeatureBtnType(val type: InputFeatureBtnType): GenInputsIntent()
    data class UpdateSugPromptActionReporterData(val sugPromptData: SugPromptReportData?): GenInputsIntent()
    /**
     * wheelFunctionName defaults to null, so callers may leave it out, but they must always supply
     * type and isInputActive.
     */
    data class ClickModalSwitchReportWithoutShow(val type: String, val isInputActive: Boolean, val wheelFunctionName: String? = null): GenInputsIntent()
    /**
     * Carries the same InputFeatureBtnType as SetFeatureBtnType, so only the class tells a
     * settings click apart from setting the button type.
     */
    data class ClickSettings(val type: InputFeatureBtnType): GenInputsIntent()
}
