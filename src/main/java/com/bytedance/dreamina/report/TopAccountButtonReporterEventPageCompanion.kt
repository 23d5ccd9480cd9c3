/*
 * Exposes TopAccountButtonReporter.EventPage's empty companion through a singleton's instance
 * property.
 */
package com.bytedance.dreamina.report

public object TopAccountButtonReporterEventPageCompanion {
    public val instance: TopAccountButtonReporter.EventPage.Companion =
        TopAccountButtonReporter.EventPage.Companion
}
