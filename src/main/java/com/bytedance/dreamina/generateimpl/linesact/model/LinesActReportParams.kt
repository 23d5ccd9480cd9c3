/*
 * Carries the report context for the lines-act flow as one Serializable value: origin page, entry
 * source, optional entry method, generate report data and template info.
 */
package com.bytedance.dreamina.generateimpl.linesact.model

import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import java.io.Serializable

data class LinesActReportParams(
    // 上游页面
    val fromPage: String,
    // 入口来源
    val enterFrom: String,
    // 入口方式
    val enterMethod: String? = null,
    // 生成的上报参数数据
    val reportData: GenerateReportData? = null,
    // 模板信息
    val templateInfo: MakeSameTemplateInfo? = null
) : Serializable
