/*
 * Exposes TrendingWordsClickReporter.IsHot's empty companion through a singleton's instance
 * property.
 */
package com.bytedance.dreamina.report

public object TrendingWordsClickReporterIsHotCompanion {
    public val instance: TrendingWordsClickReporter.IsHot.Companion =
        TrendingWordsClickReporter.IsHot.Companion
}
