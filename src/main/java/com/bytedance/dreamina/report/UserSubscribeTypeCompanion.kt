/*
 * Exposes ExportStatusReporter.UserSubscribeType's empty companion object through one instance
 * property.
 */
package com.bytedance.dreamina.report

object UserSubscribeTypeCompanion {
    val instance: ExportStatusReporter.UserSubscribeType.Companion =
        ExportStatusReporter.UserSubscribeType.Companion
}
