package com.bytedance.dreamina.agreement

/**
 * What a painting record shows before the server answers: its effect and inputs.
 */
data class DAPaintingMockData(
    val aiEffectParams: AIEffectParams? = null,
) : DADraftCustomMockData()
