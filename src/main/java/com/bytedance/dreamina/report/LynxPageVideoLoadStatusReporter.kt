package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class LynxPageVideoLoadStatusReporter protected constructor() : Reportable(null) {
    @SerializedName("detail_scene")
    var detailScene: String? = null

    @SerializedName("event_page")
    var eventPage: String? = null

    @SerializedName("gecko_channel")
    var geckoChannel: String? = null

    @SerializedName("network_status")
    var networkStatus: String? = null

    @SerializedName("status")
    var status: String? = null

    /**
     * Accepts null in any of the five properties, as does hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LynxPageVideoLoadStatusReporter) return false
        if (detailScene != other.detailScene) return false
        if (eventPage != other.eventPage) return false
        if (geckoChannel != other.geckoChannel) return false
        if (networkStatus != other.networkStatus) return false
        if (status != other.status) return false
        return true
    }

    // Unset fields hash as 0
    override fun hashCode(): Int {
        // Nested form of result = result * 31 + next. Example: all five set to "a" (hash 97) gives
        // 3104, 96321, 2986048, then 92567585. A null in any property contributes 0.
        return ((((detailScene?.hashCode() ?: 0) * 31 + (eventPage?.hashCode() ?: 0)) * 31 + (geckoChannel?.hashCode() ?: 0)) * 31 +
            (networkStatus?.hashCode() ?: 0)) * 31 + (status?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "LynxPageVideoLoadStatusReporter(detailScene=$detailScene, eventPage=$eventPage, geckoChannel=$geckoChannel" +
            ", networkStatus=$networkStatus, status=$status)"
    }

}
