package com.bytedance.dreamina.agreement

/**
 * What a post-edit record shows before the server answers: its effect and inputs.
 */
data class DAPostEditMockData(
    val aiEffectParams: AIEffectParams? = null,
) : DADraftCustomMockData()
