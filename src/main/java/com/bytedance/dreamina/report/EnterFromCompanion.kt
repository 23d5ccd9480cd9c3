/*
 * Exposes ExportStatusReporter.EnterFrom's empty companion object through one instance property.
 */
package com.bytedance.dreamina.report

object EnterFromCompanion {
    val instance: ExportStatusReporter.EnterFrom.Companion = ExportStatusReporter.EnterFrom.Companion
}
