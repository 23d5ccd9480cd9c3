// Stand-in for the base of the video engine's components (com.ss.ttvideoengine.component): holds the engine's provider,
// playback state, logger and engine and player options, which the engine sets; every engine step is a no-op unless a component overrides it.
package com.ss.ttvideoengine.component;

import com.ss.ttm.player.MediaPlayer;
import com.ss.ttvideoengine.PlaybackInfo;
import com.ss.ttvideoengine.configcenter.IConfig2;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.utils.Error;
import java.util.Map;

public abstract class BaseEngineComponent implements EngineObserver {
    public final EngineInfoProvider mProvider;
    public PlaybackInfo mPlaybackInfo;
    public IVideoEventLogger mLogger;
    public IConfig2 mEngineConfig;
    public IConfig2 mPlayerConfig;

    public BaseEngineComponent(EngineInfoProvider provider) {
        mProvider = provider;
    }

    @Override public void onEngineInit(Map<String, Object> engineOption) {}
    @Override public void onMediaPlayerCreated(MediaPlayer player) {}
    @Override public void onReleaseMediaPlayer(MediaPlayer player) {}
    @Override public void onPlayInternalStart(String url, Map<String, String> engineOption) {}
    @Override public void onPrepareToPlayEnd() {}
    @Override public void onPlay(boolean firstRenderTime) {}
    @Override public void onPause() {}
    @Override public void onStop() {}
    @Override public void onStop1() {}
    @Override public void onStop2() {}
    @Override public void onReset() {}
    @Override public void onRelease() {}
    @Override public void onShutdownOldSource() {}
    @Override public void onRenderStart() {}
    @Override public void onReadyForDisplay() {}
    @Override public void onBeforeSeek(int currentPlaybackTime) {}
    @Override public void onAfterSeek(int currentPlaybackTime) {}
    @Override public void onSeekComplete(boolean seekCompletedSource) {}
    @Override public void onBufferStart(int playbackState, int firstRenderTime) {}
    @Override public void onBufferEnd(int playbackState) {}
    @Override public void onStreamChanged(int type) {}
    @Override public void onVideoSizeChanged(int sourceId, int firstRenderTime) {}
    @Override public void onNotifyError(Error error) {}
    @Override public void onReceivedError(Error error) {}
    @Override public void onUpdateLogger() {}
}
