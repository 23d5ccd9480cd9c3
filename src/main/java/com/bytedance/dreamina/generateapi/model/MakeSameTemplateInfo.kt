package com.bytedance.dreamina.generateapi.model

import com.bytedance.dreamina.protocol.common.ClientTraceData
import java.io.Serializable

/**
 * The template a record or a make-same run follows. When subTemplateId is set, templateId names
 * the outer template.
 */
data class MakeSameTemplateInfo(
    val templateId: String? = null,
    val title: String? = null,
    val templateSource: String? = null,
    val templateCategory: String? = null,
    val templateTypeId: String? = null,
    val templateType: String? = null,
    val templateLogId: String? = null,
    val authorId: String? = null,
    val authorSecUId: String? = null,
    val authorName: String? = null,
    val authorAvatar: String? = null,
    val clientTraceData: ClientTraceData? = null,
    val usePe: Boolean? = null,
    val subTemplateId: String? = null,
    val templateModelName: String? = null,
    val templatePrompt: String? = null,
    val agentTemplateInfo: AgentTemplateInfo? = null,
) : Serializable
