/*
 * Holds ExportStatusReporter.Status.Companion in instance so callers can reach that object.
 */
package com.bytedance.dreamina.report

object StatusCompanion {
    val instance: ExportStatusReporter.Status.Companion = ExportStatusReporter.Status.Companion
}
