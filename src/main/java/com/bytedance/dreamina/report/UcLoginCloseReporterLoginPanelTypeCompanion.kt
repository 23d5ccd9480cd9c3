/*
 * Exposes UcLoginCloseReporter.LoginPanelType's empty companion through a singleton's instance
 * property.
 */
package com.bytedance.dreamina.report

public object UcLoginCloseReporterLoginPanelTypeCompanion {
    public val instance: UcLoginCloseReporter.LoginPanelType.Companion =
        UcLoginCloseReporter.LoginPanelType.Companion
}
