package com.bytedance.dreamina.generateimpl.manager.feature.blend

import com.bytedance.dreamina.agreement.DABlendPromptPlaceHolderInfo
import com.bytedance.dreamina.streamprotocol.BlendPromptPlaceHolderInfo

/** The placeholder of a reference in the prompt, as the draft holds it. */
fun BlendPromptPlaceHolderInfo.toPromptPlaceholderInfo() = DABlendPromptPlaceHolderInfo().also { it.abilityIndex = abilityIndex }
