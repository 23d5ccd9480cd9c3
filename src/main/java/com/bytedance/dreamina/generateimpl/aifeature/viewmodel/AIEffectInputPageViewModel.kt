/*
 * Keeps the AI-effect page's state and changes it only through handleIntent. Initial loading and
 * every later input change pass the full input map through withInputs. withInputs recomputes both
 * maps and the generate flag together, so these three values always stay consistent with each
 * other. InitData is also kept so that RetryLoad can replay it.
 */
package com.bytedance.dreamina.generateimpl.aifeature.viewmodel

import com.bytedance.dreamina.agreement.AigcRetResourceType
import com.bytedance.dreamina.generateapi.model.aifeature.InputParams
import com.bytedance.dreamina.generateapi.model.aifeature.hasImageSource
import com.bytedance.dreamina.generateapi.model.aifeature.hasInputText
import com.bytedance.dreamina.generateapi.model.aifeature.isTextInput
import com.bytedance.dreamina.utils.mvi.BaseMviViewModel
import com.bytedance.dreamina.utils.mvi.MviUiEvent

/** The AI-effect input page sends no one-off events. */
sealed interface AIEffectInputPageEvent : MviUiEvent

/**
 * The AI-effect input page's view model: the effect and its inputs, keyed by the effect input's
 * uuid. Generating is enabled once every input the effect declares holds a picture or text.
 */
class AIEffectInputPageViewModel : BaseMviViewModel<AIEffectInputPageState, AIEffectInputPageIntent, AIEffectInputPageEvent>() {

    private var initData: AIEffectInputPageIntent.InitData? = null

    override fun createInitialState(): AIEffectInputPageState = AIEffectInputPageState()

    override fun handleIntent(uiIntent: AIEffectInputPageIntent) {
        when (uiIntent) {
            is AIEffectInputPageIntent.InitData -> {
                initData = uiIntent
                val params = uiIntent.aiEffectParams
                // The effect is copied in before withInputs runs, because withInputs checks the
                // inputs against the receiver's aiEffect; in the other order the button would be
                // judged against the previous effect's inputs.
                setState {
                    copy(
                        generateType = params.generateType,
                        pageState = AIEffectPageState.Init,
                        aiEffect = params.aiEffect,
                        templateInfo = params.templateInfo,
                        reportData = params.reportData,
                        headerImageIndex = params.headerImageIndex,
                        trackParams = uiIntent.trackParams,
                    ).withInputs(params.inputParamsMap.orEmpty())
                }
            }
            is AIEffectInputPageIntent.UpdateInputText -> setState {
                // A text edit replaces the key's whole entry with a TEXT entry, even when the text
                // is null, so the entry stays in the map and withInputs decides whether it counts.
                withInputs(allInputParamsMap.orEmpty() + (uiIntent.inputKey to InputParams(AigcRetResourceType.TEXT, inputText = uiIntent.inputText)))
            }
            is AIEffectInputPageIntent.UpdateInputImage -> {
                val image = uiIntent.image
                setState {
                    val inputs = allInputParamsMap.orEmpty()
                    // A picture taken away leaves its slot empty.
                    withInputs(if (image == null) inputs - uiIntent.inputKey else inputs + (uiIntent.inputKey to InputParams(
                        AigcRetResourceType.IMAGE, imageUrl = image.path, width = image.width, height = image.height
                    )))
                }
            }
            // The page loads from the parameters it was opened with, so a retry loads them again.
            AIEffectInputPageIntent.RetryLoad -> initData?.let { handleIntent(it) }
            is AIEffectInputPageIntent.SetHeaderImageIndex -> setState { copy(headerImageIndex = uiIntent.headerImageIndex) }
        }
    }

    /**
     * Example: an effect declaring inputs a and b, with only a holding a picture, leaves the
     * button disabled; once b gets text it is enabled. An effect with no declared inputs never
     * enables it, and map entries whose key matches no declared input don't count.
     */
    private fun AIEffectInputPageState.withInputs(inputs: Map<String, InputParams>): AIEffectInputPageState {
        val declared = aiEffect.inputs.orEmpty()
        return copy(
            allInputParamsMap = inputs,
            notTextInputParamsMap = inputs.filterValues { !it.isTextInput },
            generateBtnEnable = declared.isNotEmpty() && declared.all { input ->
                inputs[input.uuid]?.let { it.hasImageSource || it.hasInputText } == true
            },
        )
    }
}
