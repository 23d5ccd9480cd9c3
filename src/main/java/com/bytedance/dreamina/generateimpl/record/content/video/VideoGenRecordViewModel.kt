package com.bytedance.dreamina.generateimpl.record.content.video

import com.bytedance.dreamina.dml.DMLGenVideoRecordContentUIModel
import com.bytedance.dreamina.generateimpl.record.content.BaseGenRecordViewModel
import com.bytedance.dreamina.generateimpl.record.content.GenRecordEventDispatcher
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.mvvm.item.BaseVMField

/** The state of a video record's card: the record, and the in-card player's progress and sound. */
class VideoGenRecordViewModel(
    record: VideoGenRecordData,
    eventDispatcher: GenRecordEventDispatcher? = null,
) : BaseGenRecordViewModel<VideoGenRecordData>(record, eventDispatcher) {
    val progressBarVisible = BaseVMField(false)

    /** How far the in-card video has played, in percent. */
    val progress = BaseVMField(0f)

    /** True while the in-card video plays muted. */
    val muteIconState = BaseVMField(true)

    val muteVisible = BaseVMField(false)

    /** The video's stream to play; the first one before the card is laid out. */
    fun getPlayUrl(): String? = (recordData?.feedUIModel?.contentUIModel as? DMLGenVideoRecordContentUIModel)
        ?.videoItemUIModel?.videoInfoModelPicker?.findVideoInfoModel(0, 0)?.videoUrl
}
