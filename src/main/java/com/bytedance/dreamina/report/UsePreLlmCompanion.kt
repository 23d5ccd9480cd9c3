/*
 * Holds ExportStatusReporter.UsePreLlm.Companion in instance, giving callers that companion
 * object.
 */
package com.bytedance.dreamina.report

object UsePreLlmCompanion {
    val instance: ExportStatusReporter.UsePreLlm.Companion = ExportStatusReporter.UsePreLlm.Companion
}
