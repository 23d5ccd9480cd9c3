/*
 * Exposes TopAccountButtonReporter.Action's empty companion through a singleton's instance
 * property.
 */
package com.bytedance.dreamina.report

public object TopAccountButtonReporterActionCompanion {
    public val instance: TopAccountButtonReporter.Action.Companion =
        TopAccountButtonReporter.Action.Companion
}
