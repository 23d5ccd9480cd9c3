/*
 * Holds ExportStatusReporter.RightTrialMode.Companion in instance so callers can reach it.
 */
package com.bytedance.dreamina.report

object RightTrialModeCompanion {
    val instance: ExportStatusReporter.RightTrialMode.Companion =
        ExportStatusReporter.RightTrialMode.Companion
}
