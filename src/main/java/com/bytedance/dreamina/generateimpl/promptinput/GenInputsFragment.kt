/*
 * Wires an XML prompt field and a Compose bar to GenInputsViewModel. Edits and focus changes go in
 * as intents, and two collectors on the view's lifecycle write state back to the field and the
 * config scroller and react to album requests. A picked image becomes a video frame or a blend
 * reference, depending on the generation type. Generate reads the current state, runs the confirm
 * check, builds one of three request kinds and hands it to AIFeatureProviderManager, which reports
 * back through onSubmitResult. The credits listener is added in onViewCreated and removed in
 * onDestroyView.
 */
package com.bytedance.dreamina.generateimpl.promptinput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.broker.Broker
import androidx.core.view.isVisible
import com.bytedance.dreamina.albumapi.AlbumResult
import com.bytedance.dreamina.albumapi.DreaminaAlbum
import com.bytedance.dreamina.albumapi.model.toDreaminaImageInfo
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.dml.DraftConsumerRegister
import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateapi.model.aifeature.BlendGenReq
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder
import com.bytedance.dreamina.generateapi.model.aifeature.TextToImageGenReq
import com.bytedance.dreamina.generateimpl.config.video.delegate.ChooseConfigDelegate
import com.bytedance.dreamina.generateimpl.config.video.delegate.ScrollDelegate
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameData
import com.bytedance.dreamina.generateimpl.imageref.plugin.isBlendRefData
import com.bytedance.dreamina.generateimpl.manager.feature.AIFeatureProviderManager
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureTask
import com.bytedance.dreamina.generateimpl.manager.feature.texttovideo.TextToVideoGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.texttovideo.withGenInput
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.component.GenerateBtn
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.component.InputGenBtnState
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.feature.InputFeatureBar
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.feature.RefImageContainer
import com.bytedance.dreamina.generateimpl.util.ConfirmCheckUtil
import com.bytedance.dreamina.generateimpl.util.toVideoFrameItem
import com.bytedance.dreamina.protocol.common.ReqImageInfo
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.lemon.dreamina.R
import com.lemon.lv.clipmonetize.user.OnCreditsChangedListener
import com.lemon.lv.clipmonetize.wrapper.BusinessManager
import kotlinx.coroutines.launch

/**
 * The generate page's prompt input, a child of the page: the prompt, the type switch and feature
 * buttons, the reference strip, the config panel (in video mode, or opened by a feature button)
 * and the generate button on the page's GenInputsViewModel, whose state the button submits once
 * ConfirmCheckUtil allows it; the button shows the user's credit balance.
 */
class GenInputsFragment : Fragment() {

    private val configDelegate = ScrollDelegate(this)

    private val chooseDelegate = ChooseConfigDelegate(this, configDelegate)

    /**
     * A getter rather than a stored field: every access asks configDelegate, so the fragment
     * always uses the view model the delegate holds.
     */
    private val viewModel: GenInputsViewModel
        get() = configDelegate.viewModel

