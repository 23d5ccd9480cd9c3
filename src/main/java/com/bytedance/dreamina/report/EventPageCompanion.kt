/*
 * Exposes ExportStatusReporter.EventPage's empty companion object as one instance property.
 */
package com.bytedance.dreamina.report

object EventPageCompanion {
    val instance: ExportStatusReporter.EventPage.Companion = ExportStatusReporter.EventPage.Companion
}
