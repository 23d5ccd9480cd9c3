package com.bytedance.dreamina.generateimpl.record.content.image

import com.bytedance.dreamina.generateapi.model.ImageItem
import com.bytedance.dreamina.mvvm.item.BaseVMField

/**
 * One image of an image record's card: the result it shows (null while the record generates) and
 * its corners.
 */
class ImageItemViewModel(val index: Int, val imageItem: ImageItem?, val radius: ItemRadius) {
    /** How many times the loading animation was asked for; the item's view plays it at each. */
    val loadingAnim = BaseVMField(0)

    fun playLoadingAnim() = loadingAnim.update((loadingAnim.getValue() ?: 0) + 1)
}
