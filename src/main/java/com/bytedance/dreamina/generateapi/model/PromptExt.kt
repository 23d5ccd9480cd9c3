/*
 * Extension helpers that pull the prompt text out of an EffectItem and strip ## markers from it.
 */
package com.bytedance.dreamina.generateapi.model

import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.repository.ext.isEffectType53

/**
 * 去除字符串中 ## 标记
 */
fun String.removeHashMarkers(): String {
    // For example, "##cat## " becomes "cat".
    return replace("##", "").trim()
}

/**
 * 提取prompt
 */
fun EffectItem.extractPrompt(): String {
    // Type-53 effects read the first video input's prompt, and other effects read the
    // text-to-image prompt; any null on the way gives "".
    val prompt = if (isEffectType53) {
        aigcImageParams?.text2videoParams?.videoGenInputs?.firstOrNull()?.prompt.orEmpty()
    } else {
        aigcImageParams?.text2imageParams?.prompt.orEmpty()
    }
    return prompt.removeHashMarkers()
}
