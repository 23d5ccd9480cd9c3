/*
 * Exposes ExportStatusReporter.AudioGenerateResult's empty companion object through one instance
 * property.
 */
package com.bytedance.dreamina.report

object AudioGenerateResultCompanion {
    val instance: ExportStatusReporter.AudioGenerateResult.Companion =
        ExportStatusReporter.AudioGenerateResult.Companion
}
