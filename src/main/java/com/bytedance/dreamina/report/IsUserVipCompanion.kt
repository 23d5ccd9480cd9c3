/*
 * Holds ExportStatusReporter.IsUserVip.Companion in instance so callers can reach it.
 */
package com.bytedance.dreamina.report

object IsUserVipCompanion {
    val instance: ExportStatusReporter.IsUserVip.Companion = ExportStatusReporter.IsUserVip.Companion
}
