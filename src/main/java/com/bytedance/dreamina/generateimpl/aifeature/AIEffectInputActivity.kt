/*
 * Shows an AI effect's input page and submits it for generation. onCreate builds the title, a
 * column of slots and the generate button in code, then sends InitData from the intent extras and
 * collects the view model's state into render. render creates a slot the first time an input's
 * uuid appears and rebinds picture slots on every state. Edits in the slots go back to the view
 * model as intents, so the view model's state is the one record of the inputs. submit reads that
 * state and hands a PaintingGenReq to AIFeatureProviderManager.
 */
package com.bytedance.dreamina.generateimpl.aifeature

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.bytedance.dreamina.albumapi.AlbumResult
import com.bytedance.dreamina.albumapi.DreaminaAlbum
import com.bytedance.dreamina.generateapi.model.aifeature.AIEffectParams
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateapi.model.aifeature.PaintingGenReq
import com.bytedance.dreamina.generateimpl.aifeature.viewmodel.AIEffectInputImageData
import com.bytedance.dreamina.generateimpl.aifeature.viewmodel.AIEffectInputImageVM
import com.bytedance.dreamina.generateimpl.aifeature.viewmodel.AIEffectInputPageIntent
import com.bytedance.dreamina.generateimpl.aifeature.viewmodel.AIEffectInputPageState
import com.bytedance.dreamina.generateimpl.aifeature.viewmodel.AIEffectInputPageViewModel
import com.bytedance.dreamina.generateimpl.aifeature.widget.AIEffectInputImageView
import com.bytedance.dreamina.generateimpl.manager.feature.AIFeatureProviderManager
import com.bytedance.dreamina.generateimpl.manager.feature.defaultAIFeatureTrackParams
import com.bytedance.dreamina.ui.activity.DreaminaActivity
import com.bytedance.dreamina.ui.utils.DisplayUtils
import com.lemon.dreamina.R
import kotlinx.coroutines.launch

/**
 * The AI-effect input page: the effect's name, one slot for each of its inputs (a picture slot, or
 * a text field for a text input) and the generate button, which submits the effect with the
 * inputs. Opened with the effect's parameters (KEY_PARAMS) and track params (KEY_TRACK_PARAMS).
 */
class AIEffectInputActivity : DreaminaActivity() {

    val viewModel: AIEffectInputPageViewModel by viewModels()
    private lateinit var title: TextView
    private lateinit var slots: LinearLayout
    private lateinit var generate: Button
    /**
     * Slot views keyed by effect input uuid, here and in textSlots, so render creates each slot
     * once and later states reuse it instead of adding duplicates.
     */
    private val imageSlots = mutableMapOf<String, AIEffectInputImageView>()
    private val textSlots = mutableMapOf<String, EditText>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = TextView(this)
        slots = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        generate = Button(this).apply {
            setText(R.string.image_detail_generate)
            setOnClickListener { submit() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(slots)
            addView(generate)
        })
        val params = intent.getSerializableExtra(KEY_PARAMS) as? AIEffectParams
        // The view model from viewModels() survives a configuration change, so InitData is sent
        // only on first creation; sending it again would replace the inputs already picked with
        // those from the extras. Without AIEffectParams in the extras nothing is sent.
        if (savedInstanceState == null && params != null) {
            val track = intent.getSerializableExtra(KEY_TRACK_PARAMS) as? AIFeatureTrackParams ?: defaultAIFeatureTrackParams()
            viewModel.sendIntent(AIEffectInputPageIntent.InitData(params, track))
        }
        lifecycleScope.launch { viewModel.uiStateFlow().collect { render(it) } }
    }

    private fun render(state: AIEffectInputPageState) {
        title.text = state.aiEffect.name
        state.aiEffect.inputs.orEmpty().forEach { input ->
            val key = input.uuid ?: return@forEach
            val value = state.allInputParamsMap?.get(key)
            if (input.type == TYPE_TEXT) {
                // The text field is created once and never rewritten from later states, so each
                // keystroke, which sends UpdateInputText and brings another render, leaves the
                // cursor alone. setText runs before the listener is attached, so the initial value
                // sends no intent.
                textSlots.getOrPut(key) {
                    EditText(this).apply {
                        hint = input.title
                        setText(value?.inputText)
                        slots.addView(this)
                        doAfterTextChanged { viewModel.sendIntent(AIEffectInputPageIntent.UpdateInputText(key, it?.toString())) }
                    }
                }
                return@forEach
            }
            // Any type other than text gets a full-width picture slot, 160dp high.
            val slot = imageSlots.getOrPut(key) {
                AIEffectInputImageView().also {
                    slots.addView(it.createView(layoutInflater, slots),
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(160)))
                }
            }
            // Bound again on every render with a fresh view model, so the slot's picture and close
            // button follow the current value for its key.
            slot.bind(AIEffectInputImageVM(
                AIEffectInputImageData(key, input.title, value?.imageUrl),
                onItemBackgroundClick = ::pickImage,
                onImageClose = { viewModel.sendIntent(AIEffectInputPageIntent.UpdateInputImage(it, null)) }
            ))
        }
        generate.isEnabled = state.generateBtnEnable
    }

    /**
     * Opens the album and stores the first picked resource under the slot's key; a result that
     * isn't Success, or has no resources, leaves the input as it was.
     */
    private fun pickImage(key: String) {
        lifecycleScope.launch {
            val result = DreaminaAlbum.newBuilder(this@AIEffectInputActivity).build().pick()
            val image = (result as? AlbumResult.Success)?.resources?.firstOrNull() ?: return@launch
            viewModel.sendIntent(AIEffectInputPageIntent.UpdateInputImage(key, image))
        }
    }

    /**
     * Built from the view model's current state rather than the intent extras, so it carries every
     * input entered here, text and pictures alike. submit makes no check of its own; the enabled
     * flag set in render is the only gate.
     */
    private fun submit() {
        val state = viewModel.currentState()
        val params = AIEffectParams(
            state.generateType, state.aiEffect, state.allInputParamsMap, state.headerImageIndex,
            state.templateInfo, state.reportData
        )
        val req = PaintingGenReq(aiEffectParams = params, generateType = state.generateType, genTrackParams = state.trackParams)
        AIFeatureProviderManager.execute(req, lifecycleScope)
    }

    companion object {
        const val KEY_PARAMS = "ai_effect_params"
        const val KEY_TRACK_PARAMS = "ai_effect_track_params"
        private const val TYPE_TEXT = "text"
    }
}
