/*
 * Holds ExportStatusReporter.EnterScenario.Companion in instance, giving callers that companion
 * object.
 */
package com.bytedance.dreamina.report

object EnterScenarioCompanion {
    val instance: ExportStatusReporter.EnterScenario.Companion =
        ExportStatusReporter.EnterScenario.Companion
}
