/*
 * Builds the ordered list of album pages from the enabled data-source configs when constructed,
 * and keeps only the pages whose own config reports visible.
 */
package com.bytedance.dreamina.albumimpl.albumpage

import com.bytedance.dreamina.albumapi.model.AlbumConfig
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumimpl.viewmodel.DreaminaAlbumViewModel

internal class AlbumPageManager(
    private val albumConfig: AlbumConfig,
    private val viewModel: DreaminaAlbumViewModel,
) {
    val pages = mutableListOf<AlbumPage>()

    init {
        loadPages()
    }

    /**
     * Pages follow the config order, so [ASSET, LOCAL] gives an asset page and then a local page.
     * Other source types are skipped, and pages is not cleared before appending.
     */
    fun loadPages() {
        albumConfig.enableDataSourceConfigs.forEach {
            when (it.sourceType) {
                AlbumDataSource.LOCAL -> {
                    addPage(LocalMediaPage(albumConfig, viewModel))
                }

                AlbumDataSource.ASSET -> {
                    addPage(RemoteAssetMediaPage(albumConfig))
                }

                else -> {}
            }
        }
    }

    fun addPage(page: AlbumPage) {
        if (page.createPageConfig().visible) {
            pages.add(page)
        }
    }
}
