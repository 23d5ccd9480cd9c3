/*
 * Exposes ExportStatusReporter.ActionType's empty companion object through one read-only instance
 * property.
 */
package com.bytedance.dreamina.report

object ActionTypeCompanion {
    val instance: ExportStatusReporter.ActionType.Companion = ExportStatusReporter.ActionType.Companion
}
