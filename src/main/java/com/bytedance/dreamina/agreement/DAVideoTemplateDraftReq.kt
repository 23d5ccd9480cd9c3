package com.bytedance.dreamina.agreement

/**
 * Input for DAVideoTemplateDraftBuilder: the template, its video item, the picture that takes the
 * template's place and the model.
 */
data class DAVideoTemplateDraftReq(
    override var aigcGenType: DAAIGCGenerateType? = DAAIGCGenerateType.videoTemplate,
    override var aigcMode: DAAIGCMode? = null,
    override var metaData: DADraftMetadata? = null,
    override var refInfo: DARefInfo? = null,
    override var localMockData: DADraftMockData? = null,
    val templateId: String? = null,
    val videoTemplateItemId: String? = null,
    val imageInfo: DAImageResource? = null,
    val modelReqKey: String? = null,
) : DADraftBuildReq
