/*
 * Serializable Gson wrapper that joins a VideoWorkflowParam with a VideoWorkflowUserInput; either
 * one stays null when its key is missing from the JSON.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoWorkflowInput(
    @SerializedName("video_workflow_param")
    val videoWorkflowParam: VideoWorkflowParam? = null,
    @SerializedName("video_workflow_user_input")
    val videoWorkflowUserInput: VideoWorkflowUserInput? = null,
): Serializable {
    override fun toString(): String {
        return javaClass.name
    }
}
