/*
 * Exposes ExportStatusReporter.IsFromAgent's empty companion object through one instance property.
 */
package com.bytedance.dreamina.report

object IsFromAgentCompanion {
    val instance: ExportStatusReporter.IsFromAgent.Companion = ExportStatusReporter.IsFromAgent.Companion
}
