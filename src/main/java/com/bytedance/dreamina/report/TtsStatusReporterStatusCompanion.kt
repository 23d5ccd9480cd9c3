/*
 * Exposes TtsStatusReporter.Status's empty companion through a singleton's instance property.
 */
package com.bytedance.dreamina.report

public object TtsStatusReporterStatusCompanion {
    public val instance: TtsStatusReporter.Status.Companion = TtsStatusReporter.Status.Companion
}
