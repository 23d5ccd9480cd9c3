package com.bytedance.dreamina.generateimpl.videoaction.viewmodel

import android.graphics.Bitmap
import com.bytedance.dreamina.generateimpl.videoaction.entity.VideoTemplateEntity
import com.bytedance.dreamina.generateimpl.videoaction.widget.ChooseVideoTemplateItemView
import com.bytedance.dreamina.mvvm.item.BaseVMField
import com.bytedance.dreamina.mvvm.item.SelectableVM

/**
 * One video template of the choose list, drawn by [ChooseVideoTemplateItemView]. [entityLiveData]
 * holds the template as it is now (a loading template turns into a loaded one); [entity] reads it.
 */
class ChooseVideoTemplateViewModel(
    position: Int,
    entity: VideoTemplateEntity,
    onItemClickCallback: (Int, VideoTemplateEntity) -> Unit,
) : SelectableVM<VideoTemplateEntity>(
    position,
    entity,
    ChooseVideoTemplateItemView::class.java,
    onItemClickCallback
) {
    val entityLiveData: BaseVMField<VideoTemplateEntity> = BaseVMField(entity)

    val entity: VideoTemplateEntity
        get() = entityLiveData.getValue() ?: getEntity()

    /** The look of the item when it was last clicked, or null when it had no size yet. */
    private var viewSnapshot: Bitmap? = null

    fun setViewSnapshot(snapshot: Bitmap?) {
        viewSnapshot = snapshot
    }

    fun getViewSnapshot(): Bitmap? = viewSnapshot

    fun onTemplateClick() = onClick()
}
