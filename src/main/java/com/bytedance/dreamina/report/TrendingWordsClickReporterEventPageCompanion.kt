/*
 * Exposes TrendingWordsClickReporter.EventPage's empty companion through a singleton's instance
 * property.
 */
package com.bytedance.dreamina.report

public object TrendingWordsClickReporterEventPageCompanion {
    public val instance: TrendingWordsClickReporter.EventPage.Companion =
        TrendingWordsClickReporter.EventPage.Companion
}
