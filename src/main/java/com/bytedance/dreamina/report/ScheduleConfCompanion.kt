/*
 * Exposes ExportStatusReporter.ScheduleConf's empty companion object through one instance
 * property.
 */
package com.bytedance.dreamina.report

object ScheduleConfCompanion {
    val instance: ExportStatusReporter.ScheduleConf.Companion = ExportStatusReporter.ScheduleConf.Companion
}
