package com.bytedance.dreamina.generateapi.model.aifeature

import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import java.io.Serializable

/**
 * The template that a "make the same" generation starts from.
 */
data class GenMakeSameParams(
    val templateInfo: MakeSameTemplateInfo? = null,
) : Serializable
