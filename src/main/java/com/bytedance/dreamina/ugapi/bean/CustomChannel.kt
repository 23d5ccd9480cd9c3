/*
 * Describes one share-panel channel that Gson reads from JSON: a type key, an optional icon,
 * display text and two flags. Equality, hashing and printing cover all five fields. The companion
 * object supplies five preset channels whose display text comes from string resources.
 */
package com.bytedance.dreamina.ugapi.bean

import com.bytedance.dreamina.utils.getStringById as getResString
import com.google.gson.annotations.SerializedName
import com.lemon.dreamina.R

class CustomChannel(
    @SerializedName("type")
    val type: String,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("content")
    val content: String,
    @SerializedName("disable_auto_close")
    val disableAutoClose: Boolean,
    @SerializedName("disable")
    val disable: Boolean = false
) {
    /**
     * Two channels with the same type but different text or flags are not equal, so lookups by
     * instance depend on every field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomChannel) return false

        if (type != other.type) return false
        if (icon != other.icon) return false
        if (content != other.content) return false
        if (disableAutoClose != other.disableAutoClose) return false
        if (disable != other.disable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + content.hashCode()
        // Each boolean adds 1 or 0 after the running value is multiplied by 31.
        result = 31 * result + (if (disableAutoClose) 1 else 0)
        result = 31 * result + (if (disable) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "CustomChannel(type=$type, icon=$icon, content=$content, disableAutoClose=$disableAutoClose, disable=$disable)"
    }


    /**
     * The presets are built once, when the companion is first used, so their text is read from
     * resources at that moment and kept afterwards.
     */
    companion object {
        val deleteChannel = CustomChannel(
            "delete",
            null,
            getResString(R.string.dreamina_share_channel_delete),
            disableAutoClose = false,
            disable = false
        )

        val reportChannel = CustomChannel(
            "report",
            null,
            getResString(R.string.dreamina_share_channel_inform),
            disableAutoClose = false,
            disable = false
        )

        val localSaveChannel = CustomChannel(
            "local_save",
            null,
            getResString(R.string.tg),
            disableAutoClose = false,
            disable = false
        )

        /**
         * Uses the same label text as local_save, but has its own type and sets disableAutoClose
         * to true.
         */
        val localSaveDisableChannel = CustomChannel(
            "local_save_disable",
            null,
            getResString(R.string.tg),
            disableAutoClose = true,
            disable = false
        )

        val downloadPermissionChannel = CustomChannel(
            "download_permission",
            null,
            getResString(R.string.dreamina_share_channel_download_permission),
            disableAutoClose = false,
            disable = false
        )
    }
}
