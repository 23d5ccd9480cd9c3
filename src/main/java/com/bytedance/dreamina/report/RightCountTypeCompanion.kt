/*
 * Holds ExportStatusReporter.RightCountType.Companion in instance so callers can reach it.
 */
package com.bytedance.dreamina.report

object RightCountTypeCompanion {
    val instance: ExportStatusReporter.RightCountType.Companion =
        ExportStatusReporter.RightCountType.Companion
}
