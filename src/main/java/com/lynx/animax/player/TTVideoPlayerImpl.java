/*
 * Adapts a video engine to the AnimaX player base class. The constructor creates a looping engine
 * and registers this object as its listener. setSurface and attachAsset pass the output surface
 * and the local file path to the engine, and onCommand turns numeric AnimaX commands into engine
 * seek, play, pause and stop calls. The pausedByHide flag links the hide and show cases so that
 * showing resumes only playback that hiding paused. Every listener callback only logs, and destroy
 * releases the engine and sets it to null.
 */
package com.lynx.animax.player;

import com.lynx.animax.base.AnimaXCommand;
import com.lynx.animax.util.AnimaX;
import com.lynx.animax.util.AnimaXLog;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;

public class TTVideoPlayerImpl extends AbsVideoPlayer implements VideoEngineListener {
    /**
     * Created in the constructor and set to null by destroy after it is released.
     */
    public TTVideoEngine engine;
    /**
     * True only while playback is paused by ON_HIDE; PAUSE and STOP clear it so a later ON_SHOW
     * does not restart playback the caller stopped.
     */
    public boolean pausedByHide;

    public TTVideoPlayerImpl(long nativeContext, VideoPlayerConfig videoPlayerConfig) {
        super(nativeContext, videoPlayerConfig);

        engine = new TTVideoEngine(AnimaX.getInstance().getContext(), 0);
        engine.setIntOption(7, 1);
        engine.setListener(this);
        engine.setLooping(true);
    }

    @Override
    public void setSurface(int surfaceId) {
        super.setSurface(surfaceId);
        // Passes the inherited surface field to the engine after the base class has handled
        // surfaceId.
        this.engine.setSurface(surface);
    }

    @Override
    public boolean updateSurface(int earliestPts) {
        // earliestPts is not used; the latest frame is latched and success is always reported.
        surfaceTexture.updateTexImage();
        return true;
    }


    @Override
    public void attachAsset(VideoAsset videoAsset) {
        super.attachAsset(videoAsset);
        // The field, not the parameter, is checked after the base call; when it is null, the
        // engine's source is left unchanged.
        if (this.videoAsset != null) {
            this.engine.setLocalURL(this.videoAsset.getPath());
        }
    }

    @Override
    public void onLoadStateChanged(TTVideoEngine ttVideoEngine, int loadState) {
        AnimaXLog.info("TTVideoPlayerImpl", "onLoadStateChanged: " + loadState);
    }

    @Override
    public void onPlaybackStateChanged(TTVideoEngine ttVideoEngine, int state) {
        AnimaXLog.info("TTVideoPlayerImpl", "onPlaybackStateChanged: " + state);
    }

    @Override
    public void onStreamChanged(TTVideoEngine ttVideoEngine, int type) {
        AnimaXLog.info("TTVideoPlayerImpl", "onStreamChanged: " + type);
    }

    @Override
    public void onError(com.ss.ttvideoengine.utils.Error error) {
        AnimaXLog.error("TTVideoPlayerImpl", "onError: " + error);
    }

    @Override
    public void onPrepare(TTVideoEngine ttVideoEngine) {
        AnimaXLog.info("TTVideoPlayerImpl", "onPrepare");
    }

    @Override
    public void onRenderStart(TTVideoEngine ttVideoEngine) {
        AnimaXLog.info("TTVideoPlayerImpl", "onRenderStart");
    }

    @Override
    public void onPrepared(TTVideoEngine ttVideoEngine) {
        AnimaXLog.info("TTVideoPlayerImpl", "onPrepared, durationMs: " + this.engine.getDuration());
    }

    @Override
    public void onCompletion(TTVideoEngine ttVideoEngine) {
        AnimaXLog.info("TTVideoPlayerImpl", "onCompletion");
    }

    @Override
    public void onBufferingUpdate(TTVideoEngine ttVideoEngine, int percent) {
        AnimaXLog.info("TTVideoPlayerImpl", "onBufferingUpdate: " + percent);
    }

    @Override
    public void onVideoSizeChanged(TTVideoEngine ttVideoEngine, int width, int height) {
        AnimaXLog.info("TTVideoPlayerImpl", "onVideoSizeChanged: " + width + ", " + height);
    }

    @Override
    public void onVideoStatusException(int status) {
        AnimaXLog.info("TTVideoPlayerImpl", "onVideoStatusException: " + status);
    }

    @Override
    public void destroy() {
        // The guard releases the engine only once across repeated destroy calls, while
        // super.destroy runs each time.
        if (this.engine != null) {
            this.engine.release();
            this.engine = null;
        }
        super.destroy();
    }

    // Playback state 1 means the engine is currently playing.
    public final boolean isPlaying() {
        // Either check is enough: isShouldPlay alone, or started together with the playing state.
        return this.engine.isShouldPlay()
            || this.engine.isStarted() && this.engine.getPlaybackState() == TTVideoEngine.PLAYBACK_STATE_PLAYING;
    }

    @Override
    public void onCommand(int command) {
        // The int is used as an ordinal index into AnimaXCommand.values(), so an out-of-range
        // value throws; commands without a case do nothing.
        switch (AnimaXCommand.values()[command]) {
            case PLAY:
                // PLAY restarts from position 0, while RESUME calls play without seeking and
                // continues from the current position.
                this.engine.seekTo(0, null);
                this.engine.play();
                break;
            case PAUSE:
                this.pausedByHide = false;
                this.engine.pause();
                break;
            case STOP:
                this.pausedByHide = false;
                this.engine.stop();
                break;
            case RESUME:
                this.engine.play();
                break;
            case ON_HIDE:
                // Example: ON_HIDE while playing sets the flag and pauses, then ON_SHOW clears it
                // and plays. After a user PAUSE, isPlaying is false and the flag stays false, so
                // ON_SHOW leaves playback paused.
                if (this.isPlaying()) {
                    this.pausedByHide = true;
                    this.engine.pause();
                }
                break;
            case ON_SHOW:
                if (this.pausedByHide) {
                    this.pausedByHide = false;
                    this.engine.play();
                }
                break;
        }
    }
}
