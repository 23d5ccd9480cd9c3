/*
 * Adds to the lens motion item model a loading flag that starts false and that the item view
 * observes to recolor its name.
 */
package com.bytedance.dreamina.generateimpl.config.video.widget

import com.bytedance.dreamina.mvvm.item.BaseVMField
import com.bytedance.dreamina.mvvm.item.SelectableVM
import com.bytedance.dreamina.streamprotocol.LensRecipe

class ChooseLensMotionViewModel(
    position: Int,
    entity: LensRecipe,
    onItemClickCallback: (Int, LensRecipe) -> Unit,
) : SelectableVM<LensRecipe>(
    position,
    entity,
    ChooseLensMotionItemView::class.java,
    onItemClickCallback
) {
    private val loading: BaseVMField<Boolean> = BaseVMField(false)

    public fun getLoadingField(): BaseVMField<Boolean> {
        return loading
    }

    public fun isLoading(): Boolean {
        // An unset or null field value counts as not loading.
        return loading.getValue() ?: false
    }

}
