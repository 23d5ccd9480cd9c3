// Stand-in for the native video engine's observer of its own steps (com.ss.ttvideoengine.component).
package com.ss.ttvideoengine.component;

import com.ss.ttm.player.MediaPlayer;
import com.ss.ttvideoengine.utils.Error;
import java.util.Map;

public interface EngineObserver {
    void onEngineInit(Map<String, Object> engineOption);
    void onMediaPlayerCreated(MediaPlayer player);
    void onReleaseMediaPlayer(MediaPlayer player);
    void onPlayInternalStart(String url, Map<String, String> engineOption);
    void onPrepareToPlayEnd();
    void onPlay(boolean firstRenderTime);
    void onPause();
    void onStop();
    void onStop1();
    void onStop2();
    void onReset();
    void onRelease();
    void onShutdownOldSource();
    void onRenderStart();
    void onReadyForDisplay();
    void onBeforeSeek(int currentPlaybackTime);
    void onAfterSeek(int currentPlaybackTime);
    void onSeekComplete(boolean seekCompletedSource);
    void onBufferStart(int playbackState, int firstRenderTime);
    void onBufferEnd(int playbackState);
    void onStreamChanged(int type);
    void onVideoSizeChanged(int sourceId, int firstRenderTime);
    void onNotifyError(Error error);
    void onReceivedError(Error error);
    void onUpdateLogger();
}
