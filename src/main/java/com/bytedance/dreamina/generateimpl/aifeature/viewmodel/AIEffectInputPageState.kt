/*
 * Immutable UI state for the AI effect input page, implementing MviUiState; as a data class it is
 * changed through copy(), and equals() lets two states with the same values compare equal.
 */
package com.bytedance.dreamina.generateimpl.aifeature.viewmodel

import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateapi.model.aifeature.InputParams
import com.bytedance.dreamina.generateimpl.manager.feature.defaultAIFeatureTrackParams
import com.bytedance.dreamina.streamprotocol.AIEffect
import com.bytedance.dreamina.utils.mvi.MviUiState

/**
 * Every field has a default, so AIEffectInputPageState() gives the starting state: pageState Init,
 * no template info, both input maps, freeTimes and consumeCredit null, and the generate button
 * disabled.
 */
data class AIEffectInputPageState(
    val generateType:Int = 30,
    val pageState: AIEffectPageState = AIEffectPageState.Init,
    val aiEffect: AIEffect = AIEffect(),
    val templateInfo: MakeSameTemplateInfo? = null,

    val reportData: GenerateReportData = GenerateReportData(),

    val headerImageIndex: Int = 0,
    val allInputParamsMap: Map<String, InputParams>? = null,
    val notTextInputParamsMap: Map<String, InputParams>? = null,
    val generateBtnEnable: Boolean = false,
    val freeTimes: Long? = null,
    val consumeCredit: Int? = null,
    val trackParams: AIFeatureTrackParams = defaultAIFeatureTrackParams(),
): MviUiState
