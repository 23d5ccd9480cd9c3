/*
 * Holds the page and entry-source values used for a generation report.
 */
package com.bytedance.dreamina.generateapi.model

data class GenerateReportParams(
    val fromPage: String,
    val enterFrom: String,
    val eventPage: String
)
