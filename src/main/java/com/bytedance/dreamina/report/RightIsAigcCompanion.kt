/*
 * Holds ExportStatusReporter.RightIsAigc.Companion in instance, giving callers that companion
 * object.
 */
package com.bytedance.dreamina.report

object RightIsAigcCompanion {
    val instance: ExportStatusReporter.RightIsAigc.Companion =
        ExportStatusReporter.RightIsAigc.Companion
}
