/*
 * Describes one report-page event as seven fields, which Gson writes under the keys given by their
 * SerializedName annotations, the shape the report extensions send. action and type are lateinit
 * and must be set; the other five may stay null. equals, hashCode and toString all read the same
 * seven fields, so equal objects hash alike.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ReportPageReporter protected constructor() : Reportable(null) {
    @SerializedName("action")
    lateinit var action: String

    @SerializedName("asset_id")
    var assetId: String? = null

    @SerializedName("author_id")
    var authorId: String? = null

    @SerializedName("is_user_vip")
    var isUserVip: Int? = null

    @SerializedName("template_id")
    var templateId: String? = null

    @SerializedName("type")
    lateinit var type: String

    @SerializedName("user_subscribe_type")
    var userSubscribeType: String? = null

    annotation class Action {
        companion object
    }

    annotation class IsUserVip {
        companion object
    }

    annotation class Type {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportPageReporter) return false

        // Checks exactly the fields hashCode mixes, keeping hashes of equal objects equal.
        if (action != other.action) return false
        if (assetId != other.assetId) return false
        if (authorId != other.authorId) return false
        if (isUserVip != other.isUserVip) return false
        if (templateId != other.templateId) return false
        if (type != other.type) return false
        if (userSubscribeType != other.userSubscribeType) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field folds in as 31 * result + its hash, a null counting as 0. With only action
        // (hash a) and type (hash t) set, this gives 887503681a + 31t, wrapping on Int overflow.
        var result = action.hashCode()
        result = 31 * result + (assetId?.hashCode() ?: 0)
        result = 31 * result + (authorId?.hashCode() ?: 0)
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        result = 31 * result + (templateId?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReportPageReporter(action=$action, assetId=$assetId, authorId=$authorId, isUserVip=$isUserVip, templateId=$templateId, type=$type, userSubscribeType=$userSubscribeType)"
    }
}
