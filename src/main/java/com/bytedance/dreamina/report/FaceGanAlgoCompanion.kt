/*
 * Exposes ExportStatusReporter.FaceGanAlgo's empty companion object through one instance property.
 */
package com.bytedance.dreamina.report

object FaceGanAlgoCompanion {
    val instance: ExportStatusReporter.FaceGanAlgo.Companion = ExportStatusReporter.FaceGanAlgo.Companion
}
