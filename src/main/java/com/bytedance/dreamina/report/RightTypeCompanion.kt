/*
 * Holds ExportStatusReporter.RightType.Companion in instance, giving callers that companion
 * object.
 */
package com.bytedance.dreamina.report

object RightTypeCompanion {
    val instance: ExportStatusReporter.RightType.Companion = ExportStatusReporter.RightType.Companion
}
