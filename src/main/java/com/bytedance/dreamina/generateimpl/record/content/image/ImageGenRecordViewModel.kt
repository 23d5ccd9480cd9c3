package com.bytedance.dreamina.generateimpl.record.content.image

import com.bytedance.dreamina.dml.DMLGenImageRecordContentDisplayMode
import com.bytedance.dreamina.dml.DMLGenRecordQueueUIModel
import com.bytedance.dreamina.generateimpl.record.content.BaseGenRecordViewModel
import com.bytedance.dreamina.generateimpl.record.content.GenRecordEventDispatcher
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.repository.model.RecordGenStatus

/** The state of an image record's card: the record, its images and its place in the queue. */
class ImageGenRecordViewModel(
    record: ImageGenRecordData,
    eventDispatcher: GenRecordEventDispatcher? = null,
) : BaseGenRecordViewModel<ImageGenRecordData>(record, eventDispatcher) {
    /** The images are laid out four to a row. */
    val displayMode = DMLGenImageRecordContentDisplayMode.MultiSpan4

    private var itemViewModels: List<ImageItemViewModel> = emptyList()

    /** The queue state drawn last, from which the next one is worked out. */
    var queueUIModel: DMLGenRecordQueueUIModel? = null

    fun getItemViewModels(): List<ImageItemViewModel> = itemViewModels

    fun setItemViewModels(items: List<ImageItemViewModel>) {
        itemViewModels = items
    }

    /** A finished record's large images are fetched ahead, for when one is opened. */
    fun shouldPreloadHd(): Boolean = recordData?.status == RecordGenStatus.SUCCESS
}
