/*
 * Exposes ExportStatusReporter.RightId's empty companion object as one instance property.
 */
package com.bytedance.dreamina.report

object RightIdCompanion {
    val instance: ExportStatusReporter.RightId.Companion = ExportStatusReporter.RightId.Companion
}
