/*
 * Describes one AI effect generation request as a Gson-mapped, Java-serializable value. It pairs
 * the generate type and effect with optional keyed inputs, template info and seed, plus required
 * report data.
 */
package com.bytedance.dreamina.generateapi.model.aifeature

import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.streamprotocol.AIEffect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Callers must supply generateType, aiEffect and reportData, and headerImageIndex defaults to 0.
 */
data class AIEffectParams(
    @SerializedName("generate_type")
    val generateType: Int,
    @SerializedName("ai_effect")
    val aiEffect: AIEffect,

    @SerializedName("input_map")
    val inputParamsMap: Map<String, InputParams>? = null,

    @SerializedName("header_image_index")
    val headerImageIndex: Int = 0,

    @SerializedName("template_info")
    val templateInfo: MakeSameTemplateInfo? = null,

    @SerializedName("report_data")
    val reportData: GenerateReportData,

    @SerializedName("seed")
    val seed: Long? = null
) : Serializable
