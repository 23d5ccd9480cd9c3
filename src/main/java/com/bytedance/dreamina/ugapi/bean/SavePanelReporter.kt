package com.bytedance.dreamina.ugapi.bean

/**
 * 导出渠道面板的上报参数
 */
data class SavePanelReporter(
    val generateType: Int,
    val videoId: String? = "",
    val pictureId: String? = "",
    val templateId: String? = "",
    val templateTypeId: String? = "",
    val aigcMode: String? = "",
    val isFromAgent: Boolean? = false,
    val imageTags: List<String>? = null,
    /**
     * Effect fields
     */
    val aiEffectId: String? = "",
    val aiEffectName: String? = "",
    val resolution: String?=null,
    val modelName: String?=null,
    val lensMotionKey: String?=null,
    val videoActionTemplateId: String?=null,
    val videoActionTemplateName: String?=null,
    val historyId: String?=null,
    val peTargetNum: Int? = null,
    val peIsGroup: Int? = null,
    val peRatio: String? = null
)
