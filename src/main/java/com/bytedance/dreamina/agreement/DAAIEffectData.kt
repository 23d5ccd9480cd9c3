package com.bytedance.dreamina.agreement

/**
 * What an AI effect record shows before the server answers: its effect and inputs.
 */
data class DAAIEffectData(
    val aiEffectParams: AIEffectParams? = null,
) : DADraftCustomMockData()
