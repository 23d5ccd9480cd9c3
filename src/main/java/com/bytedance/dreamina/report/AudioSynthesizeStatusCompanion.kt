/*
 * Holds ExportStatusReporter.AudioSynthesizeStatus.Companion in instance, giving callers that
 * object.
 */
package com.bytedance.dreamina.report

object AudioSynthesizeStatusCompanion {
    val instance: ExportStatusReporter.AudioSynthesizeStatus.Companion =
        ExportStatusReporter.AudioSynthesizeStatus.Companion
}
