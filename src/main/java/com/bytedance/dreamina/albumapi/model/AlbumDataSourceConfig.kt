/*
 * Per-source album settings; because this is a data class, configs with all fields equal count as
 * one entry in AlbumConfig's set.
 */
package com.bytedance.dreamina.albumapi.model

import com.bytedance.dreamina.albumapi.strategy.DisableStrategy
import com.bytedance.dreamina.albumapi.strategy.SelectStrategy
import java.io.Serializable

/**
 * The defaults give a single-selection source that shows all media types, with no disable or
 * select strategy, no top banner and cache-first off.
 */
data class AlbumDataSourceConfig(val sourceType: AlbumDataSource,
                                 val albumMediaType: AlbumMediaType = AlbumMediaType.ALL,
                                 val maxSelection: Int = 1,
                                 val disableStrategy: DisableStrategy? = null,
                                 val selectStrategy: SelectStrategy? = null,
                                 val topBannerConfig: TopBannerConfig? = null,
                                 val showCacheFirst: Boolean = false,
                                 val showMultiSelectBottomView: Boolean = false): Serializable
