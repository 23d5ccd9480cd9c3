/*
 * Exposes ExportStatusReporter.KeywordSource's empty companion object as one instance property.
 */
package com.bytedance.dreamina.report

object KeywordSourceCompanion {
    val instance: ExportStatusReporter.KeywordSource.Companion =
        ExportStatusReporter.KeywordSource.Companion
}