    /**
     * Looked up through Broker on first use and cast to BusinessApi; that first use is the credit
     * seeding in onViewCreated.
     */
    private val businessApi by lazy { Broker.get().with(BusinessApi::class.java).get() as BusinessApi }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_gen_inputs, container, false)

    /** The button's credits follow the balance that the app holds. */
    private val creditsListener = OnCreditsChangedListener { viewModel.sendIntent(GenInputsIntent.UpdateCreditTimes(it)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Seeds the button's credits before any change arrives; a null current value shows 0.
        viewModel.sendIntent(GenInputsIntent.UpdateCreditTimes(businessApi.creditsData.currentValue ?: 0L))
        // Registered only when BusinessManager is initialized; otherwise the button keeps the
        // seeded balance.
        if (BusinessManager.isInitialized) BusinessManager.getInstance().addCreditsChangedListener(creditsListener)
        val prompt = view.findViewById<EditText>(R.id.prompt_input)
        // Each edit sends the field's whole text, not the change.
        prompt.doAfterTextChanged { viewModel.sendIntent(GenInputsIntent.UpdateInputText(it.toString())) }
        // Gaining focus switches to keyboard mode; losing focus sends nothing.
        prompt.setOnFocusChangeListener { _, focused ->
            if (focused) viewModel.sendIntent(GenInputsIntent.SetInputMode(InputMode.KeyBoard))
        }
        val videoConfig = view.findViewById<View>(R.id.video_config_scroller)
        // Collected in the view lifecycle's scope, so collection ends with the view and never
        // writes to destroyed views.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiStateFlow().collect {
                // The comparison matters because setText resets the cursor and fires
                // doAfterTextChanged again; without it, every keystroke would echo back into the
                // field.
                if (prompt.text.toString() != it.inputText) prompt.setText(it.inputText)
                // An image generation with inputMode set to SettingsPanel also shows the scroller,
                // not only video mode.
                videoConfig.isVisible = it.generationType == GenerationType.VIDEO || it.uiState.inputMode == InputMode.SettingsPanel
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiEventFlow().collect {
                // Any other event is ignored here.
                val addRef = (it as? GenInputsEvent.OnItemClickEvent)?.event == OnClickEvent.OnAddRefClick
                if (addRef || it == GenInputsEvent.OpenAlbumSelectRes) pickImage()
            }
        }
        // Feature bar, reference strip and generate button are stacked top to bottom.
        view.findViewById<ComposeView>(R.id.input_compose).setContent {
            Column {
                InputFeatureBar()
                RefImageContainer()
                // collectAsState recomposes the button whenever the credit count changes.
                val ui by viewModel.uiStateFlow().collectAsState()
                // The button is always Enabled with credit type 0; whether a submit goes ahead is
                // decided inside generate by the confirm check.
                GenerateBtn(
                    state = InputGenBtnState.Enabled, creditType = 0, benefitResource = null,
                    credit = ui.uiState.creditTimes, onClick = ::generate
                )
            }
        }
    }

    /**
     * Mirrors the registration in onViewCreated, so a recreated view does not add a second
     * listener.
     */
    override fun onDestroyView() {
        if (BusinessManager.isInitialized) BusinessManager.getInstance().removeCreditsChangedListener(creditsListener)
        super.onDestroyView()
    }

    /** The album's picked image becomes a reference; in video mode the first frame, then the last. */
    private fun pickImage() {
        // The pick runs in the view's scope, which ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = DreaminaAlbum.newBuilder(requireActivity()).build().pick()
            // Only the first resource of a successful pick is used; a cancelled, failed or empty
            // pick changes nothing.
            val image = (result as? AlbumResult.Success)?.resources?.firstOrNull()?.toDreaminaImageInfo() ?: return@launch
            val state = viewModel.currentState()
            if (state.generationType == GenerationType.VIDEO) {
                // Without frame data yet, starts from an empty VideoFrameData.
                val frames = state.videoFrameData ?: VideoFrameData()
                val frame = image.toVideoFrameItem()
                // Fills the first frame if it is empty, otherwise sets the last frame. Picks A, B,
                // C give first frame A and last frame C, because each later pick replaces the last
                // frame.
                val next = if (frames.firstFrame == null) frames.copy(firstFrame = frame) else frames.copy(lastFrame = frame)
                viewModel.sendIntent(GenInputsIntent.UpdateVideoFrame(next))
            } else {
                // Outside video mode, the image is appended as a blend reference tagged
                // "byte_edit".
                viewModel.sendIntent(GenInputsIntent.AddRefImage(BlendImageItem(originImage = image), "byte_edit"))
            }
        }
    }

    /**
     * Submits the input once the confirm check allows it (else its toast says why): a video in video
     * mode, a blend when it holds references, else a text to image. A blend that the model can't run,
     * and a submit that the server refuses (a non-zero ret), are told as an unavailable feature.
     */
    private fun generate() {
        // Reads one snapshot, so the check and the request see the same state.
        val state = viewModel.currentState()
        val isVideo = state.generationType == GenerationType.VIDEO
        // The model checked is the video model in video mode and the image model otherwise.
        val check = ConfirmCheckUtil.checkConfirm(
            state.generationType, state.inputText, state.multiImageRefData, state.videoFrameData,
            if (isVideo) state.genVideoModel else state.genImageModel
        )
        // show returns Unit, so this returns early right after the toast.
        if (check != ConfirmCheckUtil.ConfirmCheckResult.Allow) return DreaminaPopup.toast().show(check.toastStr)
        val track = viewModel.buildAIFeatureTrackParams()
        // Always the image model; the video request reads its own model from videoState.
        val model = state.genImageModel
        // Video mode wins over references; a blend is chosen only when isBlendRefData accepts the
        // references, otherwise a plain text to image request is built.
        val req = if (isVideo) {
            videoReq(state, track)
        } else if (isBlendRefData(state.multiImageRefData)) {
            // The resolution is null when the image model has no current resolution.
            BlendGenReq(
                prompt = state.inputText, model = model.key, multiImageRefData = state.multiImageRefData,
                imageRatio = state.genImageRatio.imageRatio, sampleStrength = model.sampleStrength,
                largeImageInfo = ReqImageInfo(resolutionType = model.curResolution?.resolution),
                genTrackParams = track, generateType = 12
            )
        } else {
            // Text to image carries no references and no resolution.
            TextToImageGenReq(
                model = model.key, prompt = state.inputText, sampleStrength = model.sampleStrength,
                imageRatio = state.genImageRatio.imageRatio, generateType = 1, genTrackParams = track
            )
        }
        val config = ExeConfigBuilder().apply {
            onSubmitResult = {
                val result = it as? BaseAIFeatureTask.GenAiTaskResult
                if (result?.subFlowResult?.errType == "model_not_supported" || result?.response.let { r -> r != null && r.ret != "0" }) {
                    DreaminaPopup.toast().show(R.string.app_toast_feature_unavailable)
                }
            }
        }
        // The request runs in the view lifecycle's scope.
        AIFeatureProviderManager.execute(req, viewLifecycleOwner.lifecycleScope, exeConfigBuilder = config)
    }

    /** The video of the input's prompt, frames and video settings (type 10). */
    private fun videoReq(state: GenInputsState, track: AIFeatureTrackParams): TextToVideoGenReq {
        // Frames come from videoState, the same data as state.videoFrameData.
        val video = state.videoState
        val model = video.curGenerationModel
        // A null speed sends an empty motionSpeed. The commerce info falls back to the default
        // when there is no model or it has none. The model key, name and resolution stay null
        // without a current model.
        return TextToVideoGenReq(
            prompt = state.inputText, lensMotionType = video.cameraMovement?.type,
            motionSpeed = video.speed?.speed?.toString().orEmpty(),
            durationMs = video.videoDuration.duration, lensRecipe = video.lensMotion,
            videoFrameData = video.videoFrameData, videoAspectRatio = state.genVideoRatio.videoRatio,
            resolution = model?.curResolution?.resolution, modelKey = model?.key, modelName = model?.label,
            modelNameStarlingKey = model?.modelStarlingKey,
            commerceInfo = model?.videoBaseGenCommerceInfo ?: GenerationModelEntity.defaultBaseGenVideoCommerceReqInfo,
            generateType = DraftConsumerRegister.TEXT_TO_VIDEO_TYPE, genTrackParams = track
        ).withGenInput()
    }
}
