package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A generation submitted as its draft: the draft's JSON, the client's submit id and the generate type. */
data class GenerateByDraftReq(
    @SerializedName("draft_content") val draftContent: String,
    @SerializedName("submit_id") val submitId: String,
    @SerializedName("generate_type") val generateType: Int,
) : Serializable
