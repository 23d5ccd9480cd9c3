package com.bytedance.dreamina.agreement

/**
 * The template that a draft was made from.
 */
data class DATemplateModel(
    val templateId: String? = null,
    val subTemplateId: String? = null,
    val templateType: String? = null,
    val modelName: String? = null,
    val prompt: String? = null,
    val authorId: String? = null,
    val processRefItemId: String? = null,
    val title: String? = null,
    val authorName: String? = null,
    val description: String? = null,
)
