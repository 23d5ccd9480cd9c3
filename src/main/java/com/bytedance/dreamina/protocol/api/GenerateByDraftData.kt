package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import com.bytedance.dreamina.streamprotocol.AigcData
import java.io.Serializable

/** What the draft-generate endpoint answers: the record the submit created. */
data class GenerateByDraftData(
    @SerializedName("aigc_data") val aigcData: AigcData? = null,
) : Serializable
