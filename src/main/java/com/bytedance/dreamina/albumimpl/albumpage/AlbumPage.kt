/*
 * A page pairs an album data source with the fragment that shows it and the config that fragment
 * reads. DreaminaAlbumFragment makes one title per page from createPageConfig().title, and adds
 * createFragment() under the name of type the first time that page is shown. AlbumPageConfig is
 * Serializable so that it can travel in a Bundle.
 */
package com.bytedance.dreamina.albumimpl.albumpage

import androidx.fragment.app.Fragment
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.AlbumExtraParam
import com.bytedance.dreamina.albumapi.model.AlbumMediaType
import com.bytedance.dreamina.albumapi.model.AlbumTabType
import com.bytedance.dreamina.albumapi.model.TopBannerConfig
import com.bytedance.dreamina.albumapi.strategy.DisableStrategy
import com.bytedance.dreamina.albumapi.strategy.SelectStrategy
import java.io.Serializable

/** One page of the album: a data source with its own fragment. */
internal interface AlbumPage {
    /**
     * Matched against the album state's current page type to choose which page is shown.
     */
    val type: AlbumDataSource
    fun createFragment(): Fragment
    fun toggleCategoryVisible()
    fun createPageConfig(): AlbumPageConfig
}

/** What a page shows and how it selects; travels in the page fragment's arguments. */
data class AlbumPageConfig(
    val title: String = "",
    val mediaType: AlbumMediaType = AlbumMediaType.ALL,
    val visible: Boolean = false,
    val isLocalAlbum: Boolean = true,
    val tabTypes: List<AlbumTabType> = listOf(),
    val showCategory: Boolean = false,
    val isShowSelect: Boolean = false,
    val extraParam: AlbumExtraParam = AlbumExtraParam(),
    val maxSelection: Int = 1,
    val disableStrategy: DisableStrategy? = null,
    val selectStrategy: SelectStrategy? = null,
    val topBannerConfig: TopBannerConfig? = null,
    val showCacheFirst: Boolean = false,
    val showMultiSelectBottomView: Boolean = false,
) : Serializable
