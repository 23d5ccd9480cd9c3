/*
 * Mutable holder for the outcome of a share, filled in field by field after construction. Five of
 * its six fields are lateinit strings, so all of them must be assigned before equals, hashCode or
 * toString runs. Each of those methods reads every field, and reading an unset lateinit throws
 * UninitializedPropertyAccessException.
 */
package com.bytedance.dreamina.ugapi.bean

class InviteFissionShareResultParams {
    // 这个是分享的资源位的key
    lateinit var resourceKey: String

    // 这个是场景
    lateinit var scene: String

    // 这个是itemId
    lateinit var itemId: String

    // coverUrl 对应的是url
    lateinit var coverUrl: String

    // 是否是成功分享
    var isSuccessful: Boolean = false

    // 是默认的文案
    lateinit var defaultText: String

    /**
     * Only the identity check can return before any lateinit field is read.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InviteFissionShareResultParams) return false

        if (resourceKey != other.resourceKey) return false
        if (scene != other.scene) return false
        if (itemId != other.itemId) return false
        if (coverUrl != other.coverUrl) return false
        if (isSuccessful != other.isSuccessful) return false
        if (defaultText != other.defaultText) return false

        return true
    }

    /**
     * Every field stays mutable, so changing one after the object enters a hash-based collection
     * changes its hash.
     */
    override fun hashCode(): Int {
        var result = resourceKey.hashCode()
        result = 31 * result + scene.hashCode()
        result = 31 * result + itemId.hashCode()
        result = 31 * result + coverUrl.hashCode()
        result = 31 * result + (if (isSuccessful) 1 else 0)
        result = 31 * result + defaultText.hashCode()
        return result
    }

    override fun toString(): String {
        return "InviteFissionShareResultParams(resourceKey=$resourceKey, scene=$scene, itemId=$itemId, coverUrl=$coverUrl, isSuccessful=$isSuccessful, defaultText=$defaultText)"
    }
}
