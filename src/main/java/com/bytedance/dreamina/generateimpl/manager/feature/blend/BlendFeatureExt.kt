/*
 * Builds the prompt for a blend draft. It escapes the request prompt when asked, then applies the
 * asset code of each style_code reference in list order, logging the prompt before and after.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.blend

import com.bytedance.dreamina.generateapi.model.aifeature.BlendGenReq
import com.bytedance.dreamina.generateimpl.imageref.plugin.RefImageUtils
import com.bytedance.dreamina.generateimpl.util.GenAIRequestUtil
import com.bytedance.dreamina.utils.ext.toDisplayUri
import com.bytedance.dreamina.utils.log.BLog

internal fun BlendGenReq.buildMockPrompt(
    tag: String,
    escape: Boolean,
): String? {
    BLog.error(tag, "handleMockDataPrompt: $prompt")

    var needModifyPrompt = if (escape) {
        prompt?.let { GenAIRequestUtil.escapePrompt(it) }
    } else {
        prompt
    }

    // Style codes stack, each applied to the result of the one before. A null prompt stays null,
    // and no style code is applied to it.
    multiImageRefData?.list?.forEach { model ->
        if (model.imageAbility == "style_code") {
            model.assetsData?.assetCode?.toDisplayUri()?.let { styleCode ->
                if (needModifyPrompt != null) {
                    val currentPrompt = needModifyPrompt ?: return@let
                    needModifyPrompt = RefImageUtils.applyStyleCode(currentPrompt, styleCode)
                }
            }
        }
    }

    BLog.error(tag, "handleMockDataPromptAfter: $needModifyPrompt")

    return needModifyPrompt
}
