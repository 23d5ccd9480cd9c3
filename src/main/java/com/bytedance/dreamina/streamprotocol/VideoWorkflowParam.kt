/*
 * Gson-mapped pair of a workflow template id and a seed, both held as strings.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoWorkflowParam (
    @SerializedName("workflow_template_id")
    val workflowTemplateId: String? = null,
    @SerializedName("seed")
    val seed: String? = null
) : Serializable {
    /**
     * Prints just the class name, so field values stay out of logs.
     */
    override fun toString(): String = VideoWorkflowParam::class.java.name
}
