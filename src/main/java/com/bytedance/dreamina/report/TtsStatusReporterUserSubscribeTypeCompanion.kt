/*
 * Exposes TtsStatusReporter.UserSubscribeType's empty companion through a singleton's instance
 * property.
 */
package com.bytedance.dreamina.report

public object TtsStatusReporterUserSubscribeTypeCompanion {
    public val instance: TtsStatusReporter.UserSubscribeType.Companion =
        TtsStatusReporter.UserSubscribeType.Companion
}
