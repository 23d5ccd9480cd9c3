/*
 * Exposes TrendingWordsShowReporter.IsHot's empty companion through a singleton's instance
 * property.
 */
package com.bytedance.dreamina.report

public object TrendingWordsShowReporterIsHotCompanion {
    public val instance: TrendingWordsShowReporter.IsHot.Companion =
        TrendingWordsShowReporter.IsHot.Companion
}
