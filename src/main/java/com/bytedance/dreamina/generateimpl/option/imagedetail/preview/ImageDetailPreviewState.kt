/*
 * Holds one image preview page's UI state; its fields are read-only, so each change needs a new
 * instance.
 */
package com.bytedance.dreamina.generateimpl.option.imagedetail.preview

import com.bytedance.dreamina.generateimpl.option.imagedetail.model.PageItemData
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.utils.mvi.MviUiState

/**
 * data defaults to a PageItemData with empty ids, null cover and report, and index 0; the other
 * fields start null.
 */
data class ImageDetailPreviewState(
    val data: PageItemData = PageItemData(),
    val imageUrl: String? = null,
    val aigcData: AigcData? = null,
    val effectItem: EffectItem? = null,
    val loadCoverStatus: LoadCoverStatus? = null,
    val bgColor: Int? = null
) : MviUiState
