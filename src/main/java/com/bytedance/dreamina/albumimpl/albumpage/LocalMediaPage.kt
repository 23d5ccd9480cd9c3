/*
 * Describes the local system-library page. It builds its page config from the LOCAL entry of the
 * album config and passes that config, along with its source type, to a new pager fragment through
 * a Bundle. Category visibility is flipped by reading the view model's current state and sending
 * the opposite value back as an intent.
 */
package com.bytedance.dreamina.albumimpl.albumpage

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.dreamina.albumapi.model.AlbumConfig
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.AlbumMediaType
import com.bytedance.dreamina.albumapi.model.AlbumTabType
import com.bytedance.dreamina.albumimpl.ui.pager.LocalMediaPagerFragment
import com.bytedance.dreamina.albumimpl.viewmodel.DreaminaAlbumIntent
import com.bytedance.dreamina.albumimpl.viewmodel.DreaminaAlbumViewModel
import com.bytedance.dreamina.utils.getString
import com.lemon.dreamina.R

internal class LocalMediaPage(
    private val albumConfig: AlbumConfig,
    private val viewModel: DreaminaAlbumViewModel,
) : AlbumPage {
    override val type = AlbumDataSource.LOCAL

    override fun createFragment(): Fragment {
        val data = Bundle()
        data.putSerializable("key_album_data_type", type)
        data.putSerializable("key_album_page_config", createPageConfig())
        return LocalMediaPagerFragment.newInstance(data)
    }

    override fun toggleCategoryVisible() {
        val isVisible = !viewModel.currentState().isCategoryVisible()
        viewModel.sendIntent(DreaminaAlbumIntent.SetCategoryVisible(isVisible))
    }

    override fun createPageConfig(): AlbumPageConfig {
        // Only the first LOCAL entry is used. With none, an all-default config is returned, and
        // those defaults decide whether the manager keeps this page.
        val selectedConfig = albumConfig.enableDataSourceConfigs.find {
            it.sourceType == type
        } ?: return AlbumPageConfig()

        val tabs = mutableListOf<AlbumTabType>()
        // ALL yields the tabs ALL, IMAGE and VIDEO in that order, IMAGE or VIDEO yields that
        // single tab, and any other media type leaves the tab list empty.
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

        // Visible is fixed to true, so a page with a LOCAL entry always passes the manager's
        // visibility check. Selection is shown, categories start hidden and extraParam is passed
        // through.
        return AlbumPageConfig(
            title = getString(R.string.dreamina_app_select_system_library),
            mediaType = selectedConfig.albumMediaType,
            visible = true,
            isLocalAlbum = true,
            tabTypes = tabs,
            showCategory = false,
            isShowSelect = true,
            extraParam = albumConfig.extraParam,
            maxSelection = selectedConfig.maxSelection,
            disableStrategy = selectedConfig.disableStrategy,
            selectStrategy = selectedConfig.selectStrategy,
            topBannerConfig = selectedConfig.topBannerConfig,
            showMultiSelectBottomView = selectedConfig.showMultiSelectBottomView,
        )
    }
}
