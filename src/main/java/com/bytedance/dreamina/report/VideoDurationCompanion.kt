/*
 * Holds ExportStatusReporter.VideoDuration.Companion in instance so callers can reach it.
 */
package com.bytedance.dreamina.report

object VideoDurationCompanion {
    val instance: ExportStatusReporter.VideoDuration.Companion =
        ExportStatusReporter.VideoDuration.Companion
}
