package com.bytedance.dreamina.generateapi.model

import com.bytedance.dreamina.protocol.common.ClientTraceData
import java.io.Serializable

/**
 * Where a generation was started from and which template or tutorial it follows; every generate
 * report reads its page and template fields from here.
 */
data class GenerateReportData(
    val fromPage: String? = null,
    val enterFrom: String? = null,
    val eventPage: String? = null,
    val templateId: String? = null,
    val myTemplateId: String? = null,
    val categoryId: String? = null,
    val modelName: String? = null,
    val tutorialAuthorId: String? = null,
    val tutorialAuthorSecId: String? = null,
    val tutorialTitle: String? = null,
    val tutorialPrompt: String? = null,
    val extra: ClientTraceData? = null,
    val usePe: Boolean? = null,
    val wheelFunctionName: String? = null,
    val authorSecUId: String? = null,
    val defaultReferenceList: List<String>? = null,
    val videoReportDataExtra: VideoReportDataExtra? = null,
    val agentOriginPrompt: String? = null,
    val agentMessageId: String? = null,
    val notificationSource: String? = null,
) : Serializable
