/*
 * Holds ExportStatusReporter.RightSubscribeType.Companion in instance, giving callers that
 * companion object.
 */
package com.bytedance.dreamina.report

object RightSubscribeTypeCompanion {
    val instance: ExportStatusReporter.RightSubscribeType.Companion =
        ExportStatusReporter.RightSubscribeType.Companion
}
