/*
 * Holds one record of an image-load status string together with its scene, page, channel, network
 * status, url, an optional resolution and a Float show time, which Gson reads and writes under the
 * annotated keys. Six of the eight properties are lateinit Strings, and reading one that was never
 * assigned throws UninitializedPropertyAccessException. equals, hashCode and toString read all of
 * them, so every lateinit field must be assigned before any of these is called. resolution may
 * stay null, and showTime defaults to 0.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class LynxPageBeforeDisexposureImageLoadStatusReporter protected constructor() : Reportable(null) {
    /**
     * If the JSON lacks this key, Gson leaves the backing field unset, and the first read of the
     * property throws instead of returning null.
     */
    @SerializedName("before_disexposure_image_load_status")
    lateinit var beforeDisexposureImageLoadStatus: String
    @SerializedName("detail_scene")
    lateinit var detailScene: String
    @SerializedName("event_page")
    lateinit var eventPage: String
    @SerializedName("gecko_channel")
    lateinit var geckoChannel: String
    @SerializedName("network_status")
    lateinit var networkStatus: String
    @SerializedName("resolution")
    @JvmField var resolution: String? = null
    @SerializedName("show_time")
    @JvmField var showTime: Float = 0F
    @SerializedName("url")
    lateinit var url: String
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LynxPageBeforeDisexposureImageLoadStatusReporter) return false
        if (beforeDisexposureImageLoadStatus != other.beforeDisexposureImageLoadStatus) return false
        if (detailScene != other.detailScene) return false
        if (eventPage != other.eventPage) return false
        if (geckoChannel != other.geckoChannel) return false
        if (networkStatus != other.networkStatus) return false
        if (resolution != other.resolution) return false
        // Float.compare treats two NaN values as equal and separates 0.0 from -0.0, which agrees
        // with the Float hash used in hashCode, whereas == on Float follows IEEE rules and does
        // not.
        if (java.lang.Float.compare(showTime, other.showTime) != 0) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        var result = beforeDisexposureImageLoadStatus.hashCode()
        result = 31 * result + detailScene.hashCode()
        result = 31 * result + eventPage.hashCode()
        result = 31 * result + geckoChannel.hashCode()
        result = 31 * result + networkStatus.hashCode()
        // resolution is the only nullable property, so it hashes to 0 when null.
        result = 31 * result + resolution.hashCode()
        result = 31 * result + showTime.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "LynxPageBeforeDisexposureImageLoadStatusReporter(beforeDisexposureImageLoadStatus=$beforeDisexposureImageLoadStatus, detailScene=$detailScene, eventPage=$eventPage, geckoChannel=$geckoChannel, networkStatus=$networkStatus, resolution=$resolution, showTime=$showTime, url=$url)"
    }

    class BeforeDisexposureImageLoadStatus {
        companion object
    }
}
