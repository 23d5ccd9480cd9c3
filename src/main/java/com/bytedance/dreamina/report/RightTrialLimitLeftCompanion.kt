/*
 * Exposes ExportStatusReporter.RightTrialLimitLeft's empty companion object through one instance
 * property.
 */
package com.bytedance.dreamina.report

object RightTrialLimitLeftCompanion {
    val instance: ExportStatusReporter.RightTrialLimitLeft.Companion =
        ExportStatusReporter.RightTrialLimitLeft.Companion
}
