package com.bytedance.dreamina.generateimpl.promptinput

import com.bytedance.dreamina.generateapi.model.GenerationRatioEntity
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.entity.InputsFragmentType
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.feature.InputFeatureBtnType
import com.bytedance.dreamina.generateimpl.promptinput.viewmodel.GenImageState
import com.bytedance.dreamina.generateimpl.promptinput.viewmodel.GenTraceDataState
import com.bytedance.dreamina.generateimpl.promptinput.viewmodel.GenUIState
import com.bytedance.dreamina.generateimpl.promptinput.viewmodel.GenVideoState
import com.bytedance.dreamina.utils.mvi.MviUiState

/** Everything the prompt input panel composes: the prompt, the generation type and its settings. */
data class GenInputsState(
    val imageState: GenImageState = GenImageState(),
    val videoState: GenVideoState = GenVideoState(),
    val uiState: GenUIState = GenUIState(),
    val traceDataState: GenTraceDataState = GenTraceDataState(),
    val generationType: GenerationType = GenerationType.IMAGE,
    val inputText: String = "",
    val inputsFragmentType: InputsFragmentType = InputsFragmentType.GEN_IMAGE,
    val featureBtnType: InputFeatureBtnType? = null,
    val sugPromptActionReporterData: SugPromptReportData? = null,
    val editTextHintText: String = "",
    val openConfigPanelByDeeplinkState: Boolean = false,
    val openConfigPanelParams: OpenConfigPanelParams? = null,
    val inputPanelParam: GenInputsViewModel.InputPanelParam? = null,
    val inputPanelUpdateParam: GenInputsViewModel.InputPanelUpdateParam? = null,
    val clickModalSwitchReported: Boolean = false,
    val clickedSettingType: InputFeatureBtnType? = null,
) : MviUiState {
    val multiImageRefData get() = imageState.multiImageRefData
    val videoFrameData get() = videoState.videoFrameData
    val genImageModel get() = imageState.curGenerationModel
    val genVideoModel get() = videoState.curGenerationModel
    /** The ratio the panel shows as chosen: the picked one, else the type's (or the video model's) default. */
    val genImageRatio get() = imageState.ratio ?: GenerationRatioEntity.defaultImage
    val genVideoRatio get() = videoState.ratio ?: genVideoModel?.defaultSelectedVideoRatio ?: GenerationRatioEntity.defaultVideo
    /** How the settings were switched, for the adjust reports: the modal switch once it was clicked. */
    val switchAction get() = if (clickModalSwitchReported) "click_modal_switch" else null
    /** Where the panel stands: its open mode and the scene (source) it was opened for. */
    val config get() = GenInputsConfig(uiState.inputMode, inputPanelParam?.source)
}

data class GenInputsConfig(val mode: InputMode, val scene: String?)
