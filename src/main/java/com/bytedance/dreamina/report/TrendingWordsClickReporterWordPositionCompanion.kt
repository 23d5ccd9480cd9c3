/*
 * Exposes TrendingWordsClickReporter.WordPosition's empty companion object through a singleton's
 * instance property.
 */
package com.bytedance.dreamina.report

public object TrendingWordsClickReporterWordPositionCompanion {
    public val instance: TrendingWordsClickReporter.WordPosition.Companion =
        TrendingWordsClickReporter.WordPosition.Companion
}
