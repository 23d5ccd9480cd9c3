/*
 * Exposes TrendingWordsShowReporter.KeywordSource's empty companion object through a singleton's
 * instance property.
 */
package com.bytedance.dreamina.report

public object TrendingWordsShowReporterKeywordSourceCompanion {
    public val instance: TrendingWordsShowReporter.KeywordSource.Companion =
        TrendingWordsShowReporter.KeywordSource.Companion
}
