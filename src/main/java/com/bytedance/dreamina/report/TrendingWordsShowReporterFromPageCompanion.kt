/*
 * Exposes TrendingWordsShowReporter.FromPage's empty companion through a singleton's instance
 * property.
 */
package com.bytedance.dreamina.report

public object TrendingWordsShowReporterFromPageCompanion {
    public val instance: TrendingWordsShowReporter.FromPage.Companion =
        TrendingWordsShowReporter.FromPage.Companion
}
