package com.bytedance.dreamina.generateimpl.record.content.video

import com.bytedance.dreamina.generateapi.widget.LoadingType
import com.bytedance.dreamina.generateimpl.manager.feature.toRatio
import com.bytedance.dreamina.generateimpl.record.content.IGenRecordViewRender
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.repository.model.RecordGenStatus

/**
 * Draws a video record into its card: the loading animation while it generates, the cover (from
 * which the video plays) and the sound switch once it succeeded, the error tip when it failed.
 */
class VideoGenRecordViewRenderNew :
    IGenRecordViewRender<VideoGenRecordData, VideoGenRecordViewModel, VideoGenRecordContentView> {

    override fun render(data: VideoGenRecordData, viewModel: VideoGenRecordViewModel, contentView: VideoGenRecordContentView) {
        contentView.promptView.text = data.inputParams.prompt.orEmpty()
        // A record that gives no ratio takes its video's own.
        (data.inputParams.videoRealRatio ?: data.dmlAigcData?.wrapper?.videoRatio.toRatio())
            ?.let { contentView.videoContentContainer.setAspectRatio(it) }
        val status = when (data.status) {
            RecordGenStatus.SUCCESS -> VideoGenRecordContentView.ViewStatus.SUCCESS
            RecordGenStatus.FAILED -> VideoGenRecordContentView.ViewStatus.FAILED
            else -> VideoGenRecordContentView.ViewStatus.LOADING
        }
        if (status == VideoGenRecordContentView.ViewStatus.LOADING) {
            contentView.lottieView?.setAnimationType(LoadingType.GEN_LOADING)
        }
        val videoItem = data.videoItem.takeIf { status == VideoGenRecordContentView.ViewStatus.SUCCESS }
        contentView.coverView.currentDisplayUrl = videoItem?.coverUrl
        viewModel.muteVisible.update(videoItem != null)
        contentView.updateViewVisibility(status)
    }
}
