/*
 * Holds ExportStatusReporter.MovementType.Companion in instance so callers can reach that object.
 */
package com.bytedance.dreamina.report

object MovementTypeCompanion {
    val instance: ExportStatusReporter.MovementType.Companion =
        ExportStatusReporter.MovementType.Companion
}
