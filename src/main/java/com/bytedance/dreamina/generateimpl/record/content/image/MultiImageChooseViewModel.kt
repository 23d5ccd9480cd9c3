/*
 * Wraps one MultiImageChooseEntity and its list position as a SelectableVM item drawn by
 * MultiImageChooseItemView, passing the click callback and the optional click-area check through
 * unchanged.
 */
package com.bytedance.dreamina.generateimpl.record.content.image

import com.bytedance.dreamina.mvvm.item.SelectableVM

class MultiImageChooseViewModel(
    position: Int,
    entity: MultiImageChooseEntity,
    onItemClickCallback: ((position: Int, entity: MultiImageChooseEntity) -> Unit),
    clickAreaCheck: ((position: Int) -> Boolean)? = null
) :
    SelectableVM<MultiImageChooseEntity>(
        position,
        entity,
        MultiImageChooseItemView::class.java,
        onItemClickCallback,
        clickAreaCheck
    )
