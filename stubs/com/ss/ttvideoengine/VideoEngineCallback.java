// Stand-in for the native video engine's playback callback (com.ss.ttvideoengine); every method has an empty default.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;
import java.util.Map;

public interface VideoEngineCallback {
    default void onPrepare(TTVideoEngine engine) {}
    default void onPrepared(TTVideoEngine engine) {}
    default void onPlaybackStateChanged(TTVideoEngine engine, int state) {}
    default void onLoadStateChanged(TTVideoEngine engine, int loadState) {}
    default void onCompletion(TTVideoEngine engine) {}
    default void onError(Error error) {}
    default void onReadyForDisplay(TTVideoEngine engine) {}
    default void onRenderStart(TTVideoEngine engine) {}
    default void onCurrentPlaybackTimeUpdate(TTVideoEngine engine, int currentPlaybackTime) {}
    default void onBufferStart(int reason, int detail, int extra) {}
    default void onBufferEnd(int code) {}
    default void onBufferingUpdate(TTVideoEngine engine, int percent) {}
    default void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {}
    default void onVideoStatusException(int status) {}
    default void onABRPredictBitrate(int mediaType, int bitrate) {}
    default void onFrameDraw(int frameType, Map statusMap) {}
    default void onSARChanged(int num, int den) {}
    default void onStreamChanged(TTVideoEngine engine, int type) {}
    default void onVideoURLRouteFailed(Error error, String url) {}
    default void onVideoStreamBitrateChanged(Resolution resolution, int bitrate) {}
    default void onFrameAboutToBeRendered(TTVideoEngine engine, int type, long pts, long wallClockTime, Map<Integer, String> frameData) {}
}
