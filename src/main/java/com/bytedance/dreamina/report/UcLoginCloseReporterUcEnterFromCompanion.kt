/*
 * Exposes UcLoginCloseReporter.UcEnterFrom's empty companion through a singleton's instance
 * property.
 */
package com.bytedance.dreamina.report

public object UcLoginCloseReporterUcEnterFromCompanion {
    public val instance: UcLoginCloseReporter.UcEnterFrom.Companion =
        UcLoginCloseReporter.UcEnterFrom.Companion
}
