/*
 * Exposes ExportStatusReporter.LipSyncType's empty companion object through one instance property.
 */
package com.bytedance.dreamina.report

object LipSyncTypeCompanion {
    val instance: ExportStatusReporter.LipSyncType.Companion =
        ExportStatusReporter.LipSyncType.Companion
}
