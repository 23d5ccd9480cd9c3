/*
 * Carries camera request settings, which Gson maps to snake_case JSON keys; each field stays null
 * when its key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AICameraInput(
    @SerializedName("camera_api")
    val cameraApi: String? = null,
    @SerializedName("history_option")
    val historyOption: MHistoryOption? = null,
    @SerializedName("camera_tool_item_id")
    val cameraToolItemId: String? = null
) : Serializable {
    /**
     * Prints only the class name, never the field values.
     */
    override fun toString(): String {
        return AICameraInput::class.java.name
    }
}
