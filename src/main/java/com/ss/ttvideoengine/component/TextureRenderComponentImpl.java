/*
 * Manages an off-screen VideoSurface that can sit between the media player and the app's output
 * Surface, and drives super-resolution (SR), HDR-to-SDR and other effects on it. Playback start,
 * setUseTextureRender or the HDR path calls setupTextureRender, which gets the
 * TextureRenderManager, builds the surface through initTextureRender, wires draw, error and
 * set-surface listeners, drains queued effect bundles and then publishes the surface in
 * mTextureSurface; setSurfaceHook then hands either that surface or the raw one to the listener.
 * SR on/off state lives in mPlaybackInfo.mTextureSrOpen, mSRNotUseReason and mSRStrategy, and
 * doOpenSR is the only method here that calls setSuperResolutionMode. SR init fields must be set
 * before the surface is built, because initSr reads them at that point. onReset, onStop, onStop2
 * and releaseTextureRenderRef turn SR off and tear the renderer down.
 */
package com.ss.ttvideoengine.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.texturerender.TextureRenderLog;
import com.ss.texturerender.TextureRenderManager;
import com.ss.texturerender.VideoSurface;
import com.ss.texturerender.effect.EffectConfig;
import com.ss.ttm.player.MediaPlayer;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.EngineGlobalConfig;
import com.ss.ttvideoengine.PlaybackInfo;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.SnapshotListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.TTVideoEngineConfig;
import com.ss.ttvideoengine.TTVideoEngineHelper;
import com.ss.ttvideoengine.TextureRenderStrategy;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.superresolution.SRStrategy;
import com.ss.ttvideoengine.superresolution.SRStrategyConfig;
import com.ss.ttvideoengine.utils.EngineThreadPool;
import com.ss.ttvideoengine.utils.TTHelper;
import com.ss.ttvideoengine.utils.VodQualityHelper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * mProvider, mEngineConfig, mPlayerConfig, mPlaybackInfo and mLogger are not declared here; they
 * come from BaseEngineComponent and are shared with the engine's other components, so values
 * written to mPlaybackInfo here are seen engine-wide.
 */
public class TextureRenderComponentImpl extends BaseEngineComponent implements TextureRenderComponent {

    /**
     * The SR size limit from setSrMaxTextureSize; it goes into the SR init bundle, the quality
     * helper's SR parameters and the SR strategy config, but is not pushed to a surface that
     * already exists.
     */
    public int mMaxTextureWidth;
    public int mMaxTextureHeight;
    /**
     * Every call through the listener is guarded by a null check, so events are silently dropped
     * until setListener is called.
     */
    public TextureRenderComponentListener mListener;
    /**
     * Set through setIntValue key 653; when it is 1 and no SurfaceHolder is attached, HDR video
     * goes through the HDR2SDR effect.
     */
    public int mHDR2SDRForTextureView;
    /**
     * A non-null holder marks the SurfaceView path; setupTextureRenderPipeline prefers the
     * holder's surface over mSurface when both are set.
     */
    public SurfaceHolder mSurfaceHolder;
    public Surface mSurface;

    /**
     * These two are stored even while no surface exists, so setupTextureRender can apply them
     * later as surface options 150 and 149.
     */
    public int mEnableTextureRenderNativeWindow;
    public int mEnableFrameCallbackInRenderThread;
    /**
     * Copied from mPlaybackInfo.mUseSRTexture in setupTextureRender; it gates the SR resolution
     * check in onVideoSizeChanged, the async init in onRenderStart and the SR shutdown in onReset.
     */
    public boolean mPlayBackUsedSR;
    /**
     * When true, setupTextureRender only builds a surface if the renderer already has a matching
     * instance; both flags are cleared after a full setup pass or after the background init in
     * onRenderStart.
     */
    public boolean mAsyncInitSR;
    public boolean mAsyncInitEffect;
    /**
     * Static, so one log listener is registered for all instances, on the first setupTextureRender
     * call.
     */
    public static TextureRenderLog.OnLogListenerExt mTextureLogListenerExt;
    /**
     * A value of -1 means no SR algorithm is configured and initSr does nothing; the previous
     * value is kept so onPlayInternalStart can re-run initSr when the algorithm has changed.
     */
    public int mOldTextureAlgType = -1;
    public int mTextureAlgType = -1;
    public String mTextureSRBinPath;
    public String mTextureSROclModuleName;
    public String mTextureSRDspModuleName;
    public int mSrBackend;
    public int mSrScaleType;
    public int mSrPoolSize;
    public String mProgramCacheDir = "";
    public int mUseBmfComponent;
    public String mSRLibPath = "";

    public boolean mSRIgnoreRes;
    public Context mContext;
    /**
     * Obtained in setupTextureRender and cleared in releaseTextureRenderRef; initTextureRender
     * returns null while it is null.
     */
    public TextureRenderManager mTextureRenderer;
    /**
     * The central shared field: null means the player renders straight to the app surface, and
     * most setters below are no-ops until it is set.
     */
    public VideoSurface mTextureSurface;
    public boolean mEnableSRStrategy;
    public boolean mDynamicControlSR;
    /**
     * Zero or a negative reason code; getIntValue key 660 reports it directly when it is negative
     * and otherwise derives a reason from the surface state.
     */
    public int mSRNotUseReason;
    /**
     * 1 when texture rendering is requested; reset to 0 when the manager or surface cannot be
     * obtained, and reported through getIntValue key 199.
     */
    public int mUseTextureRender;
    /**
     * Set through setIntValue key 4200; it only takes effect on API 28 or newer, as
     * isEnableImageReader checks.
     */
    public int mEnableImageReader;
    /**
     * Set by the draw listener on the first draw after a decoded frame; onMediaPlayerInfo reads it
     * to decide whether the player's render-start event may be forwarded.
     */
    public boolean mTextureFirstFrame;
    public int mRotation;
    /**
     * A value above 0 makes onStop2 detach the player's surface.
     */
    public int mCleanSurfaceWhenReset;
    public boolean mIsMirrorHorizontal;
    public boolean mIsMirrorVertical;
    /**
     * mRefreshSurfaceDone makes refreshSurface one-shot until onStop1 clears it;
     * mRefreshTextureSurface tells onStop2 that the texture renderer must be released.
     */
    public boolean mRefreshSurfaceDone;
    public boolean mRefreshTextureSurface;

    /**
     * Extra render surfaces paired with an index; access is synchronized on the list itself, and
     * entries wait here until a texture surface exists.
     */
    public final LinkedList<Pair<Surface, Integer>> mExtraSurfaceQueue = new LinkedList<>();
    /**
     * Counts draws only after the first decoded frame; reset in onReset and passed to the
     * listener's onDrawFrame.
     */
    public int mFrameCount;
    public final SRStrategy mSRStrategy = new SRStrategy();
    /**
     * Effects that arrive before a surface exists, applied in FIFO order by setupTextureRender; a
     * non-empty queue also makes onPlayInternalStart build a surface.
     */
    public final Queue<Bundle> mEffectBundle = new LinkedList<>();
    /**
     * Handles effect type 1, its async init and its render-start and reset hooks.
     */
    public final TextureRenderStrategy mTRSrategy = new TextureRenderStrategy();

    /**
     * Every effect_type passed to setEffect; copy-on-write so updateEffectLog can iterate while
     * setEffect adds, and replaced with an empty set on each reset.
     */
    public Set<Integer> effectTypeSet = new CopyOnWriteArraySet<>();
    /**
     * The renderer's error text, captured when surface generation fails and forwarded to the
     * logger.
     */
    public String mTextureRenderErrorMsg;
    public Bundle mLensBundle;
    public VodQualityHelper mVodQualityHelper;

    public TextureRenderComponentImpl(Context context, EngineInfoProvider provider) {
        super(provider);
        this.mContext = context;
    }

    @Override
    public int getMaxTextureHeight() {
        return mMaxTextureHeight;
    }

    @Override
    public int getMaxTextureWidth() {
        return mMaxTextureWidth;
    }

    @Override
    public boolean getMirrorHorizontal() {
        return mIsMirrorHorizontal;
    }

    @Override
    public boolean getMirrorVertical() {
        return mIsMirrorVertical;
    }

    @Override
    public int getRotation() {
        return mRotation;
    }

    @Override
    public SRStrategy getSrStrategy() {
        return mSRStrategy;
    }

    @Override
    public VideoSurface getTextureSurface() {
        return mTextureSurface;
    }

    /**
     * Clearing the texture first-frame flag makes the next source's render start wait for a fresh
     * texture frame.
     */
    @Override
    public void onShutdownOldSource() {
        mTextureFirstFrame = false;
    }

    /**
     * Used only by the HDR decision, where the TextureView-only HDR2SDR setting applies when this
     * returns false.
     */
    private boolean isSurfaceView() {
        return mSurfaceHolder != null;
    }

