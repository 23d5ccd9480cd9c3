/*
 * Holds ExportStatusReporter.AspectRatio.Companion in instance so callers can reach that object.
 */
package com.bytedance.dreamina.report

object AspectRatioCompanion {
    val instance: ExportStatusReporter.AspectRatio.Companion = ExportStatusReporter.AspectRatio.Companion
}
