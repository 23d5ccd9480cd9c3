/*
 * Exposes UcLoginCloseReporter.UserSubscribeType's empty companion object through a singleton's
 * instance property.
 */
package com.bytedance.dreamina.report

public object UcLoginCloseReporterUserSubscribeTypeCompanion {
    public val instance: UcLoginCloseReporter.UserSubscribeType.Companion =
        UcLoginCloseReporter.UserSubscribeType.Companion
}
