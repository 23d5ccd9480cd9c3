package com.bytedance.dreamina.generateimpl.promptinput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.generateapi.model.aifeature.BlendGenReq
import com.bytedance.dreamina.generateapi.model.aifeature.TextToImageGenReq
import com.bytedance.dreamina.generateimpl.config.video.delegate.ScrollDelegate
import com.bytedance.dreamina.generateimpl.imageref.plugin.isBlendRefData
import com.bytedance.dreamina.generateimpl.manager.feature.AIFeatureProviderManager
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.component.GenerateBtn
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.component.InputGenBtnState
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.feature.RefImageContainer
import com.lemon.dreamina.R
import kotlinx.coroutines.launch

/**
 * The generate page's prompt input, a child of the page: the prompt, the reference strip and the
 * generate button on the page's GenInputsViewModel, whose image state the button submits.
 */
class GenInputsFragment : Fragment() {

    private val configDelegate = ScrollDelegate(this)

    private val viewModel: GenInputsViewModel
        get() = configDelegate.viewModel

    private val businessApi by lazy { Broker.get().with(BusinessApi::class.java).get() as BusinessApi }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_gen_inputs, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val prompt = view.findViewById<EditText>(R.id.prompt_input)
        prompt.doAfterTextChanged { viewModel.sendIntent(GenInputsIntent.UpdateInputText(it.toString())) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiStateFlow().collect { if (prompt.text.toString() != it.inputText) prompt.setText(it.inputText) }
        }
        view.findViewById<ComposeView>(R.id.input_compose).setContent {
            Column {
                RefImageContainer()
                GenerateBtn(
                    state = InputGenBtnState.Enabled, creditType = 0, benefitResource = null,
                    credit = businessApi.freeCount().current() ?: 0L, onClick = ::generate
                )
            }
        }
    }

    /** Submits the input: a blend when it holds references, else a text to image. */
    private fun generate() {
        val state = viewModel.currentState()
        val track = viewModel.buildAIFeatureTrackParams()
        val model = state.genImageModel
        val req = if (isBlendRefData(state.multiImageRefData)) {
            BlendGenReq(
                prompt = state.inputText, model = model.key, multiImageRefData = state.multiImageRefData,
                sampleStrength = model.sampleStrength, genTrackParams = track, generateType = 12
            )
        } else {
            TextToImageGenReq(
                model = model.key, prompt = state.inputText, sampleStrength = model.sampleStrength,
                generateType = 1, genTrackParams = track
            )
        }
        AIFeatureProviderManager.execute(req, viewLifecycleOwner.lifecycleScope)
    }
}
