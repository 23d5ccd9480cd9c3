/*
 * Exposes ExportStatusReporter.VideoSpeed's empty companion object as one read-only instance
 * property.
 */
package com.bytedance.dreamina.report

object VideoSpeedCompanion {
    val instance: ExportStatusReporter.VideoSpeed.Companion =
        ExportStatusReporter.VideoSpeed.Companion
}
