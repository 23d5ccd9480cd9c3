/*
 * Holds ExportStatusReporter.LipSyncMode.Companion in instance, giving callers that companion
 * object.
 */
package com.bytedance.dreamina.report

object LipSyncModeCompanion {
    val instance: ExportStatusReporter.LipSyncMode.Companion =
        ExportStatusReporter.LipSyncMode.Companion
}
