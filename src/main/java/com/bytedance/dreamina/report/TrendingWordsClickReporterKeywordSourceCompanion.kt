/*
 * Exposes TrendingWordsClickReporter.KeywordSource's empty companion object through a singleton's
 * instance property.
 */
package com.bytedance.dreamina.report

public object TrendingWordsClickReporterKeywordSourceCompanion {
    public val instance: TrendingWordsClickReporter.KeywordSource.Companion =
        TrendingWordsClickReporter.KeywordSource.Companion
}
