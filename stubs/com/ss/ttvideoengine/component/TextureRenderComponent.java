// Stand-in for the video engine's texture render component type (com.ss.ttvideoengine.component): the calls the engine makes on it.
package com.ss.ttvideoengine.component;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.ss.texturerender.VideoSurface;
import com.ss.ttm.player.MediaPlayer;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.SnapshotListener;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.superresolution.SRStrategy;
import com.ss.ttvideoengine.superresolution.SRStrategyConfig;
import com.ss.ttvideoengine.utils.Error;
import com.ss.ttvideoengine.utils.VodQualityHelper;
import java.util.Map;

public interface TextureRenderComponent {
    int getMaxTextureHeight();
    int getMaxTextureWidth();
    boolean getMirrorHorizontal();
    boolean getMirrorVertical();
    int getRotation();
    SRStrategy getSrStrategy();
    VideoSurface getTextureSurface();
    void applyExtraSurface();
    boolean isEnableImageReader();
    Bitmap saveFrame();
    void forceDraw();
    boolean isPlaybackUsedSR();
    void refreshSurface();
    void resetTexture();
    void setSurfaceDimensionsToTextureRender();
    void releaseTextureRenderRef();
    void setupTextureRender();
    void setLensParams(Bundle bundle);
    void setListener(TextureRenderComponentListener listener);
    void setSurface(Surface surface);
    void setSurfaceHolder(SurfaceHolder holder);
    void setVodQualityHelper(VodQualityHelper vodQualityHelper);
    void setMirrorHorizontal(boolean mirror);
    void setMirrorVertical(boolean mirror);
    void updateTextureState(int state);
    void dynamicControlSR(boolean control);
    void ignoreSRResolutionLimit(boolean ignore);
    void setAsyncInitSR(boolean async);
    void setRotation(int rotation);
    void setTextureLayoutMode(int mode);
    void initSRStrategyConfig(SRStrategyConfig config);
    void setUseTextureRender(boolean enabled);
    void snapshot(SnapshotListener snapshotListener);
    void updateSRStrategyConfig(SRStrategyConfig config);
    void updateSrByGearStrategyDowngradeType(int type);
    int getIntValue(int key);
    void setIntValue(int key, int value);
    void setFloatValue(int key, float value);
    void setPlaybackParams(PlaybackParams params);
    void setSurfaceHook(Surface surface);
    void updateSrByVideoModel(IVideoModel videoModel);
    void setEffect(Bundle effect);
    boolean clearSurface(Surface surface, boolean flush);
    void setExtraSurface(Surface surface, int index);
    void setEnableEffect(int type, int isEnableEffect);
    void setSrMaxTextureSize(int width, int height);
    void configResolution(Resolution resolution, Map<Integer, String> videoInfo);
    void openTextureSR(boolean useSR, boolean open);
    void onMediaPlayerInfo(MediaPlayer mediaPlayer, int what, int extra);
    void setSRInitConfig(int algType, String binPath, String oclModuleName, String dspModuleName);
    void setSRInitConfig(int algType, String binPath, String oclModuleName, String dspModuleName,
            int srBackend, int srScaleType, int srPoolSize);

    interface TextureRenderComponentListener {
        void onRenderStart();
        void onDrawFrame(int frameCount);
        void onRefreshSurface();
        void onError(Error error);
        void onSetSurface(Surface surface, boolean direct);
        void notifySetSurface(VideoSurface videoSurface, Surface surface);
    }
}
