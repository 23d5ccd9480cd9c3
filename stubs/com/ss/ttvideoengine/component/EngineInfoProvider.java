// Stand-in for the video engine's view of itself that it hands its components (com.ss.ttvideoengine.component).
package com.ss.ttvideoengine.component;

import com.ss.ttm.player.MediaPlayer;
import com.ss.ttvideoengine.mediasource.MediaSource;
import com.ss.ttvideoengine.subtitle.BaseSubInfoAdapter;

public interface EngineInfoProvider {
    MediaSource getMediaSource();
    MediaPlayer getMediaPlayer();
    BaseSubInfoAdapter getSubInfoAdapter();
    boolean isUseTtrSr();
}
