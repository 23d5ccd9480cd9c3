/*
 * Holds ExportStatusReporter.Resolution.Companion in instance, giving callers that companion
 * object.
 */
package com.bytedance.dreamina.report

object ResolutionCompanion {
    val instance: ExportStatusReporter.Resolution.Companion = ExportStatusReporter.Resolution.Companion
}
