/*
 * Exposes ExportStatusReporter.RightTrialType's empty companion object as one read-only instance
 * property.
 */
package com.bytedance.dreamina.report

object RightTrialTypeCompanion {
    val instance: ExportStatusReporter.RightTrialType.Companion =
        ExportStatusReporter.RightTrialType.Companion
}
