package com.bytedance.dreamina.generateimpl.record.content

import android.view.View
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoItem

/** Where a record card hands the taps on its result: the record list's page. */
interface GenRecordEventDispatcher {
    fun onVideoClick(data: IGenRecordData, playTarget: String?, videoItem: VideoItem, view: View)

    fun onMuteClick(data: IGenRecordData)

    /** The record's image at [index] was tapped. */
    fun onImageClick(data: IGenRecordData, index: Int)
}
