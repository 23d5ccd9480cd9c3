/*
 * Decides whether a group or channel is targeted by these group and channel lists. When both lists
 * are null or empty, everything matches. Otherwise a listed channel matches first, then a listed
 * group. The secondary constructor copies nullable arrays into lists.
 */
package com.bytedance.geckox.model

class Resources() {
    constructor(groups: Array<String>?, channels: Array<String>?) : this() {
        this.groups = groups?.toList()
        this.channels = channels?.toList()
    }

    var groups: List<String>? = null
    var channels: List<String>? = null

    /**
     * The argument is compared against channels, not groups. The result is false when channels is
     * null or empty, or when the name is null.
     */
    fun isChannelHit(groupName: String?): Boolean =
        if (!channels.isNullOrEmpty() && groupName != null && !channels.isNullOrEmpty()) {
            channels!!.contains(groupName)
        } else {
            false
        }

    fun isHit(
        groupName: String?,
        channel: String?
    ): Boolean {
        if ((groups == null || groups!!.isEmpty()) && (channels == null || channels!!.isEmpty())) {
            return true
        }
        // A channel match returns before groups are checked. For example, with channels [a] and
        // groups [g], isHit("x", "a") is true.
        if (channel != null && !channels.isNullOrEmpty() && channels!!.contains(channel)) {
            return true
        }

        return if (groupName == null || groups.isNullOrEmpty()) {
            false
        } else groups!!.contains(groupName)
    }

    fun isHit(
        groupNames: List<String>?,
        channel: String?
    ): Boolean {
        if ((groups == null || groups!!.isEmpty()) && (channels == null || channels!!.isEmpty())) {
            return true
        }
        if (channel != null && !channels.isNullOrEmpty() && channels!!.contains(channel)) {
            return true
        }
        var result = false
        if (groupNames != null && !groups.isNullOrEmpty()) {
            // True when any configured group appears in groupNames.
            result = !groups!!.firstOrNull { groupNames.contains(it) }.isNullOrEmpty()
        }
        return result
    }
}
