/*
 * Exposes UcLoginCloseReporter.ParamsForSpecial's empty companion object through a singleton's
 * instance property.
 */
package com.bytedance.dreamina.report

public object UcLoginCloseReporterParamsForSpecialCompanion {
    public val instance: UcLoginCloseReporter.ParamsForSpecial.Companion =
        UcLoginCloseReporter.ParamsForSpecial.Companion
}
