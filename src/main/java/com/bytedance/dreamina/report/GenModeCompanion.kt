/*
 * Exposes ExportStatusReporter.GenMode's empty companion object as one read-only instance
 * property.
 */
package com.bytedance.dreamina.report

object GenModeCompanion {
    val instance: ExportStatusReporter.GenMode.Companion = ExportStatusReporter.GenMode.Companion
}