    /**
     * Resets per-playback flags only; the surface and renderer are released elsewhere.
     */
    @Override
    public void onRelease() {
        mTextureFirstFrame = false;
        mSRNotUseReason = 0;
        mEnableImageReader = 0;
    }

    /**
     * Drains queued extra surfaces once a texture surface exists, under the same lock the public
     * setExtraSurface uses.
     */
    @Override
    public void applyExtraSurface() {
        if (mTextureSurface != null) {
            synchronized (mExtraSurfaceQueue) {
                setExtraSurface();
            }
        }
    }


    /**
     * Returns 0 without a player; together with getVideoWidth it feeds updateTexDimension after a
     * surface is built.
     */
    public int getVideoHeight() {
        MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoHeight();
        }
        return 0;
    }

    public int getVideoWidth() {
        MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoWidth();
        }
        return 0;
    }

    /**
     * Both conditions are required, so a value of 1 on API 27 still yields false.
     */
    @Override
    public boolean isEnableImageReader() {
        return mEnableImageReader == 1 && Build.VERSION.SDK_INT >= 28;
    }

    /**
     * Forwards state 2 to the surface through updateTextureState; skipped when no player exists.
     */
    @Override
    public void onPause() {
        if (mProvider.getMediaPlayer() != null) {
            updateTextureState(2);
        }
    }

    /**
     * Any exception from the surface is swallowed and returns null, the same result as having no
     * surface.
     */
    @Override
    public Bitmap saveFrame() {
        VideoSurface videoSurface = mTextureSurface;
        if (videoSurface == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = videoSurface.saveFrame();
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * The player option is read with default 0, so it is true only when the player explicitly
     * reports 1.
     */
    private boolean checkRefreshSurface() {
        MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
        return (mediaPlayer != null
                && mediaPlayer.getIntOption(1320, 0) == 1);
    }

    /**
     * Runs only when player option 1310 is 1; if a refresh is not needed, clearing the done flag
     * lets the next refreshSurface call run again.
     */
    @Override
    public void onStop1() {
        if (mPlayerConfig.getIntOption(1310) == 1) {
            if (checkRefreshSurface()) {
                refreshSurface();
            } else {
                mRefreshSurfaceDone = false;
            }
        }
    }

    /**
     * Callers must hold the lock on mExtraSurfaceQueue; while no surface exists the entries stay
     * queued for applyExtraSurface.
     */
    private void setExtraSurface() {
        if (mTextureSurface != null) {
            while (mExtraSurfaceQueue.peek() != null) {
                Pair<Surface, Integer> pair = mExtraSurfaceQueue.poll();
                mTextureSurface.setExtraRenderSurface(pair.first, pair.second);
            }
        }
    }

    /**
     * Sets surface option 25, the same option resetTexture sets after applying a non-default
     * transform.
     */
    @Override
    public void forceDraw() {
        Log.d("TTVideoEngine", "forceDraw " + mTextureSurface);
        if (mTextureSurface != null) {
            mTextureSurface.setIntOption(25, 1);
        }
    }

    /**
     * The result comes only from surface option 6; the two logged fields do not affect it.
     */
    @Override
    public boolean isPlaybackUsedSR() {
        boolean ret =
                (mTextureSurface != null && mTextureSurface.getIntOption(6) == 1);
        Log.i("TTVideoEngine", "[SRLog]isplaybackUsedSR ,mPlayBackUsedSR = " + mPlayBackUsedSR
                + ", mTextureSrOpen = " + mPlaybackInfo.mTextureSrOpen + ", ret = " + ret);
        return ret;
    }

    /**
     * Option 652 is removed on every stop, and the strategy is reset whether or not the renderer
     * is released.
     */
    @Override
    public void onStop() {
        mTextureFirstFrame = false;
        mSRNotUseReason = 0;
        mEngineConfig.remove(652);
        // Surface option 133 is set by refreshSurface or copied from player option 139; when it is
        // 1 and ImageReader is off, the renderer is torn down.
        if (mTextureSurface != null
                && mTextureSurface.getIntOption(133) == 1
                && !isEnableImageReader()) {
            MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
            if (mediaPlayer != null) {
                // The player is detached before the render surface is released, so it no longer
                // holds the surface that is about to be freed.
                mediaPlayer.setSurface(null);
            }
            releaseTextureRenderRef();
            Log.i("TTVideoEngine", "texturerender connected cpu,reset");
        }
        mSRStrategy.resetAll();
    }

    /**
     * Without a texture surface the refresh is delegated to the listener; with one, the surface is
     * marked and onStop2 later releases the renderer, provided option 1310 is 1 and ImageReader is
     * off.
     */
    @Override
    public void refreshSurface() {
        Log.i("TTVideoEngine", "refresh surface");
        if (mRefreshSurfaceDone) {
            return;
        }
        mRefreshSurfaceDone = true;
        VideoSurface textureSurface = mTextureSurface;
        if (textureSurface == null) {
            if (mListener != null) {
                mListener.onRefreshSurface();
            }
        } else {
            mRefreshTextureSurface = true;
            textureSurface.setIntOption(133, 1);
        }
    }

    /**
     * The rotation and mirror setters return early while no surface exists, so these fields hold
     * the values last applied to a surface; this carries them over to a newly built one.
     */
    @Override
    public void resetTexture() {
        if (mTextureSurface == null) {
            return;
        }
        // Rotation and both mirror options are reapplied from their fields, and the layout mode is
        // reapplied from player option 36. Option 25 is set afterwards only when a rotation or
        // mirror field is non-zero.
        mTextureSurface.setIntOption(29, mRotation);
        mTextureSurface.setIntOption(31, mIsMirrorVertical ? 1 : 0);
        mTextureSurface.setIntOption(30, mIsMirrorHorizontal ? 1 : 0);
        setTextureLayoutMode(mPlayerConfig.getIntOption(36));
        if (mRotation != 0 || mIsMirrorVertical || mIsMirrorHorizontal) {
            mTextureSurface.setIntOption(25, 1);
        }
    }

    /**
     * The size comes from the holder's frame, so only the SurfaceView path gives a size; for
     * example, a frame of (0, 0, 1080, 1920) yields 1080 x 1920.
     */
    @Override
    public void setSurfaceDimensionsToTextureRender() {
        VideoSurface videoSurface = mTextureSurface;
        SurfaceHolder surfaceHolder = mSurfaceHolder;
        if (surfaceHolder != null && videoSurface != null) {
            Rect rect = surfaceHolder.getSurfaceFrame();
            if (rect != null) {
                Log.i("TTVideoEngine", "[SRLog]setSurfaceDimensionsToTextureRender vs:" + videoSurface);
            }
            videoSurface.setSurfaceDimensions(rect.right - rect.left, rect.bottom - rect.top);
        }
    }

    /**
     * Used by the HDR path; it applies the same guards as setUseTextureRender and also hooks the
     * output surface, which setUseTextureRender does not.
     */
    private void setupTextureRenderPipeline() {
        if (mProvider.getMediaPlayer() == null || mTextureSurface != null) {
            return;
        }
        // When engine option 4014 is set, decoding is not hardware on the second player flag and
        // player option 56 equals 5, no surface is created.
        if ((mEngineConfig.getIntOption(4014) > 0)
                && (mPlaybackInfo.mHardwareDecodeEnablePlayer2 == 0)
                && (mPlayerConfig.getIntOption(56) == 5)) {
            return;
        }
        setupTextureRender();
        if (mTextureSurface != null) {
            mTextureSurface.updateTexDimension(getVideoWidth(), getVideoHeight());
        }
        if (mSurfaceHolder != null) {
            Surface surface = mSurfaceHolder.getSurface();
            setSurfaceHook(surface);
        } else if (mSurface != null) {
            setSurfaceHook(mSurface);
        }
    }

    /**
     * SR is switched off with reason -7880 before the strategy reset, and the per-session frame
     * count and effect type set start fresh for the next source.
     */
    @Override
    public void onReset() {
        if (mProvider.getMediaPlayer() != null) {
            if (mPlaybackInfo.mTextureSrOpen == 1 && mPlayBackUsedSR && mTextureSurface != null) {
                Log.i("TTVideoEngine", "disable sr while _ShutdownOldSource = " + mPlaybackInfo.mTextureSrOpen);
                doOpenSR(0, -7880 );
            }
            mTRSrategy.reset(mTextureSurface, mPlaybackInfo.mHasFirstFrameShown);
            if (mTextureSurface != null) {
                mTextureSurface.pause(false);
            }
        }
        mFrameCount = 0;
        effectTypeSet = new CopyOnWriteArraySet<>();
    }

    /**
     * The player is detached if clean-on-reset is set or a texture refresh is pending, before any
     * renderer release below.
     */
    @Override
    public void onStop2() {
        MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
        int isRefresh = mPlayerConfig.getIntOption(1310);
        if (mediaPlayer != null && mTextureSurface != null && ((mCleanSurfaceWhenReset > 0) || ((isRefresh == 1) && mRefreshTextureSurface))) {
            mediaPlayer.setSurface(null);
        }
        // With engine option 4004 set and ImageReader off, the renderer is released for codec
        // types above 0 other than 2.
        if (mEngineConfig.getIntOption(4004) > 0 && !isEnableImageReader()) {
            if ((mPlaybackInfo.mVideoCodecType > 0) && (mPlaybackInfo.mVideoCodecType != 2)) {
                releaseTextureRenderRef();
            }
        }
        // Releasing here completes a refresh requested by refreshSurface; if the block above
        // already released, releaseTextureRenderRef returns early because the renderer field is
        // null.
        if (isRefresh == 1 && mRefreshTextureSurface && !isEnableImageReader()) {
            releaseTextureRenderRef();
            mRefreshTextureSurface = false;
        }
    }

    /**
     * Strategy info goes to the logger unconditionally when sBuryDataOptimizeV2 is 0, otherwise
     * only when the SR strategy is enabled; the "ss", "ess" and "eas" entries are refreshed after
     * that call.
     */
    @Override
    public void onUpdateLogger() {
        mLogger.setTextureRenderError(mTextureRenderErrorMsg);
        mLogger.setIntOption(133, mEnableSRStrategy ? 1 : 0);
        if (TTVideoEngine.sBuryDataOptimizeV2 == 0) {
            mLogger.setSRStrategyInfo(mSRStrategy);
        } else if (mEnableSRStrategy) {
            mLogger.setSRStrategyInfo(mSRStrategy);
        }
        mSRStrategy.setStrategyInfo("ss", mSRStrategy.getSRStatus());
        mSRStrategy.setStrategyInfo("ess", mEnableSRStrategy ? 1 : 0);
        mSRStrategy.setStrategyInfo("eas", mEngineConfig.getIntOption(571));

        updateEffectLog();
    }

    /**
     * Returns early when the renderer is null even if a surface is still set; otherwise SR is
     * switched off before the surface is released.
     */
    @Override
    public void releaseTextureRenderRef() {
        if (mTextureRenderer == null) {
            return;
        }
        if (mTextureSurface != null) {
            Log.i("TTVideoEngine", "[SRLog]release video surface : " + mTextureSurface);
            doOpenSR(0, -7880);
            mTextureSurface.release();
            mTextureSurface = null;
        }
        MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
        if (mediaPlayer != null) {
            // The ImageReader callback is detached so the player stops delivering frames to the
            // released surface.
            mediaPlayer.setOnImageAvailableListener(null, null);
        }
        mTextureRenderer = null;
        // Option 652 is also read by the HDR decision, so it is cleared along with the renderer.
        mEngineConfig.remove(652);
        mEnableImageReader = 0;
        Log.i("TTVideoEngine", "[SRLog]mTextureRenderer become to null");
    }

    /**
     * For each recorded effect type, collects the average time from float option 124 and any error
     * code and message from options 126 and 127.
     */
    private void updateEffectLog() {
        if (mTextureSurface == null) {
            return;
        }
        List<String> avrTimeList = new ArrayList<>();
        List<String> errorList = new ArrayList<>();
        for (Integer type : effectTypeSet) {
            float avrTime = mTextureSurface.getFloatOption(124, type);
            // LinkedHashMap keeps insertion order, so each entry prints like {type=5,
            // avrtime=2.5}; two recorded types give a two-element list.
            Map<String, Object> avrTimeMap = new LinkedHashMap<>();
            avrTimeMap.put("type", type);
            avrTimeMap.put("avrtime", avrTime);
            avrTimeList.add(avrTimeMap.toString());

            int errorCode = mTextureSurface.getIntOption(126, type);
            if (errorCode > 0) {
                String errorMsg = mTextureSurface.getStringOption(127, type);
                Map<String, Object> errorCodeMap = new LinkedHashMap<>();
                errorCodeMap.put("type", type);
                errorCodeMap.put("errc", errorCode);
                errorCodeMap.put("errmsg", errorMsg);
                errorList.add(errorCodeMap.toString());
            }
        }
        // The error list is only logged when non-empty, while the time list is logged even when it
        // is just "[]".
        if (!errorList.isEmpty()) {
            mLogger.setStringOption(165, errorList.toString());
        }
        mLogger.setFloatOption(162, mTextureSurface.getFloatOption(120));
        mLogger.setFloatOption(164, mTextureSurface.getFloatOption(125));
        mLogger.setStringOption(163, avrTimeList.toString());

        float textureFlagTime = mTextureSurface.getFloatOption(131);
        float textureFlagCount = mTextureSurface.getFloatOption(132);
        mLogger.setFloatOption(167, textureFlagTime);
        mLogger.setFloatOption(166, textureFlagCount);


    }

    /**
     * Does nothing unless SR or effect type 1 is in use. With async init pending, a worker builds
     * a surface with SR enabled and releases it at once, then clears both async flags so the next
     * setupTextureRender takes the synchronous path.
     */
    @Override
    public void onRenderStart() {
        boolean isEffect = mTRSrategy.isPlaybackUseForEffect(1);
        if (mPlayBackUsedSR || isEffect) {
            boolean isInitTexture = (mPlayBackUsedSR && mAsyncInitSR)
                    || (isEffect && mAsyncInitEffect && mTextureSurface == null);
            if (isInitTexture) {
                // Records -7898 as the SR not-used reason while the background init runs.
                mSRNotUseReason = -7898;
                EngineThreadPool.addExecuteTask(() -> {
                    mTRSrategy.setIsInitForEffect(1, isEffect);
                    VideoSurface textureSurface = initTextureRender(true);
                    if (textureSurface != null) {
                        textureSurface.release();
                    }
                    mAsyncInitSR = false;
                    mAsyncInitEffect = false;
                });
            }
        } else {
            return;
        }

        MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
        if (mTextureSurface == null || mediaPlayer == null) {
            return;
        }
        float frameRate = mPlaybackInfo.mContainerFPS;
        Log.d("TTVideoEngine", "[SRLog]open sr = " + mPlaybackInfo.mTextureSrOpen
                + ",open sr check fps: = " + frameRate);
        int srNotWorkReason = 0;
        // SR is only kept for known frame rates below 31; for example, 30 fps passes while 60 fps
        // or an unknown 0 forces SR off with -7892.
        if (frameRate <= 0 || frameRate >= 31) {
            srNotWorkReason = -7892;
            mPlaybackInfo.mTextureSrOpen = 0;
        }
        Log.d("TTVideoEngine", "[SRLog]open sr after first frame render open="
                + mPlaybackInfo.mTextureSrOpen + " reason=" + srNotWorkReason);
        // Re-applies the current SR state now that the first frame is up, since doOpenSR defers
        // turning SR on until then.
        doOpenSR(mPlaybackInfo.mTextureSrOpen, srNotWorkReason);
        mTRSrategy.onRenderStart(frameRate, mTextureSurface, mPlaybackInfo.mHasFirstFrameShown);
        // Sets the player's latency to engine option 4007, the same value setIntValue uses when SR
        // is not in use.
        if ((mPlayerConfig.getIntOption(4005) > 0)
                && (mEngineConfig.getIntOption(588) != 1)) {
            Log.i("TTVideoEngine", "general latency");
            mediaPlayer.setIntOption(4006, mEngineConfig.getIntOption(4007));
        }
    }

    /**
     * Builds and publishes the texture surface; on any failure mTextureSurface stays null and
     * mUseTextureRender may drop to 0.
     */
    @Override
    public void setupTextureRender() {
        Log.i("TTVideoEngine", "[SRLog]setupTextureRender");

        mTextureRenderer = TextureRenderManager.getManager();
        Log.i("TTVideoEngine", "[SRLog]get texture renderer start");
        if (mTextureRenderer == null) {
            mUseTextureRender = 0;
            Log.e("TTVideoEngine", "[SRLog]couldn't get rendererManager");
            return;
        }
        mTextureRenderer.setContext(mContext);

        if (mTextureLogListenerExt == null) {
            mTextureLogListenerExt = new TextureLogListener();
            TextureRenderLog.setOnLogListenerExt(0, mTextureLogListenerExt);
        }

        boolean useSR = mPlaybackInfo.mUseSRTexture;
        mPlayBackUsedSR = useSR;
        EffectConfig config = new EffectConfig();
        if (mTRSrategy != null) {
            mAsyncInitEffect = mTRSrategy.getAsyncEffect(config);
        }
        // With no queued effects and async effect init on, the renderer is asked whether a
        // matching effect instance exists; if not, setup is abandoned and SR is dropped from this
        // playback.
        if (mEffectBundle.isEmpty() && mAsyncInitEffect) {
            if (useSR && mAsyncInitSR) {
                config.setEffectOpen(5, 1);
            }
            //async init
            if (!mTextureRenderer.isEffectAvailable(config, 0)) {
                if (useSR) {
                    mPlaybackInfo.mUseSRTexture = false;
                }
                return;
            }
        } else if (mEffectBundle.isEmpty() && useSR && (mAsyncInitSR)) {
            //async init
            if (!mTextureRenderer.isSRRenderAvaiable(0)) {
                Log.i("TTVideoEngine", "[SRLog]sr instance not exist, useSR:" + useSR + ", asyncInitSR:" + mAsyncInitSR);
                mPlaybackInfo.mUseSRTexture = false;
                mSRStrategy.onSRStatus(2, -7877);
                return;
            }
        }
        mAsyncInitSR = false;
        mAsyncInitEffect = false;
        // When the renderer has an SR instance, either SR flag is enough to build the surface with
        // SR enabled.
        if (mTextureRenderer.isSRRenderAvaiable(0)) {
            if (mPlaybackInfo.mUseSRTexture || mPlayBackUsedSR) {
                this.mPlayBackUsedSR = true;
                useSR = true;
            }
        }

        VideoSurface textureSurface = initTextureRender(useSR);
        // Failure leaves mTextureSurface null, so later calls fall back to direct player
        // rendering.
        if (textureSurface == null) {
            mUseTextureRender = 0;
            mTextureRenderErrorMsg = mTextureRenderer.getTextureError();
            Log.e("TTVideoEngine", "[SRLog]genOffscreenSurface failed = " + mTextureRenderErrorMsg);
            return;
        }

        textureSurface.ignoreSRResolutionCheck(mSRIgnoreRes);
        textureSurface.setOnDrawFrameListener(new VideoSurface.OnDrawFrameListener() {
            // Hold the last seen SR and sharpening state, starting at 0, so the work below runs
            // only when either changes.
            public int mUsingSr;
            public int mUsingSharpe;

            @Override
            public void onDraw(long durationMicro) {
                if (mPlaybackInfo.mDecodedVideoFirstFrame) {
                    mFrameCount++;
                    if (mTextureSurface != null) {
                        int usingSr = mTextureSurface.getIntOption(6);
                        int usingSharpe = mTextureSurface.getIntOption(15);
                        if (mUsingSr != usingSr || mUsingSharpe != usingSharpe) {
                            Log.d("TTVideoEngine", "[SRLog]using sr:" + usingSr + " frameCount:" + mFrameCount + "usingSharpe:" + usingSharpe);
                            mUsingSr = usingSr;
                            mUsingSharpe = usingSharpe;
                            //if is sr. reset low latency mode
                            if (mPlayerConfig.getIntOption(4005) > 0) {
                                if(mUsingSr > 0 || mUsingSharpe > 0){
                                    Log.d("TTVideoEngine", "[SRLog]sr latency mode");
                                    setIntValue(4006, 0);
                                }else{
                                    Log.d("TTVideoEngine", "[SRLog]non sr latency mode");
                                    setIntValue(4006, 1);
                                }
                            }
                            mSRStrategy.onSRStatus(usingSr, 0);
                            if (mVodQualityHelper != null) {
                                mVodQualityHelper.setSROpen(usingSr == 1 ? true : false);
                            }
                        }
                    }
                    if (mListener != null) {
                        mListener.onDrawFrame(mFrameCount);
                    }
                }
                // Set once per source; onShutdownOldSource and onRelease clear it again.
                if (!mTextureFirstFrame && mPlaybackInfo.mDecodedVideoFirstFrame) {
                    Log.d("TTVideoEngine", "[SRLog]recive first frame render from texture");
                    mTextureFirstFrame = true;
                }
                // Engine option 661 is excluded because with it set onMediaPlayerInfo sends render
                // start itself.
                if (mPlaybackInfo.mPlayerFirstFrame && !mPlaybackInfo.mTexNotifyFirstFrame && mPlaybackInfo.mShouldPlay && mEngineConfig.getIntOption(661) != 1) {
                    Log.d("TTVideoEngine", "[SRLog]render start by texture");
                    if (mListener != null) {
                        mListener.onRenderStart();
                    }
                }
            }
        });
        // Every error is forwarded as -8000 when player option 42049 is set; codes 1 and 2 also
        // report SR failure to the strategy, while other codes return without touching it.
        textureSurface.setOnErrorListener(err -> {
            if (mPlayerConfig.getIntOption(42049) > 0) {
                com.ss.ttvideoengine.utils.Error error = new com.ss.ttvideoengine.utils.Error("kTTVideoErrorTextureRender", -8000, err);
                if (mListener != null) {
                    mListener.onError(error);
                }
            }
            int reason;
            switch (err) {
                case 1:
                    reason = -7896;
                    break;
                case 2:
                    reason = -7895;
                    break;
                default:
                    return;
            }
            mSRStrategy.onSRStatus(2, reason);
        });
        // Options 116 and 117 start at 1 for software decoding and 0 for hardware decoding;
        // onStreamChanged later refines them from the stream's color format.
        if (mEngineConfig.getIntOption(4009) > 0) {
            textureSurface.setIntOption(116, mPlaybackInfo.mHardwareDecodeEnablePlayer2 > 0 ? 0 : 1);
        }
        if (mEngineConfig.getIntOption(4010) > 0) {
            textureSurface.setIntOption(117, mPlaybackInfo.mHardwareDecodeEnablePlayer2 > 0 ? 0 : 1);
        }
        textureSurface.setOnSetSurfaceListener((vs, surface)-> {
            if (mListener != null) {
                mListener.notifySetSurface(vs, surface);
            }
            return 0;
        });
        textureSurface.setIntOption(3, 1);
        // Surface option 2 is 1 only when engine option 650 equals 2, while any non-zero 650
        // already chose surface type 4 in initTextureRender.
        textureSurface.setIntOption(2, (mEngineConfig.getIntOption(650) == 2) ? 1 : 0);
        textureSurface.setIntOption(150, mEnableTextureRenderNativeWindow);
        textureSurface.setIntOption(149, mEnableFrameCallbackInRenderThread);
        // Effects queued before the surface existed are applied before the surface is published.
        while (!mEffectBundle.isEmpty()) {
            textureSurface.setEffect(mEffectBundle.poll());
        }

        // setSurfaceDimensionsToTextureRender and resetTexture read the field, so they must run
        // after this assignment.
        mTextureSurface = textureSurface;
        String versionInfo = textureSurface.getStringOption(119);
        mLogger.setStringOption(161, versionInfo);
        setSurfaceDimensionsToTextureRender();
        resetTexture();
        Log.i("TTVideoEngine", "[SRLog]get a surface = " + textureSurface);
    }

    @Override
    public void setLensParams(Bundle bundle) {
        mLensBundle = bundle;
    }

    @Override
    public void setListener(TextureRenderComponentListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setSurface(Surface surface) {
        this.mSurface = surface;
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        this.mSurfaceHolder = holder;
    }

    @Override
    public void setVodQualityHelper(VodQualityHelper vodQualityHelper) {
        this.mVodQualityHelper = vodQualityHelper;
    }

    /**
     * While no surface exists the call is dropped and the field keeps its old value, so
     * resetTexture will not restore this request later.
     */
    @Override
    public void setMirrorHorizontal(boolean mirror) {
        if (mTextureSurface == null) {
            return;
        }
        this.mIsMirrorHorizontal = mirror;
        mTextureSurface.setIntOption(30, mirror ? 1 : 0);
    }

    @Override
    public void setMirrorVertical(boolean mirror) {
        if (mTextureSurface == null) {
            return;
        }
        this.mIsMirrorVertical = mirror;
        mTextureSurface.setIntOption(31, mirror ? 1 : 0);
    }

    @Override
    public void updateTextureState(int state) {
        if (mTextureSurface != null) {
            mTextureSurface.setIntOption(1, state);
        }
    }

    @Override
    public void dynamicControlSR(boolean control) {
        mDynamicControlSR = control;
        Log.i("TTVideoEngine", "[SRLog]dynamicControlSR = " + control);
    }

    @Override
    public void ignoreSRResolutionLimit(boolean ignore) {
        mSRIgnoreRes = ignore;
        Log.i("TTVideoEngine", "[SRLog]ignoreSRResolutionLimit ignore=" + ignore);
    }

    @Override
    public void setAsyncInitSR(boolean async) {
        mAsyncInitSR = async;
        Log.i("TTVideoEngine", "[SRLog]asyncInitSR = " + async);
    }

    /**
     * Any value other than 0, 90, 180 or 270 becomes 0; for example, 45 is stored and applied as
     * 0.
     */
    @Override
    public void setRotation(int rotation) {
        if (mTextureSurface == null) {
            return;
        }
        if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
            rotation = 0;
        }
        this.mRotation = rotation;
        mTextureSurface.setIntOption(29, rotation);
    }

    /**
     * Only 1 and 2 pass through; 0 and any other value, such as 3, become layout 0.
     */
    @Override
    public void setTextureLayoutMode(int mode) {
        VideoSurface surface = mTextureSurface;
        if (surface == null) {
            return;
        }
        int layoutMode = 0;
        switch (mode) {
            case 0:
                break;
            case 1:
                layoutMode = 1;
                break;
            case 2:
                layoutMode = 2;
                break;
            default:
                break;
        }
        surface.setIntOption(26, layoutMode);
    }

    /**
     * A null config is ignored. Otherwise the caller's config is switched to strategy type 1 and
     * the strategy to mode 0, the mode that gear, speed, resolution and video-model updates check
     * and that makes openTextureSR return early.
     */
    @Override
    public void initSRStrategyConfig(SRStrategyConfig config) {
        Log.i("TTVideoEngine", "[SRLog]initSRStrategyConfig mSRStrategy=" + mSRStrategy + " config=" + config);
        if (config == null) {
            return;
        }

        mEnableSRStrategy = true;
        config.setStrategyType(1);
        mSRStrategy.setSRStrategyMode(0);
        mSRStrategy.updateConfig(config);
    }

    /**
     * Mirrors the guards of setupTextureRenderPipeline but does not hook the output surface.
     */
    @Override
    public void setUseTextureRender(boolean enabled) {
        this.mUseTextureRender = enabled ? 1 : 0;
        if (!enabled) {
            return;
        }
        if (mProvider.getMediaPlayer() == null || mTextureSurface != null) {
            return;
        }

        if ((mEngineConfig.getIntOption(4014) > 0)
                && (mPlaybackInfo.mHardwareDecodeEnablePlayer2 == 0)
                && (mPlayerConfig.getIntOption(56) == 5)) {
            return;
        }
        setupTextureRender();
        if (mTextureSurface != null) {
            mTextureSurface.updateTexDimension(getVideoWidth(), getVideoHeight());
        }
    }

    /**
     * Requests the frame with origin_video set; a missing surface or a null buffer reports (null,
     * 0, 0).
     */
    @Override
    public void snapshot(SnapshotListener snapshotListener) {
        if (snapshotListener == null) {
            Log.d("TTVideoEngine", "snapshotListener is null");
            return;
        }
        if (mTextureSurface == null) {
            Log.d("TTVideoEngine", "TextureSurface is null");
            snapshotListener.onSnapShot(null, 0, 0);
            return;
        }
        Bundle extra = new Bundle();
        extra.putBoolean("origin_video", true);
        mTextureSurface.saveFrame(extra, (frameData, width, height) -> {
            if (frameData == null) {
                snapshotListener.onSnapShot(null, 0, 0);
            } else {
                // copyPixelsFromBuffer for ARGB_8888 needs width x height x 4 bytes; for example,
                // 1280 x 720 needs 3,686,400.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(frameData);
                snapshotListener.onSnapShot(bitmap, width, height);
            }
            return 0;
        });
    }

    @Override
    public void updateSRStrategyConfig(SRStrategyConfig config) {
        Log.i("TTVideoEngine", "[SRLog]updateSRStrategyConfig mSRStrategy=" + mSRStrategy + " config=" + config);
        mSRStrategy.updateConfig(config);
    }

    /**
     * Only acts in strategy mode 0. Type 1 turns SR on and re-applies the bundle stored at config
     * key 1 through setEffect; any other type turns it off with the strategy's reason.
     */
    @Override
    public void updateSrByGearStrategyDowngradeType(int type) {
        if (mSRStrategy.getSRStrategyMode() == 0) {
            if (1 == type) {

                mPlaybackInfo.mUseSRTexture = true;
                mPlaybackInfo.mTextureSrOpen = 1;
                mSRNotUseReason = 0;
                SRStrategyConfig config = mSRStrategy.getConfig();
                if (config != null) {
                    Bundle bundle = (Bundle) config.getValue(1, null);
                    if (bundle != null) {
                        setEffect(bundle);
                    }
                }
            } else {
                mPlaybackInfo.mUseSRTexture = false;
                mPlaybackInfo.mTextureSrOpen = 0;
                mSRNotUseReason = mSRStrategy.getSRNotUseReason();
            }
        }
    }

    /**
     * Returns null while no renderer is held. Surface type 4 is used when engine option 650 is
     * non-zero, SR is opened per enableSR, and effect type 1 is added when the effect strategy
     * asked for it.
     */
    private VideoSurface initTextureRender(boolean enableSR) {
        Log.i("TTVideoEngine", "[SRLog]use sr tex = " + enableSR);
        if (mTextureRenderer == null) {
            return null;
        }
        int type = mEngineConfig.getIntOption(650) != 0 ? 4 : 0;
        EffectConfig config = new EffectConfig();
        config.setEffectOpen(5, enableSR ? 1 : 0);
        if (mTRSrategy.isInitForEffect(1)) {
            config.setEffectOpen(1, 1);
        }
        config.setEGLBitDepth(TTVideoEngineConfig.setEGLBitDepth);
        config.setEnableDepthTestSetting(TTVideoEngineConfig.enableDepthTestSetting);
        VideoSurface textureSurface = mTextureRenderer.genAvaiableSurface(config, type);
        // On success SR is initialised if requested, the effect strategy is told about the new
        // surface, and the layout mode comes from player option 36.
        if (textureSurface != null) {
            if (enableSR) {
                initSr(textureSurface);
            }
            mTRSrategy.didInitTextureRender(textureSurface);
            textureSurface.setIntOption(26, mPlayerConfig.getIntOption(36));
        }
        return textureSurface;
    }

    /**
     * Unknown keys return -1.
     */
    @Override
    public int getIntValue(int key) {
        int value = -1;
        switch (key) {
            case 199:
                value = mUseTextureRender;
                break;
            case 660:
                // A stored negative reason wins. Otherwise, with no surface it reports -7893 once
                // started and -7897 before; if the surface has not got option 10 set, -7894 or
                // -7889 depending on SR availability; if SR is not running, -7899; otherwise 0.
                if (mSRNotUseReason >= 0) {
                    value = 0;
                    if (mTextureSurface == null) {
                        value = (mPlaybackInfo.mStarted ? -7893 : -7897);
                    } else if (mTextureSurface.getIntOption(10) != 1) {
                        value = (mTextureRenderer != null && mTextureRenderer.isSRRenderAvaiable(0) ? -7894 : -7889);
                    } else if (mTextureSurface.getIntOption(6) != 1) {
                        value = -7899;
                    }
                } else {
                    value = mSRNotUseReason;
                }
                break;
            // Reports 0 whenever a texture surface exists, otherwise the player's option 139, or
            // -1 without a player.
            case 1071:
                MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
                if (mTextureSurface != null) {
                    value = 0;
                } else {
                    if (mediaPlayer != null) {
                        value = mediaPlayer.getIntOption(139, -1);
                    }
                }
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Only stream type 0 with both player and surface present is handled.
     */
    @Override
    public void onStreamChanged(int type) {
        if (type != 0) {
            return;
        }
        MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
        if (mediaPlayer == null || mTextureSurface == null) {
            return;
        }
        if (mEngineConfig.getIntOption(4009) > 0
                || mEngineConfig.getIntOption(4010) > 0) {
            // A color format of 2 sets options 116 and 117 to 0 and any other positive format sets
            // them to 1; an unknown -1 leaves the values from setupTextureRender.
            int colorFormat = mediaPlayer.getIntOption(157, -1);
            if (colorFormat > 0) {
                if (mEngineConfig.getIntOption(4009) > 0) {
                    mTextureSurface.setIntOption(116, colorFormat != 2 ? 1 : 0);
                }
                if (mEngineConfig.getIntOption(4010) > 0) {
                    mTextureSurface.setIntOption(117, (colorFormat == 2) ? 0 : 1);
                }
            }
        }
    }

    /**
     * A speed of -1 skips the strategy update. The speed is truncated to hundredths, so 1.0 gives
     * 100 and is not a speed change, 1.25 gives 125 and is.
     */
    @Override
    public void setPlaybackParams(PlaybackParams params) {
        if (params != null && params.getSpeed() != -1.0f) {
            SRStrategy srStrategy = mSRStrategy;
            SRStrategyConfig config = SRStrategyConfig.newConfig();
            config.setIsSpeed((int)(params.getSpeed() * 100) != 100);
            srStrategy.updateConfig(config);
        }
        if (mProvider.getMediaPlayer() == null) {
            return;
        }
        // After the first frame, strategy mode 0 re-evaluates SR for the new speed and applies the
        // result at once.
        if (mSRStrategy.getSRStrategyMode() == 0 && mPlaybackInfo.mHasFirstFrameShown) {
            mPlaybackInfo.mTextureSrOpen = mSRStrategy.isSRSatisfied() ? 1 : 0;
            mSRNotUseReason = mSRStrategy.getSRNotUseReason();
            doOpenSR(mPlaybackInfo.mTextureSrOpen, mSRNotUseReason);
        }
    }

    /**
     * The first branch hands over the raw surface, flagged true, either before the first player
     * frame when option 661 is set without a SurfaceHolder, or when options 587 and 588 are both
     * 1; onMediaPlayerInfo later switches to the texture surface in the 661 case.
     */
    @Override
    public void setSurfaceHook(Surface surface) {
        if ((mEngineConfig.getIntOption(661) == 1 &&
                mSurfaceHolder == null && !mPlaybackInfo.mPlayerFirstFrame)
                || (mEngineConfig.getIntOption(587) == 1
                        && mEngineConfig.getIntOption(588) == 1)) {
            if (mListener != null) {
                mListener.onSetSurface(surface, true);
            }
        } else {
            // Otherwise the player gets the texture surface when one exists, and that surface
            // renders into the given output surface.
            Log.i("TTVideoEngine", "set surface to player = " + (this.mTextureSurface == null ? surface : this.mTextureSurface));
            if (mListener != null) {
                mListener.onSetSurface(this.mTextureSurface == null ? surface : this.mTextureSurface, false);
            }
            if (mTextureSurface == null || mTextureRenderer == null) {
                return;
            }
            mTextureSurface.updateRenderSurface(surface);
            mLogger.useTextureRender(1);
        }
    }

    /**
     * Only strategy mode 0 is updated. DASH sets bit 2 and MP4 bit 1, so a model with both yields
     * 3; the duration comes from ref int 3.
     */
    @Override
    public void updateSrByVideoModel(IVideoModel videoModel) {
        if (videoModel == null) {
            return;
        }
        if (mSRStrategy.getSRStrategyMode() == 0) {
            SRStrategyConfig srStrategyConfig = new SRStrategyConfig();
            srStrategyConfig.setMaxWidth(mMaxTextureWidth);
            srStrategyConfig.setMaxHeight(mMaxTextureHeight);
            int videoFormatType = 0;
            if (videoModel.hasFormat(IVideoModel.Format.DASH)) {
                videoFormatType |= 2;
            }
            if (videoModel.hasFormat(IVideoModel.Format.MP4)) {
                videoFormatType |= 1;
            }
            srStrategyConfig.setCurrentVideoFormatType(videoFormatType);
            srStrategyConfig.setCurrentDuration(videoModel.getVideoRefInt(3));
            boolean isHdr = false;
            List<VideoInfo> list = videoModel.getVideoInfoList();
            // The labelled break stops at the first video whose codec profile contains "hdr" in
            // any case.
            search:
            if (list != null && list.size() > 0) {
                for (VideoInfo info : list) {
                    String codecProfile = info.getValueStr(7);
                    if (codecProfile != null && codecProfile.toLowerCase().contains("hdr")) {
                        isHdr = true;
                        break search;
                    }
                }
            }
            srStrategyConfig.setIsHdr(isHdr);
            mSRStrategy.updateConfig(srStrategyConfig);
        }
    }

    /**
     * Does nothing while mTextureAlgType is -1. The lens bundle is copied so the SR keys added
     * below do not change mLensBundle.
     */
    private void initSr(VideoSurface videoSurface) {
        Log.i("TTVideoEngine", "[SRLog]initSr,mTextureAlgType:" + mTextureAlgType);
        if (mTextureAlgType == -1) {
            return;
        }
        if (videoSurface != null) {
            Bundle bundle;
            if (mLensBundle != null) {
                bundle = new Bundle(mLensBundle);
            } else {
                bundle = new Bundle();
            }
            bundle.putInt("effect_type", 5);
            bundle.putInt("action", 21);
            bundle.putInt("srAlgType", mTextureAlgType);
            bundle.putInt("srMaxSizeWidth", mMaxTextureWidth);
            bundle.putInt("srMaxSizeHeight", mMaxTextureHeight);
            bundle.putInt("enable_bmf", EngineGlobalConfig.getInstance().getEnableBmf());
            bundle.putInt("sr_backend", mSrBackend);
            bundle.putInt("scale_type", mSrScaleType);
            bundle.putInt("pool_size", mSrPoolSize);
            bundle.putString("kernelBinPath", mTextureSRBinPath);
            bundle.putString("oclModleName", mTextureSROclModuleName);
            bundle.putString("dspModleName", mTextureSRDspModuleName);
            bundle.putString("moduleName", "");
            bundle.putString("programCacheDir", mProgramCacheDir);
            bundle.putInt("use_bmf_component", mUseBmfComponent);
            bundle.putString("lib_path", mSRLibPath);
            videoSurface.setEffect(bundle);
        }

        // The quality helper receives the SR parameters even when videoSurface is null; only the
        // -1 algorithm check skips it.
        if (mVodQualityHelper != null) {
            VodQualityHelper.SRParam.Builder builder = new VodQualityHelper.SRParam.Builder();
            builder.algorithm(mTextureAlgType);
            builder.scaleType(mSrScaleType);
            builder.srMaxWidth(mMaxTextureWidth);
            builder.srMaxHeight(mMaxTextureHeight);
            VodQualityHelper.SRParam srParam = builder.build();
            mVodQualityHelper.setSRParam(srParam);
        }
    }

    /**
     * Missing int keys read as 0 and missing strings as null, so a bundle without srAlgType sets
     * the algorithm to 0 rather than -1 and initSr will run.
     */
    private void setSRInitConfigWithBundle(Bundle effect) {
        if (effect == null) {
            return;
        }
        int textureAlgType = effect.getInt("srAlgType");
        String binPath = effect.getString("kernelBinPath");
        String oclModuleName = effect.getString("oclModleName");
        String dspModuleName = effect.getString("dspModleName");
        int srBackend = effect.getInt("sr_backend");
        int srScaleType = effect.getInt("scale_type");
        int srPoolSize = effect.getInt("pool_size");
        String srProgramCacheDir = effect.getString("programCacheDir");
        int useBmfComponent = effect.getInt("use_bmf_component");
        String srLibPath = effect.getString("lib_path");
        // Saving the previous algorithm lets onPlayInternalStart notice a change and re-run
        // initSr.
        mOldTextureAlgType = mTextureAlgType;
        mTextureAlgType = textureAlgType;
        mTextureSRBinPath = binPath;
        mTextureSROclModuleName = oclModuleName;
        mTextureSRDspModuleName = dspModuleName;
        mSrBackend = srBackend;
        mSrScaleType = srScaleType;
        mSrPoolSize = srPoolSize;
        mProgramCacheDir = srProgramCacheDir;
        mUseBmfComponent = useBmfComponent;
        mSRLibPath = srLibPath;
        mLogger.setSrAlgorithm(textureAlgType);
        mLogger.setSrScaleType(srScaleType);
        mLogger.setEnableBmfSr(EngineGlobalConfig.getInstance().getEnableBmf());
        Log.i("TTVideoEngine", "[SRLog]sr init config = " + mTextureAlgType + ","
                + mTextureSRBinPath + "," + mTextureSROclModuleName + ", " + mTextureSRDspModuleName);
    }

    /**
     * Routes by content. An action 21, type 5 bundle only updates the SR init fields for the next
     * initSr; type 1 goes to the effect strategy with the first-frame flag added; anything else
     * goes to the surface or waits in mEffectBundle.
     */
    @Override
    public void setEffect(Bundle effect) {
        Log.d("TTVideoEngine", "setEffect:" + effect.toString() + " TextureSurface:" + mTextureSurface);
        if (effect.getInt("action") == 21
                && effect.getInt("effect_type") == 5) {
            setSRInitConfigWithBundle(effect);
        } else if (effect.getInt("effect_type") == 1) {
            effect.putBoolean("HasFirstFrameShown", mPlaybackInfo.mHasFirstFrameShown);
            mTRSrategy.setEffect(effect, mTextureSurface);
        } else {
            if (mTextureSurface != null) {
                mTextureSurface.setEffect(effect);
            } else {
                mEffectBundle.offer(effect);
            }
        }
        if (TTVideoEngine.sBuryDataOptimizeV2 == 0) {
            mLogger.setEffect(effect);
        }
        try {
            // Records the type for updateEffectLog, whichever route the bundle took.
            if (effect.containsKey("effect_type")) {
                Integer type = effect.getInt("effect_type");
                effectTypeSet.add(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dropped, not queued, when no surface exists.
     */
    @Override
    public void setFloatValue(int key, float value) {
        if (mTextureSurface != null) {
            mTextureSurface.setFloatOption(key, value);
        }
    }

    /**
     * Uses the manager singleton directly, so it works without a held renderer; any exception
     * yields false.
     */
    @Override
    public boolean clearSurface(Surface surface, boolean flush) {
        boolean clear = false;
        try {
            TextureRenderManager renderManager = TextureRenderManager.getManager();
            clear = renderManager.clearSurface(surface, flush);
        } catch (Exception e) {
        }
        return clear;
    }

    /**
     * The entry is queued first; if no surface exists it stays queued until applyExtraSurface
     * runs.
     */
    @Override
    public void setExtraSurface(Surface surface, int index) {
        synchronized (mExtraSurfaceQueue) {
            mExtraSurfaceQueue.offer(new Pair<>(surface, index));
            setExtraSurface();
        }
    }

    /**
     * Sends an action 19 bundle; the request is dropped, not queued, when no surface exists.
     */
    @Override
    public void setEnableEffect(int type, int isEnableEffect) {
        if (mTextureSurface != null) {
            Log.d("TTVideoEngine", "isEnableEffect:" + isEnableEffect + ",type:" + type);
            Bundle bundle = new Bundle();
            bundle.putInt("action", 19);
            bundle.putInt("effect_type", type);
            bundle.putInt("int_value", isEnableEffect);
            mTextureSurface.setEffect(bundle);
        }
    }

    /**
     * Takes effect at the next initSr or updateSrByVideoModel; an existing surface keeps its old
     * limits.
     */
    @Override
    public void setSrMaxTextureSize(int width, int height) {
        mMaxTextureWidth = width;
        mMaxTextureHeight = height;
        Log.i("TTVideoEngine", "[SRLog]setSrMaxTextureSize:" + mMaxTextureWidth + "," + mMaxTextureHeight);
    }

    /**
     * The open state, and for off the reason, are recorded even without a surface. Turning on is
     * deferred until the first frame shows: open=1 before that returns false without touching the
     * surface, and onRenderStart calls again later. Returns true only when the surface accepted
     * the mode.
     */
    private boolean doOpenSR(int open, int reason) {
        Log.i("TTVideoEngine", "[SRLog]doOpenSR open=" + open + " reason=" + reason + " mTextureSurface=" + mTextureSurface + " mHasFirstFrameShown=" + mPlaybackInfo.mHasFirstFrameShown);
        mPlaybackInfo.mTextureSrOpen = open;
        if (open == 0) {
            mSRNotUseReason = reason;
        }
        VideoSurface surface = mTextureSurface;
        boolean ret = false;
        if (surface != null) {
            try {
                if (1 == open) {
                    if (mPlaybackInfo.mHasFirstFrameShown) {
                        surface.setSuperResolutionMode(open);
                    } else {
                        return ret;
                    }
                } else {
                    surface.setSuperResolutionMode(open);
                }
                ret = true;
            } catch (Exception e) {
                Log.i("TTVideoEngine", "[SRLog]doOpenSR catch exception e=" + e);
            }
        }
        return ret;
    }

    /**
     * Only strategy mode 0 after the first frame. Resolutions are compared by reference and video
     * info with equals; SR is reset if either differs or SR is currently on, so an identical
     * resolution still resets SR that is running.
     */
    @Override
    public void configResolution(Resolution resolution, Map<Integer, String> videoInfo) {
        if (mSRStrategy.getSRStrategyMode() != 0) {
            return;
        }
        if (mPlaybackInfo.mHasFirstFrameShown) {
            Resolution currentResolution = mProvider.getMediaSource().getCurrentResolution();
            Map<Integer, String> currentVideoInfo = mProvider.getMediaSource().getCurrentParameter();
            int srOpen = mTextureSurface != null ? mTextureSurface.getIntOption(6) : 0;
            boolean needResetSR = (currentResolution != resolution)
                    || (currentVideoInfo == null ? videoInfo != null : !currentVideoInfo.equals(videoInfo))
                    || (1 == srOpen);
            if (needResetSR) {
                SRStrategy srStrategy = mSRStrategy;
                SRStrategyConfig config = SRStrategyConfig.newConfig();
                config.resolutionChanged(true);
                srStrategy.updateConfig(config);
                mPlaybackInfo.mTextureSrOpen = 0;
                mSRNotUseReason = -7879;
                doOpenSR(0, -7879);
            }
        }

    }

    /**
     * Color transfer 16 maps to HDR type 1 and 18 to type 2; any other value, including the -1
     * default, gives 0.
     */
    @Override
    public void onVideoSizeChanged(int mainWidth, int mainHeight) {
        MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
        if (mediaPlayer == null) {
            return;
        }

        int colorTrc = mediaPlayer.getIntOption(912, -1);
        Log.d("TTVideoEngine", "colorTrc " + colorTrc);
        int hdrType = 0;
        if (colorTrc == 16) {
            hdrType = 1; // PQ
        } else if (colorTrc == 18) {
            hdrType = 2; // HLG
        }

        // HDR handling runs first because it may create the surface; mTextureSurface is read after
        // it so a surface just created here also gets the new size.
        _setHDRInfoToTexturerender(mediaPlayer, hdrType);
        VideoSurface surface = mTextureSurface;
        if (surface != null) {
            surface.updateTexDimension(mainWidth, mainHeight);
            // SR is switched off with -7891 when SR is in use, the limit is not ignored and the
            // surface cannot process this size.
            if (mPlayBackUsedSR && !mSRIgnoreRes && !surface.supportProcessResolution(mainWidth, mainHeight)) {
                Log.i("TTVideoEngine", "VideoSurface resolution not support for sr");
                doOpenSR(0, -7891);
            }
            // Surface option 133, which onStop checks, mirrors player option 139.
            surface.setIntOption(133, mediaPlayer.getIntOption(139, -1));
            surface.setIntOption(169, mediaPlayer.getIntOption(1087, -1));
        }
        mLogger.setIntOption(90, hdrType);
    }

    /**
     * Ignored in strategy mode 0. Otherwise it records the request and the reason, which is 0 only
     * when both flags are true; the surface is switched only when dynamic control is enabled, else
     * the values are used at the next setup or render start.
     */
    @Override
    public void openTextureSR(boolean useSR, boolean open) {
        Log.i("TTVideoEngine", "[SRLog]openTextureSR =  sr = " + useSR + ", open =" + open + " srStrategyMode=" + mSRStrategy.getSRStrategyMode());
        if (mSRStrategy.getSRStrategyMode() == 0) {
            return;
        }
        mSRStrategy.setSRStrategyMode(1);
        mPlaybackInfo.mUseSRTexture = useSR;
        mPlaybackInfo.mTextureSrOpen = open ? 1 : 0;
        int reason = (useSR && open) ? 0 : -7890;
        if (mDynamicControlSR) {
            doOpenSR((open ? 1 : 0), reason);
        }
    }

    @Override
    public void setIntValue(int key, int value) {
        switch (key) {
            case 653:
                mHDR2SDRForTextureView = value;
                break;
            // Applied straight to the surface and not stored, so it is lost if no surface exists
            // yet.
            case 654:
                if (mTextureSurface != null) {
                    mTextureSurface.setIntOption(9, value);
                }
                break;
            case 4006:
                MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
                if (mediaPlayer != null) {
                    //sr is in use, try the sr latency config
                    if(value == 0){
                        mediaPlayer.setIntOption(4006, mEngineConfig.getIntOption(4008));
                    }else{
                        //sr is not in use, try the non_sr latency config
                        mediaPlayer.setIntOption(4006, mEngineConfig.getIntOption(4007));
                    }

                }
                break;
            case 1600:
                mEnableFrameCallbackInRenderThread = value;
                if (mTextureSurface != null) {
                    mTextureSurface.setIntOption(149, value);
                }
                break;
            case 1503:
                mEnableTextureRenderNativeWindow = value;
                if (mTextureSurface != null) {
                    mTextureSurface.setIntOption(150, value);
                }
                break;
            // Only stored; isEnableImageReader reads it when deciding teardown and frame delivery.
            case 4200:
                mEnableImageReader = value;
                break;
            case 542:
                mCleanSurfaceWhenReset = value;
                break;
            default:
                break;
        }
    }

    /**
     * HDR2SDR is chosen only for HDR types 1 and 2, when engine option 652 is 1 or the TextureView
     * setting is on without a SurfaceHolder.
     */
    private void _setHDRInfoToTexturerender(MediaPlayer mediaPlayer, int hdrType) {
        boolean useHdr2Sdr = false;
        boolean enableHdr = false;
        VideoSurface videoSurface = mTextureSurface;

        if ((hdrType == 1) || (hdrType == 2)) { // HDR
            enableHdr = true;
            if (mEngineConfig.getIntOption(652) == 1) {
                useHdr2Sdr = true;
            } else if (mHDR2SDRForTextureView == 1 && !isSurfaceView()) {
                useHdr2Sdr = true;
            }
        }

        // Conversion needs a texture surface, so one is built on demand when none exists.
        if (videoSurface == null && useHdr2Sdr) {
            setupTextureRenderPipeline();
            videoSurface = mTextureSurface;
        }

        if ((mediaPlayer == null) || (videoSurface == null)) {
            return;
        }

        // Without conversion the surface only receives the HDR type, plus the player's bit depth
        // when the EGL config uses more than 8 bits.
        if (!useHdr2Sdr) {
            videoSurface.setIntOption(8, hdrType);
            // HDR Bit Depth
            if (TTVideoEngineConfig.setEGLBitDepth > 8) {
                int bitDepth = mediaPlayer.getIntOption(1082, -1);
                Log.d("TTVideoEngine", "bitDepth:" + bitDepth);
                videoSurface.setIntOption(130, bitDepth);
            }
        } else {
            // The conversion is requested as an effect type 4 bundle carrying the HDR type.
            Bundle hdr2sdrBundle = new Bundle();
            hdr2sdrBundle.putInt("effect_type", 4);
            if (enableHdr) {
                hdr2sdrBundle.putInt("action", 21);
                hdr2sdrBundle.putInt("hdr_type", hdrType);
                hdr2sdrBundle.putInt("use_effect", 1);
            } else {
                hdr2sdrBundle.putInt("action", 19);
                hdr2sdrBundle.putInt("use_effect", 0);
            }
            videoSurface.setEffect(hdr2sdrBundle);
            Log.d("TTVideoEngine", "use HDR2SDR");
        }
    }

    /**
     * Returns at once when the engine should stop.
     */
    @Override
    public void onPlayInternalStart(String playUrl, Map<String, String> header) {
        if (mPlaybackInfo.mShouldStop) {
            Log.w("TTVideoEngine", "_playInternal should stop");
            return;
        }

        MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
        // The first branch skips creation when texture rendering, SR, queued effects and effect
        // init are all off, when a surface already exists, or when option 4014 is set with no
        // queued effects and SR not open.
        if (((mUseTextureRender == 0) && !mPlaybackInfo.mUseSRTexture && mEffectBundle.isEmpty() && !mTRSrategy.isInitForEffect(1))
                || mTextureSurface != null
                || (mEngineConfig.getIntOption(4014) > 0 && mEffectBundle.isEmpty() && mPlaybackInfo.mTextureSrOpen <= 0)) {
            // For an existing SR surface, initSr runs again when the surface has not reported
            // option 10 or the algorithm changed; these returns also skip the render-type update
            // below.
            if (mTextureSurface != null && mPlaybackInfo.mUseSRTexture) {
                if (mTextureSurface.getIntOption(10) == 0) {
                    // first set config to sr
                    initSr(mTextureSurface);
                    return;
                }
                if (mOldTextureAlgType != -1 && mOldTextureAlgType != mTextureAlgType) {
                    initSr(mTextureSurface);
                    return;
                }
            }
            // Option 4014 gives the stored config render type 0 while the live player gets type 5,
            // each through getRenderTypeHook.
            if (mEngineConfig.getIntOption(4014) > 0) {
                mPlayerConfig.setIntOption(56, TTVideoEngineHelper.getRenderTypeHook(0, mProvider.isUseTtrSr()));
                if (mediaPlayer != null) {
                    mediaPlayer.setIntOption(56, TTVideoEngineHelper.getRenderTypeHook(5, mProvider.isUseTtrSr()));
                }
            }
        } else {
            // With option 661 the surface is built on a worker thread; the caller's looper is
            // captured first and attached to the new surface.
            if (mEngineConfig.getIntOption(661) == 1) {
                Looper currentLooper = TTHelper.getLooper();
                EngineThreadPool.addExecuteTask(() -> {
                    setupTextureRender();
                    if (mTextureSurface != null) {
                        mTextureSurface.setLooper(currentLooper);
                    }
                    Log.d("TTVideoEngine", "[SRLog]setupTextureRender in child thread");
                });
            } else {
                setupTextureRender();
            }

            // Bit 0 of the dynamic control flag switches render type 5 to 0 once a surface exists;
            // if the worker thread has not yet assigned the surface, the method returns without
            // switching.
            if ((mPlaybackInfo.mVC2DynamicControl & 0x1) == 1) {
                if (mPlayerConfig.getIntOption(56) != 5 || mTextureSurface == null) {
                    return;
                }
                mPlayerConfig.setIntOption(56, TTVideoEngineHelper.getRenderTypeHook(0, mProvider.isUseTtrSr()));
                if (mediaPlayer != null) {
                    mediaPlayer.setIntOption(56, TTVideoEngineHelper.getRenderTypeHook(0, mProvider.isUseTtrSr()));
                }
            }
        }
    }

    /**
     * Only event 3 is handled; any other event is ignored.
     */
    @Override
    public void onMediaPlayerInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case 3:
                // With option 661 the player's first frame starts rendering, and for a raw Surface
                // without a holder the player is moved to the texture surface now, completing the
                // deferred hand-over from setSurfaceHook.
                if (mEngineConfig.getIntOption(661) == 1) {
                    mPlaybackInfo.mPlayerFirstFrame = true;
                    if (mListener != null) {
                        mListener.onRenderStart();
                    }
                    if (mTextureSurface != null && mSurface != null && mSurfaceHolder == null) {
                        mediaPlayer.setSurface(mTextureSurface);
                        if (mTextureSurface != null && isEnableImageReader()) {
                            mediaPlayer.setOnImageAvailableListener(mTextureSurface.getFrameProducer(), mTextureSurface.getRenderhandler());
                        }
                        mTextureSurface.updateRenderSurface(mSurface);
                        Log.i("TTVideoEngine", "renderstart change to texturesurface");
                    }
                } else {
                    // Without a surface, or with options 587 and 588 both 1, the player's event
                    // alone starts rendering.
                    if (mTextureSurface == null || (mEngineConfig.getIntOption(587) == 1 &&
                            mEngineConfig.getIntOption(588) == 1)) {
                        Log.i("TTVideoEngine", "render start by player");
                        if (mListener != null) {
                            mListener.onRenderStart();
                        }
                    } else {
                        // Otherwise render start waits for the texture's first frame; if the
                        // texture has not drawn yet, the draw listener sends it later.
                        mPlaybackInfo.mPlayerFirstFrame = true;
                        if (mTextureFirstFrame) {
                            Log.i("TTVideoEngine", "render start by player after texture");
                            if (mListener != null) {
                                mListener.onRenderStart();
                            }
                        }
                    }
                }
                if (mTextureSurface != null && mediaPlayer != null) {
                    mTextureSurface.setIntOption(133, mediaPlayer.getIntOption(139, -1));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the current backend, scale type and pool size.
     */
    @Override
    public void setSRInitConfig(int algType, String binPath, String oclModuleName, String dspModuleName) {
        setSRInitConfig(algType, binPath, oclModuleName, dspModuleName, mSrBackend, mSrScaleType, mSrPoolSize);
    }

    /**
     * Converts a frame buffer into an ARGB_8888 bitmap for the listener, or reports (null, 0, 0);
     * it returns 0 as the saveFrame callback expects.
     */
    public static int deliverSnapshot(SnapshotListener snapshotListener, ByteBuffer buffer, int width, int height) {
        if (buffer == null) {
            snapshotListener.onSnapShot(null, 0, 0);
        } else {
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(buffer);
            snapshotListener.onSnapShot(bmp, width, height);
        }
        return 0;
    }

    /**
     * Updates only the core SR fields; the program cache directory, BMF component flag and library
     * path keep their earlier values, and nothing is applied until the next initSr.
     */
    @Override
    public void setSRInitConfig(int textureAlgType, String binPath, String oclModuleName,
                                String dspModuleName, int srBackend, int srScaleType, int srPoolSize) {
        mOldTextureAlgType = mTextureAlgType;
        mTextureAlgType = textureAlgType;
        mTextureSRBinPath = binPath;
        mTextureSROclModuleName = oclModuleName;
        mTextureSRDspModuleName = dspModuleName;
        mSrBackend = srBackend;
        mSrScaleType = srScaleType;
        mSrPoolSize = srPoolSize;
        mLogger.setSrAlgorithm(textureAlgType);
        mLogger.setSrScaleType(srScaleType);
        mLogger.setEnableBmfSr(EngineGlobalConfig.getInstance().getEnableBmf());
        Log.i("TTVideoEngine", "[SRLog]sr init config = " + mTextureAlgType + ","
                + mTextureSRBinPath + "," + mTextureSROclModuleName + ", " + mTextureSRDspModuleName);
    }
}
