/*
 * Carries the fields of a generate click on an AI tricks template, all strings: eight lateinit and
 * one nullable. equals compares every field, hashCode folds them with a factor of 31, and toString
 * prints them. All eight lateinit fields must therefore be set before any of these runs, or the
 * first unset one throws. Reportable receives null from this class.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ClickAiTricksGenerateReporter protected constructor() : Reportable(null) {
    @SerializedName("author_id")
    lateinit var authorId: String

    @SerializedName("enter_from")
    lateinit var enterFrom: String

    @SerializedName("event_page")
    lateinit var eventPage: String

    @SerializedName("is_regenerate")
    lateinit var isRegenerate: String

    @SerializedName("prompt")
    lateinit var prompt: String

    /**
     * Serialized under "propmt", a key distinct from "prompt" above, so both keys appear in the
     * output. toString labels it with this key rather than with the property name.
     */
    @SerializedName("propmt")
    lateinit var secondaryPrompt: String

    @SerializedName("template_id")
    lateinit var templateId: String

    @SerializedName("template_type_id")
    lateinit var templateTypeId: String

    @SerializedName("user_subscribe_type")
    var userSubscribeType: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClickAiTricksGenerateReporter) return false

        if (authorId != other.authorId) return false
        if (enterFrom != other.enterFrom) return false
        if (eventPage != other.eventPage) return false
        if (isRegenerate != other.isRegenerate) return false
        if (prompt != other.prompt) return false
        if (secondaryPrompt != other.secondaryPrompt) return false
        if (templateId != other.templateId) return false
        if (templateTypeId != other.templateTypeId) return false
        if (userSubscribeType != other.userSubscribeType) return false

        return true
    }

    /**
     * Only userSubscribeType may be null, and it then contributes 0. An unset authorId makes the
     * very first line throw.
     */
    override fun hashCode(): Int {
        var result = authorId.hashCode()
        result = 31 * result + enterFrom.hashCode()
        result = 31 * result + eventPage.hashCode()
        result = 31 * result + isRegenerate.hashCode()
        result = 31 * result + prompt.hashCode()
        result = 31 * result + secondaryPrompt.hashCode()
        result = 31 * result + templateId.hashCode()
        result = 31 * result + templateTypeId.hashCode()
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClickAiTricksGenerateReporter(authorId=$authorId, enterFrom=$enterFrom, eventPage=$eventPage, isRegenerate=$isRegenerate, prompt=$prompt, propmt=$secondaryPrompt, templateId=$templateId, templateTypeId=$templateTypeId, userSubscribeType=$userSubscribeType)"
    }

    /**
     * Nested marker classes exist for five of the nine fields; authorId, prompt, secondaryPrompt
     * and templateId have none.
     */
    class EnterFrom {
        companion object
    }

    class EventPage {
        companion object
    }

    class IsRegenerate {
        companion object
    }

    class TemplateTypeId {
        companion object
    }

    class UserSubscribeType {
        companion object
    }
}
