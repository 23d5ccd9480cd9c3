/*
 * Wraps the control_net_list JSON array; a missing key gives a null list, not an empty one.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ControlNetAbility(@SerializedName("control_net_list") val controlNetList: List<ControlNet>? = null) :
    Serializable {
    override fun toString(): String {
        return ControlNetAbility::class.java.name
    }
}
