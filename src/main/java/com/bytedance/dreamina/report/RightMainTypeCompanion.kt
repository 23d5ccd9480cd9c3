/*
 * Holds ExportStatusReporter.RightMainType.Companion in instance so callers can reach that object.
 */
package com.bytedance.dreamina.report

object RightMainTypeCompanion {
    val instance: ExportStatusReporter.RightMainType.Companion =
        ExportStatusReporter.RightMainType.Companion
}
