/*
 * Exposes ExportStatusReporter.Definition's empty companion object as one read-only instance
 * property.
 */
package com.bytedance.dreamina.report

object DefinitionCompanion {
    val instance: ExportStatusReporter.Definition.Companion = ExportStatusReporter.Definition.Companion
}
