/*
 * Pairs a concrete effect item with its make-same template info and client trace data, as one
 * Serializable scene template with Gson field names.
 */
package com.bytedance.dreamina.generateapi.model

import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.protocol.common.ClientTraceData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SceneTemplateInfo(
    @SerializedName("real_effect_item")
    val realEffectItem: EffectItem,

    @SerializedName("template_info")
    val templateInfo: MakeSameTemplateInfo,

    @SerializedName("client_trace_data")
    val clientTraceData: ClientTraceData,
) : Serializable
