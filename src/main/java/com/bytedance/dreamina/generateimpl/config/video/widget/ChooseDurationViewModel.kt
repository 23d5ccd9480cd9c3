/*
 * Pairs a VideoDurationEntity with its position, click callback and ChooseDurationItemView through
 * SelectableVM, and also carries a width provider for the item view.
 */
package com.bytedance.dreamina.generateimpl.config.video.widget

import com.bytedance.dreamina.generateapi.model.VideoDurationEntity
import com.bytedance.dreamina.mvvm.item.SelectableVM

/**
 * 模型时长的配置项
 */
class ChooseDurationViewModel(
    position: Int,
    entity: VideoDurationEntity,
    private val itemWidthCallback: () -> Int,
    onItemClickCallback: (Int, VideoDurationEntity) -> Unit
) :
    SelectableVM<VideoDurationEntity>(
        position,
        entity,
        ChooseDurationItemView::class.java,
        onItemClickCallback
    ) {

    /**
     * Returns the provider itself rather than a width; the item view calls it on each bind.
     */
    public fun getItemWidthCallback(): () -> Int {
        return itemWidthCallback
    }
}
