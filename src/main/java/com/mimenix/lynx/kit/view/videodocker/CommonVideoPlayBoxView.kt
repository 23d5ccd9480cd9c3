/*
 * Abstract FrameLayout base for a video player element that implements IVideoController.
 * Subclasses supply the many property setters. This class keeps the lifecycle owner, the event
 * emitter and one DynamicCoverPlayDurationStatistics per view. setDynamicCoverId links the view to
 * a cover id in the shared companion map, and unregisterCover removes that entry.
 */
package com.mimenix.lynx.kit.view.videodocker

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.lynx.react.bridge.ReadableArray
import com.lynx.react.bridge.ReadableMap

abstract class CommonVideoPlayBoxView : FrameLayout, IVideoController {
    var lifecycleOwner: LifecycleOwner? = null
    var reporter: IVideoEventEmitter? = null
    /**
     * Holds the last id passed to setDynamicCoverId, which may be null or empty, so that
     * unregisterCover drops the same map entry.
     */
    var coverId: String? = null
    /**
     * Created with the view and never replaced; each bindCoverId call moves it to another id.
     */
    val playDurationStatistic: DynamicCoverPlayDurationStatistics = DynamicCoverPlayDurationStatistics()

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context, attrs, defStyleAttr
    )

    override fun stop() {}

    /** Playback and view-attach hooks of the element; a box that plays overrides them. */
    open fun play() {}

    open fun pause() {}

    open fun attach() {}

    open fun detach() {}

    override fun reset() {}

    /**
     * If coverId is null or empty, the companion call does nothing.
     */
    open fun unregisterCover() {
        DynamicCoverPlayDurationStatistics.unregister(coverId)
    }

    /**
     * Binds the statistics first, then stores the id and registers this view. A null or empty id
     * unbinds the statistics and skips registration. The entry for an earlier id stays in the map,
     * and registering an id another view already holds replaces that view.
     */
    open fun setDynamicCoverId(coverId: String?) {
        playDurationStatistic.bindCoverId(coverId)
        this.coverId = coverId
        DynamicCoverPlayDurationStatistics.register(coverId, this)
    }

    abstract fun setUrl(url: String)

    abstract fun setInitProgress(initProgress: Float)

    abstract fun setFullScreen(fullScreen: Boolean)

    abstract fun setMuted(muted: Boolean)

    abstract fun setPreempt(preempt: Boolean)

    abstract fun setInitTime(initTime: Int)

    abstract fun setAutoPlay(autoPlay: Boolean)

    abstract fun setAutoLifecycle(autoLifecycle: Boolean)

    abstract fun setAccentColor(accentColor: String)

    abstract fun setVideoModel(videoModel: String)

    abstract fun setRepeat(repeat: Boolean)

    abstract fun setBottomPlayIconVisibility(mBottomPlayIconVisibilityVisibility: Boolean)

    abstract fun setSpeedVisibility(speedVisibility: Boolean)

    abstract fun setMainPlayIconVisibility(mainPlayIconVisibilityVisibility: Boolean)

    abstract fun setUrlWithKey(urlWithKey: ReadableMap)

    abstract fun setFullScreenVisibility(fullScreenVisibility: Boolean)

    abstract fun setReusePlayer(reusePlayer: Boolean)

    abstract fun setSeekBarVisibility(seekBarVisibility: Boolean)

    abstract fun setSpeed(speed: Float)

    abstract fun setEnterFrom(enterFrom: String)

    abstract fun setPosterUrl(posterUrl: String)

    abstract fun setCallbackPlaytimeEnabled(callbackPlaytimeEnabled: Boolean)

    abstract fun setControlBarMode(controlBarMode: String)

    abstract fun setFullScreenIconMode(fullScreenIconMode: String)

    abstract fun setPlayerEnabled(playerEnabled: Boolean)

    abstract fun setSceneId(sceneId: String)

    abstract fun setVideoUuid(videoUuid: String)

    abstract fun setWithCache(withCache: Boolean)

    abstract fun setWithCredentials(withCredentials: Boolean)

    abstract fun setBackGroundColor(backGroundColor: Int)

    abstract fun setBorderRadius(borderRadius: Float)

    abstract fun setPreloadList(preloadList: ReadableArray)
}
