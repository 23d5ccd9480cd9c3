// Stand-in for the video engine's effect strategy of the texture renderer (com.ss.ttvideoengine): holds which effects are to be
// set up at init; with no renderer, no playback uses an effect and the strategy's renderer work is a no-op.
package com.ss.ttvideoengine;

import android.os.Bundle;
import com.ss.texturerender.VideoSurface;
import com.ss.texturerender.effect.EffectConfig;
import java.util.HashMap;
import java.util.Map;

public class TextureRenderStrategy {
    private final Map<Integer, Boolean> mInitForEffect = new HashMap<>();

    public void setIsInitForEffect(int type, boolean init) {
        mInitForEffect.put(type, init);
    }

    public boolean isInitForEffect(int type) {
        return Boolean.TRUE.equals(mInitForEffect.get(type));
    }

    public boolean isPlaybackUseForEffect(int type) {
        return false;
    }

    public boolean getAsyncEffect(EffectConfig config) {
        return false;
    }

    public void setEffect(Bundle effect, VideoSurface surface) {
    }

    public void didInitTextureRender(VideoSurface surface) {
    }

    public void onRenderStart(float frameRate, VideoSurface surface, boolean firstFrameShown) {
    }

    public void reset(VideoSurface surface, boolean firstFrameShown) {
    }
}
