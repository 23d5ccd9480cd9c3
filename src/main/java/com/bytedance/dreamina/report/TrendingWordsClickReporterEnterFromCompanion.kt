/*
 * Exposes TrendingWordsClickReporter.EnterFrom's empty companion through a singleton's instance
 * property.
 */
package com.bytedance.dreamina.report

public object TrendingWordsClickReporterEnterFromCompanion {
    public val instance: TrendingWordsClickReporter.EnterFrom.Companion =
        TrendingWordsClickReporter.EnterFrom.Companion
}
