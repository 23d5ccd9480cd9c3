/*
 * Defines the per-request task for template video. It names itself, runs no pre-processing, builds
 * its draft with VideoTemplateDraftBuildFactory and starts a video record seeded with the
 * request's report data.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.videotemplate

import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureTask
import com.bytedance.dreamina.generateimpl.manager.feature.IDraftBuildFactory
import com.bytedance.dreamina.generateimpl.manager.feature.IPreProcessFactory
import com.bytedance.dreamina.generateimpl.manager.feature.NoPreProcessFactory
import com.bytedance.dreamina.generateimpl.manager.feature.ext.withAIFeaturePrefix
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData

/** A video from a template and a picture already in the media store: a template draft, a video record. */
class VideoTemplateFeatureTask(req: VideoTemplateReq) : BaseAIFeatureTask<VideoTemplateReq, VideoGenRecordData>(req) {

    override fun getTaskName(): String = "VideoTemplateFeatureTask".withAIFeaturePrefix()

    override fun createDraftBuildFactory(): IDraftBuildFactory<VideoTemplateReq, *> = VideoTemplateDraftBuildFactory()

    /**
     * No pre-process step runs, because the picture arrives in the request as a DreaminaImageInfo.
     */
    override fun createPreProcessFactory(): IPreProcessFactory<VideoTemplateReq> = NoPreProcessFactory()

    /**
     * Uses the same video record type as the text-to-video and video-effect tasks.
     */
    override fun createRecordData(): VideoGenRecordData =
        VideoGenRecordData(_reportData = request.genTrackParams.genReportData)
}
