/*
 * Describes the remote asset page. It is built from the ASSET entry of the album config and shown
 * through the same pager fragment class as the local page, which tells the two apart by the source
 * type stored in the Bundle. Its category toggle does nothing.
 */
package com.bytedance.dreamina.albumimpl.albumpage

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.dreamina.albumapi.model.AlbumConfig
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.AlbumMediaType
import com.bytedance.dreamina.albumapi.model.AlbumTabType
import com.bytedance.dreamina.albumimpl.ui.pager.LocalMediaPagerFragment
import com.bytedance.dreamina.utils.getString
import com.lemon.dreamina.R

internal class RemoteAssetMediaPage(
    private val albumConfig: AlbumConfig,
) : AlbumPage {
    override val type = AlbumDataSource.ASSET

    override fun createFragment(): Fragment {
        val data = Bundle()
        data.putSerializable("key_album_data_type", type)
        data.putSerializable("key_album_page_config", createPageConfig())
        return LocalMediaPagerFragment.newInstance(data)
    }

    override fun createPageConfig(): AlbumPageConfig {
        // With no ASSET entry the default config is returned, so no FAVORITE tab is added on that
        // path.
        val selectedConfig = albumConfig.enableDataSourceConfigs.find {
            it.sourceType == type
        } ?: return AlbumPageConfig()

        val tabs = mutableListOf<AlbumTabType>()
        when (selectedConfig.albumMediaType) {
            AlbumMediaType.ALL -> {
                tabs.add(AlbumTabType.ALL)
                tabs.add(AlbumTabType.IMAGE)
                tabs.add(AlbumTabType.VIDEO)
            }

            AlbumMediaType.IMAGE -> {
                tabs.add(AlbumTabType.IMAGE)
            }

            AlbumMediaType.VIDEO -> {
                tabs.add(AlbumTabType.VIDEO)
            }

            else -> {}
        }
        // FAVORITE is appended after the media tabs for every matched entry, so IMAGE gives
        // [IMAGE, FAVORITE] and an unmatched media type gives just [FAVORITE].
        tabs.add(AlbumTabType.FAVORITE)

        // Unlike the local page, categories are shown, selection is hidden, showCacheFirst is
        // passed on and extraParam is not set.
        return AlbumPageConfig(
            title = getString(R.string.dreamina_album_asset_title),
            mediaType = selectedConfig.albumMediaType,
            visible = true,
            isLocalAlbum = false,
            tabTypes = tabs,
            showCategory = true,
            isShowSelect = false,
            maxSelection = selectedConfig.maxSelection,
            disableStrategy = selectedConfig.disableStrategy,
            selectStrategy = selectedConfig.selectStrategy,
            topBannerConfig = selectedConfig.topBannerConfig,
            showCacheFirst = selectedConfig.showCacheFirst,
            showMultiSelectBottomView = selectedConfig.showMultiSelectBottomView,
        )
    }

    override fun toggleCategoryVisible() {
    }
}
