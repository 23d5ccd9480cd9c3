/*
 * Gson-mapped generation result: draft and task ids, status and status code, draft URI, a list of
 * flow nodes and a resource, each null when absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AigcRet(
    @SerializedName("draft_id")
    val draftId: Long? = null,
    @SerializedName("task_id")
    val taskId: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("draft_uri")
    val draftUri: String? = null,
    @SerializedName("variables")
    val variables: List<AigcFlowNode>? = null,
    @SerializedName("resource")
    val resource: AigcDraftNodeResource? = null,
    @SerializedName("status_code")
    val statusCode: Int? = null,
): Serializable {
    /**
     * Class name only; field values never print.
     */
    override fun toString(): String {
        return AigcRet::class.java.name
    }
}
