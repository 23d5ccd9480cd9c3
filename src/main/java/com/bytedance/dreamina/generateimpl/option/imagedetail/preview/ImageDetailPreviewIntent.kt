/*
 * Lists the intents a preview page handles: seeding it with a pager item and optional AIGC data,
 * loading the large image, and picking a background colour from a cached bitmap.
 */
package com.bytedance.dreamina.generateimpl.option.imagedetail.preview

import android.graphics.Bitmap
import com.bytedance.dreamina.generateimpl.option.imagedetail.model.PageItemData
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.utils.mvi.MviUiIntent

sealed class ImageDetailPreviewIntent: MviUiIntent {

    data class InitData(val data: PageItemData, val aigcData: AigcData?) : ImageDetailPreviewIntent()

    //加载大图
    object LoadData: ImageDetailPreviewIntent()

    //吸底色
    data class PickColorFromCacheBitmap(val bitmap: Bitmap): ImageDetailPreviewIntent()
}
