/*
 * Exposes ExportStatusReporter.RightBlockType's empty companion object through one instance
 * property.
 */
package com.bytedance.dreamina.report

object RightBlockTypeCompanion {
    val instance: ExportStatusReporter.RightBlockType.Companion =
        ExportStatusReporter.RightBlockType.Companion
}
