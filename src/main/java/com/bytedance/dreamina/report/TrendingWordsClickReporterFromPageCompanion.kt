/*
 * Exposes TrendingWordsClickReporter.FromPage's empty companion through a singleton's instance
 * property.
 */
package com.bytedance.dreamina.report

public object TrendingWordsClickReporterFromPageCompanion {
    public val instance: TrendingWordsClickReporter.FromPage.Companion =
        TrendingWordsClickReporter.FromPage.Companion
}
