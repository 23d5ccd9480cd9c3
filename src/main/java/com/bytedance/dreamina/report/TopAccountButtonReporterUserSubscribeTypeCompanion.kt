/*
 * Exposes TopAccountButtonReporter.UserSubscribeType's empty companion object through a
 * singleton's instance property.
 */
package com.bytedance.dreamina.report

public object TopAccountButtonReporterUserSubscribeTypeCompanion {
    public val instance: TopAccountButtonReporter.UserSubscribeType.Companion =
        TopAccountButtonReporter.UserSubscribeType.Companion
}
