// Stand-in for the native video engine's playback callback (com.ss.ttvideoengine); every method has an empty default.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public interface VideoEngineCallback {
    default void onPrepared(TTVideoEngine engine) {}
    default void onPlaybackStateChanged(TTVideoEngine engine, int state) {}
    default void onCompletion(TTVideoEngine engine) {}
    default void onError(Error error) {}
    default void onReadyForDisplay(TTVideoEngine engine) {}
    default void onRenderStart(TTVideoEngine engine) {}
    default void onCurrentPlaybackTimeUpdate(TTVideoEngine engine, int currentPlaybackTime) {}
    default void onBufferStart(int reason, int detail, int extra) {}
    default void onBufferEnd(int code) {}
}
