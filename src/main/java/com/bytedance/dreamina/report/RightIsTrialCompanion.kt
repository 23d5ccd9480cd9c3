/*
 * Exposes ExportStatusReporter.RightIsTrial's empty companion object through one instance
 * property.
 */
package com.bytedance.dreamina.report

object RightIsTrialCompanion {
    val instance: ExportStatusReporter.RightIsTrial.Companion =
        ExportStatusReporter.RightIsTrial.Companion
}
