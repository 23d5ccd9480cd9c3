/*
 * Holds ExportStatusReporter.ImagePromptCnt.Companion in instance, giving callers that companion
 * object.
 */
package com.bytedance.dreamina.report

object ImagePromptCntCompanion {
    val instance: ExportStatusReporter.ImagePromptCnt.Companion =
        ExportStatusReporter.ImagePromptCnt.Companion
}
