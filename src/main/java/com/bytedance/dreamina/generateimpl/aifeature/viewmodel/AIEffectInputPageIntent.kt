/*
 * Defines the intents for the AI effect input page as one sealed hierarchy, so a when over them
 * can be checked for every case.
 */
package com.bytedance.dreamina.generateimpl.aifeature.viewmodel

import com.bytedance.dreamina.albumapi.model.MediaResource
import com.bytedance.dreamina.generateapi.model.aifeature.AIEffectParams
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.utils.mvi.MviUiIntent

sealed class AIEffectInputPageIntent : MviUiIntent {

    data class InitData(
        val aiEffectParams: AIEffectParams,
        val trackParams: AIFeatureTrackParams,
    ) : AIEffectInputPageIntent()

    /**
     * A null inputText is allowed, as is a null image in UpdateInputImage; both are addressed by
     * inputKey.
     */
    data class UpdateInputText(
        val inputKey: String,
        val inputText: String?
    ) : AIEffectInputPageIntent()

    data class UpdateInputImage(
        val inputKey: String,
        val image: MediaResource?
    ): AIEffectInputPageIntent()

    /**
     * A singleton object, since it carries no data.
     */
    object RetryLoad : AIEffectInputPageIntent()

    data class SetHeaderImageIndex(val headerImageIndex: Int) : AIEffectInputPageIntent()
}
