/*
 * Holds ExportStatusReporter.FromPage.Companion in instance so callers can reach that object.
 */
package com.bytedance.dreamina.report

object FromPageCompanion {
    val instance: ExportStatusReporter.FromPage.Companion = ExportStatusReporter.FromPage.Companion
}
