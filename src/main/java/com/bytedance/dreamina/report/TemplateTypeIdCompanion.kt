/*
 * Exposes ExportStatusReporter.TemplateTypeId's empty companion object as one instance property.
 */
package com.bytedance.dreamina.report

object TemplateTypeIdCompanion {
    val instance: ExportStatusReporter.TemplateTypeId.Companion =
        ExportStatusReporter.TemplateTypeId.Companion
}
