/*
 * Serializable settings for opening the album, where every field has a default so callers override
 * only what differs.
 */
package com.bytedance.dreamina.albumapi.model

import java.io.Serializable

data class AlbumConfig(
    val extraParam: AlbumExtraParam = AlbumExtraParam(),
    val enableDataSourceConfigs: Set<AlbumDataSourceConfig> = setOf(AlbumDataSourceConfig(AlbumDataSource.LOCAL), AlbumDataSourceConfig(AlbumDataSource.ASSET)),
    val spanCount: Int = 4,
    val preSelectedItems: Set<MediaResource> = emptySet(),
    val showLatestUsedMedia: Boolean = true,
    val onlySelectCurSourceType: Boolean = false,
    val defaultSelectIndex: Int = 0
) : Serializable
