/*
 * Holds ExportStatusReporter.EditType.Companion in instance so callers can reach it.
 */
package com.bytedance.dreamina.report

object EditTypeCompanion {
    val instance: ExportStatusReporter.EditType.Companion = ExportStatusReporter.EditType.Companion
}
