// Stand-in for the AnimaX animation engine (com.lynx.animax): the base of its video players. The
// engine hands a GL texture id; the player renders into a SurfaceTexture on it.
package com.lynx.animax.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public abstract class AbsVideoPlayer {
    protected final long nativeContext;
    protected final VideoPlayerConfig config;
    protected SurfaceTexture surfaceTexture;
    protected Surface surface;
    protected VideoAsset videoAsset;

    public AbsVideoPlayer(long nativeContext, VideoPlayerConfig config) {
        this.nativeContext = nativeContext;
        this.config = config;
    }

    public void setSurface(int surfaceId) {
        releaseSurface();
        surfaceTexture = new SurfaceTexture(surfaceId);
        surface = new Surface(surfaceTexture);
    }

    // Latches the newest frame not earlier than earliestPts; true when one is shown.
    public abstract boolean updateSurface(int earliestPts);

    public void attachAsset(VideoAsset videoAsset) {
        this.videoAsset = videoAsset;
    }

    public abstract void onCommand(int command);

    public void destroy() {
        releaseSurface();
    }

    private void releaseSurface() {
        if (surface != null) surface.release();
        if (surfaceTexture != null) surfaceTexture.release();
        surface = null;
        surfaceTexture = null;
    }
}
