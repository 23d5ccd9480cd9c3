/*
 * Overrides each setter and query of CommonVideoPlayBoxView shown here with empty bodies, so the
 * source, appearance, playback and visibility values passed in are dropped and no player state is
 * kept. Since nothing is stored, calls may come in any order, and repeated or conflicting values
 * make no difference. Of these members, only getCurrentPlayTime hands back a result, and it would
 * do so through a callback that is never called.
 */
package com.mimenix.lynx.kit.internal

import android.content.Context
import android.util.AttributeSet
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableArray
import com.lynx.react.bridge.ReadableMap
import com.mimenix.lynx.kit.view.videodocker.CommonVideoPlayBoxView

class EmptyCommonVideoPlayBoxView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): CommonVideoPlayBoxView(context, attrs, defStyleAttr) {
    override fun setVideoModel(model: String) {
    }

    override fun setPlayerEnabled(enabled: Boolean) {
    }

    override fun setDynamicCoverId(id: String?) {
    }

    override fun setPreempt(preempt: Boolean) {
    }

    override fun setSeekBarVisibility(visible: Boolean) {
    }

    override fun setSpeedVisibility(visible: Boolean) {
    }

    override fun setMainPlayIconVisibility(visible: Boolean) {
    }

    override fun setBottomPlayIconVisibility(visible: Boolean) {
    }

    override fun setFullScreenVisibility(visible: Boolean) {
    }

    override fun setPosterUrl(url: String) {
    }

    override fun setFullScreen(fullScreen: Boolean) {
    }

    override fun setFullScreenIconMode(mode: String) {
    }

    override fun setInitProgress(progress: Float) {
    }

    override fun setCallbackPlaytimeEnabled(enabled: Boolean) {
    }

    /**
     * The callback is never invoked, whether it is null or not, so a caller waiting on it for the
     * play time gets no answer.
     */
    override fun getCurrentPlayTime(callback: Callback?) {
    }

    override fun setVideoUuid(uuid: String) {
    }

    override fun setBackGroundColor(color: Int) {
    }

    override fun setBorderRadius(radius: Float) {
    }

    override fun disableLoading(disable: Boolean) {
    }

    override fun setAutoLifecycle(enable: Boolean) {
    }

    override fun setInitTime(time: Int) {
    }

    override fun loadingWhite(isWhite: Boolean) {
    }

    override fun setAccentColor(color: String) {
    }

    /**
     * The map is not read, so its keys have no effect, the same as with the plain setUrl below.
     */
    override fun setUrlWithKey(urlKey: ReadableMap) {
    }

    override fun setUrl(url: String) {
    }

    override fun setControlBarMode(mode: String) {
    }

    override fun setReusePlayer(reusePlayer: Boolean) {
    }

    override fun setSceneId(sceneId: String) {
    }

    override fun setEnterFrom(enterFrom: String) {
    }

    override fun setSpeed(speed: Float) {
    }

    override fun setRepeat(repeat: Boolean) {
    }

    override fun setMuted(muted: Boolean) {
    }

    override fun setWithCache(cache: Boolean) {
    }

    override fun setAutoPlay(autoPlay: Boolean) {
    }

    override fun setWithCredentials(with: Boolean) {
    }

    /**
     * The preload list is neither read nor kept.
     */
    override fun setPreloadList(list: ReadableArray) {
    }
}
