/*
 * Exposes TrendingWordsShowReporter.EnterFrom's empty companion through a singleton's instance
 * property.
 */
package com.bytedance.dreamina.report

public object TrendingWordsShowReporterEnterFromCompanion {
    public val instance: TrendingWordsShowReporter.EnterFrom.Companion =
        TrendingWordsShowReporter.EnterFrom.Companion
}
