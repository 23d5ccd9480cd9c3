/*
 * Exposes ExportStatusReporter.AiFeaturePostion's empty companion object as a single instance
 * property.
 */
package com.bytedance.dreamina.report

object AiFeaturePostionCompanion {
    val instance: ExportStatusReporter.AiFeaturePostion.Companion =
        ExportStatusReporter.AiFeaturePostion.Companion
}
