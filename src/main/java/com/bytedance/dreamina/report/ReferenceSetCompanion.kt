/*
 * Exposes ExportStatusReporter.ReferenceSet's empty companion object as one read-only instance
 * property.
 */
package com.bytedance.dreamina.report

object ReferenceSetCompanion {
    val instance: ExportStatusReporter.ReferenceSet.Companion =
        ExportStatusReporter.ReferenceSet.Companion
}
