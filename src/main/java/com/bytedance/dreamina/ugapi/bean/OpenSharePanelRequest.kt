/*
 * Bundles everything needed to open a share panel: the host activity, a scene name, JSON share
 * parameters, an optional channel list, UI config and report data, a result callback and display
 * flags. Equality and hashing are written out over all ten fields. org.json's JSONObject and
 * JSONArray do not override equals, and Kotlin lambdas compare by identity. Two requests are
 * therefore equal only when they hold the same JSON and callback instances.
 */
package com.bytedance.dreamina.ugapi.bean

import androidx.fragment.app.FragmentActivity
import org.json.JSONArray
import org.json.JSONObject

class OpenSharePanelRequest(
    val activity: FragmentActivity,
    val scene: String,
    val shareParams: JSONObject,
    val channel: JSONArray?,
    val uiConfig: JSONObject?,
    val callback: ((Pair<Boolean, Throwable>) -> Unit)?,
    val needAdaperLandscapeStyle: Boolean? = false,
    val reportExtra: JSONObject?,
    val removeChannelType: List<String>? = null,
    val downloadable: Boolean = true
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenSharePanelRequest) return false

        if (activity != other.activity) return false
        if (scene != other.scene) return false
        if (shareParams != other.shareParams) return false
        if (channel != other.channel) return false
        if (uiConfig != other.uiConfig) return false
        if (callback != other.callback) return false
        if (needAdaperLandscapeStyle != other.needAdaperLandscapeStyle) return false
        if (reportExtra != other.reportExtra) return false
        if (removeChannelType != other.removeChannelType) return false
        if (downloadable != other.downloadable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = activity.hashCode()
        result = 31 * result + scene.hashCode()
        result = 31 * result + shareParams.hashCode()
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + (uiConfig?.hashCode() ?: 0)
        result = 31 * result + (callback?.hashCode() ?: 0)
        // A null landscape flag hashes to 0 while false hashes to Boolean's 1237, so null and
        // false count as different values here.
        result = 31 * result + (needAdaperLandscapeStyle?.hashCode() ?: 0)
        result = 31 * result + (reportExtra?.hashCode() ?: 0)
        result = 31 * result + (removeChannelType?.hashCode() ?: 0)
        result = 31 * result + (if (downloadable) 1 else 0)
        return result
    }

    /**
     * Prints the activity and the full text of each JSON value.
     */
    override fun toString(): String {
        return "OpenSharePanelRequest(activity=$activity, scene=$scene, shareParams=$shareParams, channel=$channel, uiConfig=$uiConfig, callback=$callback, needAdaperLandscapeStyle=$needAdaperLandscapeStyle, reportExtra=$reportExtra, removeChannelType=$removeChannelType, downloadable=$downloadable)"
    }
}
