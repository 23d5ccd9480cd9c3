/*
 * Holds three nullable share strings and compares them field by field, which gives value semantics
 * like a data class but without copy or component functions.
 */
package com.bytedance.dreamina.ugapi.bean

class CopyLinkCreateResult(
    val shareUrl: String? = "",
    val shareToken: String? = "",
    val shareUrlWithCampaignInfo: String? = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CopyLinkCreateResult) return false

        if (shareUrl != other.shareUrl) return false
        if (shareToken != other.shareToken) return false
        if (shareUrlWithCampaignInfo != other.shareUrlWithCampaignInfo) return false

        return true
    }

    /**
     * Each null field contributes 0 and every step multiplies by 31, so objects that equals treats
     * as the same always hash alike.
     */
    override fun hashCode(): Int {
        var result = shareUrl?.hashCode() ?: 0
        result = 31 * result + (shareToken?.hashCode() ?: 0)
        result = 31 * result + (shareUrlWithCampaignInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CopyLinkCreateResult(shareUrl=$shareUrl, shareToken=$shareToken, shareUrlWithCampaignInfo=$shareUrlWithCampaignInfo)"
    }
}
