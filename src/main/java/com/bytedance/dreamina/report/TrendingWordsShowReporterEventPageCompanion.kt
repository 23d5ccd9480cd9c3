/*
 * Exposes TrendingWordsShowReporter.EventPage's empty companion through a singleton's instance
 * property.
 */
package com.bytedance.dreamina.report

public object TrendingWordsShowReporterEventPageCompanion {
    public val instance: TrendingWordsShowReporter.EventPage.Companion =
        TrendingWordsShowReporter.EventPage.Companion
}
