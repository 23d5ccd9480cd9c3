package com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.database.entity.VideoTemplateDetectTaskEntity

/** Hears the steps of every video template detect that the service runs. */
interface VideoTemplateDetectServiceListener {
    fun onDetectReset() {}

    fun onDetectChange(detectInfo: DetectInfo) {}
}

/**
 * Runs video template detects in the background, one task a submit id, and tells its listeners
 * each step. Long-chain messages and polling finish the tasks that wait for the server.
 */
interface VideoTemplateDetectService {
    /** Sets up the long chain that the tasks wait on. */
    fun prepare()

    /** Starts listening to the long chain. */
    fun start()

    /** Stops listening to the long chain; running tasks go on. */
    fun release()

    fun addListener(listener: VideoTemplateDetectServiceListener)

    fun removeListener(listener: VideoTemplateDetectServiceListener)

    /** Detects the video of [entity] (uploads, submits and waits) and returns at once. */
    fun detect(entity: VideoTemplateDetectTaskEntity, silent: Boolean = false)

    companion object {
        val instance: VideoTemplateDetectService
            get() = Broker.get().with(VideoTemplateDetectService::class.java).get() as VideoTemplateDetectService
    }
}
