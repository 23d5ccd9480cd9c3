/*
 * Exposes UcLoginCloseReporter.UcEnterMethod's empty companion through a singleton's instance
 * property.
 */
package com.bytedance.dreamina.report

public object UcLoginCloseReporterUcEnterMethodCompanion {
    public val instance: UcLoginCloseReporter.UcEnterMethod.Companion =
        UcLoginCloseReporter.UcEnterMethod.Companion
}
