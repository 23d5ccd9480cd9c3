/*
 * Exposes ExportStatusReporter.RightOneoffMixType's empty companion object as one instance
 * property.
 */
package com.bytedance.dreamina.report

object RightOneoffMixTypeCompanion {
    val instance: ExportStatusReporter.RightOneoffMixType.Companion =
        ExportStatusReporter.RightOneoffMixType.Companion
}
