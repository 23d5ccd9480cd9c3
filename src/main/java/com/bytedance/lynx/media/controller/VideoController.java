/*
 * Wraps one video engine instance for a single VideoItem: it creates and configures the engine
 * from the item's source, drives prepare, play, seek and release, and forwards every engine
 * callback to an optional VideoEngineCallback and info listener. Engine events also update local
 * state (prepared, surface, seek position) and notify a Delegate. While the engine reports
 * playing, a progress loop on a WeakHandler re-posts itself and pushes the current position to the
 * callback. Callers are expected to prepare (directly or through play) before playback, and
 * release clears the engine so a later prepare path can create a new one.
 */
package com.bytedance.lynx.media.controller;

import android.content.Context;
import android.os.Message;
import android.view.Surface;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.lynx.media.auth.PlayApi;
import com.bytedance.lynx.media.data.PlaySettings;
import com.bytedance.lynx.media.data.VideoItem;
import com.lynx.tasm.base.LLog;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.DataSource;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.VideoEngineInfoListener;
import com.ss.ttvideoengine.VideoEngineInfos;
import com.ss.ttvideoengine.log.VideoEventManager;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;

import java.util.Map;

/**
 * Acts as the engine's own callback and info listener, so every engine event passes through here
 * before reaching the externally set engineCallback or engineInfoListener, each of which may be
 * null.
 */
public class VideoController
    implements IVideoStateInquirer,
        VideoEngineInfoListener,
        VideoEngineCallback {
  /**
   * Log tag shared by all LLog calls in this class.
   */
  private static final String TAG = "VideoController";

  // IHandler what
  private static final int MSG_PROGRESS_TAG = 201;

  /**
   * Null until initEngine runs and again after release; volatile so a check on one thread sees the
   * engine created under lock on another.
   */
  public volatile TTVideoEngine engine;
  public Context context;
  public VideoItem videoItem;
  public VideoEngineCallback engineCallback;
  public VideoEngineInfoListener engineInfoListener;
  public DataSource dataSource;
  public IEngineSetter engineSetter;
  public Delegate delegate;
  /**
   * Guards only the null check and creation in configureEngine, so two concurrent configure calls
   * cannot both build an engine.
   */
  public Object lock = new Object();
  /**
   * Position in milliseconds of the last requested seek; -1 means no seek is pending.
   */
  public int pendingStartTime = -1;
  /**
   * Set once prepare has configured the engine, and blocks any further prepare; release does not
   * reset it.
   */
  public volatile boolean prepareCalled = false;
  /**
   * Set by the engine's onPrepared callback and cleared by release; isStopped and isPlaying report
   * false until it is true.
   */
  public boolean prepared = false;
  public boolean preparing = false;
  /**
   * Keeps setSurface from handing the same non-null surface to the engine twice; release clears it
   * so a new engine gets a surface.
   */
  public boolean surfaceSet = false;
  public boolean autoResolution = false;
  public boolean ready = false;
  /**
   * True when the engine was created with player type 2.
   */
  public boolean alternateEngine = false;

  public interface Delegate {
    void onSeekComplete();

    void onPrepareTriggered();

    void onPlaying();

    void onVideoSizeChanged(int videoWidth, int videoHeight);
  }

  public boolean isAlternateEngine() {
    return alternateEngine;
  }

  public boolean isReady() {
    return ready;
  }

  public boolean isPrepared() {
    return prepared;
  }

  public final void handleBufferEnd() {
    LLog.d(TAG, "onBufferEnd");
  }

  public final void handleBufferStart() {
    LLog.d(TAG, "onBufferStart");
  }

  public void stopPlayback() {
    if (engine != null) {
      engine.stop();
    }
  }

  public int getDuration() {
    if (engine != null) {
      return engine.getDuration();
    }
    return 0;
  }

  public PlaySettings getPlaySettings() {
    return videoItem != null ? videoItem.getPlaySettings() : null;
  }

  public void pausePlayback() {
    if (engine != null) {
      engine.pause();
    }
  }

  public final void removeProgressMessages() {
    if (weakHandler != null) {
      weakHandler.removeMessages(MSG_PROGRESS_TAG);
    }
  }

  public final void sendProgressMessage() {
    if (weakHandler != null) {
      weakHandler.sendEmptyMessage(MSG_PROGRESS_TAG);
    }
  }

  /**
   * A failed seek hands the pending position to setStartTime and clears it, then still reports
   * completion as true; a successful seek reports true and leaves pendingStartTime as it was.
   */
  public SeekCompletionListener seekListener =
      new SeekCompletionListener() {
        @Override
        public void onCompletion(boolean isSuccess) {
          if (!isSuccess) {
            if (pendingStartTime != -1) {
              engine.setStartTime(pendingStartTime);
              pendingStartTime = -1;
            }
            onSeekComplete(true);
            return;
          }
          onSeekComplete(isSuccess);
        }
      };

  public PlaybackParams playbackParams;

  /**
   * A speed of -1 is replaced by 1 before the shared params are returned, so setSpeed always
   * starts from a concrete value.
   */
  public PlaybackParams getPlaybackParams() {
    if (playbackParams.getSpeed() == -1) {
      playbackParams.setSpeed(1f);
    }
    return playbackParams;
  }

  public boolean isStopped() {
    // Only meaningful after onPrepared; before that it returns false whatever the engine state.
    return prepared && engine != null && engine.getPlaybackState() == TTVideoEngine.PLAYBACK_STATE_STOPPED;
  }

  public boolean isPlaying() {
    return prepared && engine != null && engine.getPlaybackState() == TTVideoEngine.PLAYBACK_STATE_PLAYING;
  }

  /**
   * prepare(true) only configures the engine and skips engine.prepare(), so the engine.play()
   * below is what starts loading in that case.
   */
  public void play() {
    if (!prepareCalled) {
      prepare(true);
    }

    if (engine == null) {
      LLog.i(TAG, "VideoEngine not initialized");
      return;
    }

    engine.play();
  }

  /**
   * Stops the progress loop before dropping the engine so no queued message reads from a released
   * engine; releaseAsync lets teardown finish off the calling thread.
   */
  public void release() {
    if (engine == null) {
      return;
    }
    removeProgressMessages();
    prepared = false;
    surfaceSet = false;
    engine.releaseAsync();
    engine = null;
  }

  /**
   * Player type defaults to 0 and only takes the setter's value when it is non-negative; for
   * example getPlayerType() returning -1 keeps 0, and returning 2 also marks alternateEngine.
   */
  public final void initEngine() {
    TTVideoEngine.setReportLogByEngine(true, context);

    if (engine == null) {
      VideoEventManager.instance.setLoggerVersion(2);
      int playerType = 0;
      if (engineSetter != null && engineSetter.getPlayerType() >= 0) {
        playerType = engineSetter.getPlayerType();
      }
      alternateEngine = playerType == 2;
      engine = new TTVideoEngine(context, playerType);
      engine.setVideoEngineCallback(this);
      engine.setVideoEngineInfoListener(this);
      // A DataSource set before creation is attached here; setting one later has no effect on an
      // engine that already exists.
      if (dataSource != null) {
        engine.setDataSource(dataSource);
      }
      engine.setIntOption(12, 0);
      engine.setIntOption(492, 1);
      engine.setIntOption(471, 3);
      engine.setIntOption(7, 0);
      engine.setIntOption(5, 5);
    }
  }

  /**
   * Picks one source in priority order: the engine setter, then a direct URL, then a local URL,
   * then the item's video model when a play URL exists, then a video id with optional auth token
   * and API host.
   */
  public final void configureEngine() {
    synchronized (lock) {
      if (engine == null) {
        initEngine();
      }
    }

    if (engine != null) {
      // the setter may take over the whole source configuration
      if (engineSetter != null && engineSetter.setupEngine(engine, videoItem)) {
        return;
      }
      engine.setIntOption(160, 1);
      engine.setIntOption(509, 1);
      engine.setIntOption(402, 1);
      String playURL = videoItem.getPlayUrl();
      if (videoItem.getDirectUrl() != null) {
        engine.setDirectUrlUseDataLoader(videoItem.getDirectUrl(), videoItem.getCacheKey());
        return;
      }
      if (videoItem.getLocalUrl() != null) {
        engine.setLocalURL(videoItem.getLocalUrl());
        return;
      }
      // With a play URL but no video model, the method returns without giving the engine any
      // source.
      if (playURL != null) {
        VideoModel videoModel = videoItem.getVideoModel();
        if (videoModel != null) {
          engine.setVideoModel((IVideoModel) videoModel);
          // DASH content gets three extra engine options on top of the model.
          if (videoModel.hasFormat(IVideoModel.Format.DASH)) {
            engine.setIntOption(17, 1);
            engine.setIntOption(33, 1);
            engine.setIntOption(473, 3);
          }
        }
        return;
      }
      if (videoItem.getVideoId() != null) {
        engine.setIntOption(21, 1);
        engine.setVideoID(videoItem.getVideoId());
        // The auth token switches the play API to version 2; a custom PlayApi data source replaces
        // the default only when a host is also given.
        if (videoItem.getPlayAuthToken() != null) {
          engine.setPlayAPIVersion(2, videoItem.getPlayAuthToken());
          if (videoItem.getPlayApiHost() != null) {
            engine.setDataSource(
                new PlayApi(videoItem.getPlayAuthToken(), videoItem.getPlayApiHost()));
          }
        }
      }
    }
  }

  public void setEngineCallback(VideoEngineCallback callback) {
    this.engineCallback = callback;
  }

  public void setEngineInfoListener(VideoEngineInfoListener listener) {
    this.engineInfoListener = listener;
  }

  public void setDataSource(DataSource dataSource) {
    this.dataSource = dataSource;
  }

  public void setDelegate(Delegate delegate) {
    this.delegate = delegate;
  }

  public void setEngineSetter(IEngineSetter engineSetter) {
    this.engineSetter = engineSetter;
  }

  public void setReady(boolean ready) {
    this.ready = ready;
  }

  @Override
  public void onBufferEnd(int bufferType) {
    if (engineCallback != null) {
      engineCallback.onBufferEnd(bufferType);
    }
  }

  @Override
  public void onError(com.ss.ttvideoengine.utils.Error error) {
    if (engineCallback != null) {
      engineCallback.onError(error);
    }
  }

  @Override
  public void onPrepare(TTVideoEngine ttVideoEngine) {
    if (engineCallback != null) {
      engineCallback.onPrepare(ttVideoEngine);
    }
  }

  @Override
  public void onReadyForDisplay(TTVideoEngine ttVideoEngine) {
    if (engineCallback != null) {
      engineCallback.onReadyForDisplay(ttVideoEngine);
    }
  }

  @Override
  public void onRenderStart(TTVideoEngine ttVideoEngine) {
    if (engineCallback != null) {
      engineCallback.onRenderStart(ttVideoEngine);
    }
  }

  @Override
  public void onVideoEngineInfos(VideoEngineInfos videoEngineInfos) {
    if (engineInfoListener != null) {
      engineInfoListener.onVideoEngineInfos(videoEngineInfos);
    }
  }

  @Override
  public void onVideoStatusException(int status) {
    if (engineCallback != null) {
      engineCallback.onVideoStatusException(status);
    }
  }

  public void setLooping(boolean looping) {
    if (engine != null) {
      engine.setLooping(looping);
    }
  }

  public void setMute(boolean mute) {
    if (engine != null) {
      engine.setIsMute(mute);
    }
  }

  public void setResolution(Resolution resolution) {
    if (engine != null) {
      // autoResolution is updated only when an engine exists, so it always matches the last
      // resolution actually passed to configResolution.
      autoResolution = resolution == Resolution.Auto;
      engine.configResolution(resolution);
    }
  }

  public void setSpeed(float speed) {
    if (engine != null) {
      // Mutates and resends the shared playbackParams instance rather than a fresh one, so any
      // other settings in it are kept.
      PlaybackParams pbParams = getPlaybackParams();
      pbParams.setSpeed(speed);
      engine.setPlaybackParams(pbParams);
    }
  }

  /**
   * A null surface only clears the flag and is not forwarded to the engine; a non-null surface
   * given while the engine is null is ignored and the flag stays false, so a later call after
   * engine creation still applies it.
   */
  public void setSurface(Surface surface) {
    if (surface == null) {
      surfaceSet = false;
    } else if (engine != null && !surfaceSet) {
      surfaceSet = true;
      engine.setSurface(surface);
    }
  }

  @Override
  public void onCompletion(TTVideoEngine ttVideoEngine) {
    // Stops the progress loop only when looping is off; a looping video keeps reporting positions.
    if (!ttVideoEngine.getLooping(false)) removeProgressMessages();

    if (engineCallback != null) {
      engineCallback.onCompletion(ttVideoEngine);
    }
  }

  @Override
  public void onPrepared(TTVideoEngine ttVideoEngine) {
    LLog.d(TAG, "onPrepared");
    // Setting prepared here is what lets isPlaying and isStopped return engine state.
    prepared = true;

    if (engineCallback != null) {
      engineCallback.onPrepared(ttVideoEngine);
    }
  }

  public void seekTo(int msec) {
    if (engine == null) {
      return;
    }
    // Progress updates pause during the seek; onSeekComplete restarts them if the engine is still
    // playing.
    removeProgressMessages();
    pendingStartTime = msec;
    engine.seekTo(msec, seekListener);
  }

  public void onSeekComplete(boolean isSuccess) {
    LLog.d(TAG, "seek_complete:" + (isSuccess ? "done" : "fail"));
    // delegate is used without a null check here, unlike in prepare and onPlaybackStateChanged.
    delegate.onSeekComplete();
    if (isPlaying()) sendProgressMessage();
  }

  /**
   * Ignored while a prepare is running or after one has completed, so repeated play or prepare
   * calls configure the engine only once.
   */
  public void prepare(boolean asyncPrepare) {
    // prevent multiple prepare for engine
    if (prepareCalled || preparing) {
      LLog.i(TAG, "Failed to trigger prepare in videoController for prepareCalled or preparing");
      return;
    }
    preparing = true;

    configureEngine();

    // Configuration could not produce an engine: preparing is cleared and prepareCalled stays
    // false, so a later call can try again.
    if (engine == null) {
      LLog.i(TAG, "VideoEngine not initialized");
      preparing = false;
      return;
    }

    // The delegate hears of the prepare before engine.prepare() runs in the synchronous case.
    if (!prepareCalled && delegate != null) delegate.onPrepareTriggered();

    LLog.i(TAG, "Do trigger prepare in video controller");
    if (!asyncPrepare) {
      engine.prepare();
    }
    preparing = false;
    prepareCalled = true;
  }

  @Override
  public void onABRPredictBitrate(int mediaType, int bitrate) {
    if (engineCallback != null) {
      engineCallback.onABRPredictBitrate(mediaType, bitrate);
    }
  }

  @Override
  public void onBufferingUpdate(TTVideoEngine ttVideoEngine, int percent) {
    if (engineCallback != null) {
      engineCallback.onBufferingUpdate(ttVideoEngine, percent);
    }
  }

  @Override
  public void onCurrentPlaybackTimeUpdate(TTVideoEngine ttVideoEngine, int currentPlaybackTime) {
    if (engineCallback != null) {
      engineCallback.onCurrentPlaybackTimeUpdate(ttVideoEngine, currentPlaybackTime);
    }
  }

  @Override
  public void onFrameDraw(int frameType, Map statusMap) {
    if (engineCallback != null) {
      engineCallback.onFrameDraw(frameType, statusMap);
    }
  }

  @Override
  public void onSARChanged(int num, int den) {
    if (engineCallback != null) {
      engineCallback.onSARChanged(num, den);
    }
  }

  @Override
  public void onStreamChanged(TTVideoEngine ttVideoEngine, int type) {
    if (engineCallback != null) {
      engineCallback.onStreamChanged(ttVideoEngine, type);
    }
  }

  @Override
  public void onVideoURLRouteFailed(com.ss.ttvideoengine.utils.Error error, String url) {
    if (engineCallback != null) {
      engineCallback.onVideoURLRouteFailed(error, url);
    }
  }

  /**
   * The engine check here and in applyBufferConfig both mean values given before the engine exists
   * are dropped rather than stored.
   */
  public void setBufferConfig(int maxBufferMs, int bufferForPlaybackMs) {
    if (engine != null) {
      applyBufferConfig(maxBufferMs, bufferForPlaybackMs);
    }
  }

  /**
   * The first value goes to engine option 341 and the second to option 342.
   */
  public final void applyBufferConfig(int maxBufferMs, int bufferForPlaybackMs) {
    if (engine == null) {
      return;
    }
    engine.setIntOption(341, maxBufferMs);
    engine.setIntOption(342, bufferForPlaybackMs);
  }

  /**
   * playbackParams is created here because getPlaybackParams and setSpeed read it without a null
   * check.
   */
  public VideoController(Context context, VideoItem videoItem) {
    this.context = context;
    this.videoItem = videoItem;
    this.playbackParams = new PlaybackParams();
  }

  /**
   * Declared before weakHandler because field initializers run in textual order; the handler is
   * built from this callback and would otherwise receive null.
   */
  public WeakHandler.IHandler messageHandlerCallback =
      new WeakHandler.IHandler() {
        @Override
        public void handleMsg(Message msg) {
          boolean continuePlaying = true;
          switch (msg.what) {
            case MSG_PROGRESS_TAG:
              PlaySettings settings = getPlaySettings();
              // The interval comes from the item's settings when positive and falls back to 167
              // ms; an interval of 0 or missing settings gives 167, a setting of 500 gives 500.
              int minInterval =
                  (settings != null && settings.getProgressInterval() > 0)
                      ? settings.getProgressInterval()
                      : 167;
              if (engine != null) {
                Object obj = msg.obj;
                if (obj != null) {
                  ((Boolean) obj).booleanValue();
                }
                int currentPosition = engine.getCurrentPlaybackTime();
                // Positions are reported only once the engine knows a positive duration.
                if (engine.getDuration() > 0) {
                  if (engineCallback != null) {
                    engineCallback.onCurrentPlaybackTimeUpdate(engine, currentPosition);
                  }
                }
              }
              // The loop re-posts itself only while the engine is playing, so pausing or stopping
              // ends it until the next playing state change sends a new message.
              continuePlaying = !isStopped() && isPlaying();
              if (continuePlaying) {
                Message pMsg = weakHandler.obtainMessage(MSG_PROGRESS_TAG);
                weakHandler.sendMessageDelayed(pMsg, minInterval);
              }
              break;
          }
        }
      };

  public WeakHandler weakHandler = new WeakHandler(messageHandlerCallback);

  @Override
  public void onVideoStreamBitrateChanged(Resolution resolution, int bitrate) {
    LLog.d(TAG, "onVideoStreamBitrateChanged ->" + resolution.toString(VideoRef.TYPE_VIDEO));

    if (engineCallback != null) {
      engineCallback.onVideoStreamBitrateChanged(resolution, bitrate);
    }
  }

  @Override
  public void onBufferStart(int reason, int detail, int extra) {
    if (engineCallback != null) {
      engineCallback.onBufferStart(reason, detail, extra);
    }
  }

  @Override
  public void onVideoSizeChanged(TTVideoEngine ttVideoEngine, int width, int height) {
    // delegate is called without a null check before the size change is forwarded.
    delegate.onVideoSizeChanged(width, height);
    if (engineCallback != null) {
      engineCallback.onVideoSizeChanged(ttVideoEngine, width, height);
    }
  }

  @Override
  public void onFrameAboutToBeRendered(
      TTVideoEngine ttVideoEngine,
      int type,
      long pts,
      long wallClockTime,
      Map<Integer, String> frameData) {
    if (engineCallback != null) {
      engineCallback.onFrameAboutToBeRendered(ttVideoEngine, type, pts, wallClockTime, frameData);
    }
  }

  @Override
  public void onLoadStateChanged(TTVideoEngine ttVideoEngine, int loadState) {
    LLog.d(TAG, "onLoadStateChanged:" + loadState);
    // State 1 is logged as playable, 2 as stalled and 3 as error; only the first two reach the
    // buffer handlers, which just log, and every state is then forwarded unchanged.
    switch (loadState) {
      case 1:
        LLog.d(TAG, "load_state_changed -> playable");
        handleBufferEnd();
        break;

      case 2:
        LLog.d(TAG, "load_state_changed -> stalled");
        handleBufferStart();
        break;

      case 3:
        LLog.d(TAG, "load_state_changed -> error");
        break;
    }

    if (engineCallback != null) {
      engineCallback.onLoadStateChanged(ttVideoEngine, loadState);
    }
  }

  @Override
  public void onPlaybackStateChanged(TTVideoEngine ttVideoEngine, int playbackState) {
    switch (playbackState) {
      case TTVideoEngine.PLAYBACK_STATE_STOPPED:
        LLog.d(TAG, "play_back_state_changed -> stopped");
        break;

      // Entering the playing state starts the progress loop and notifies the delegate; a paused or
      // stopped state leaves any queued message to see isPlaying false and stop re-posting.
      case TTVideoEngine.PLAYBACK_STATE_PLAYING:
        LLog.d(TAG, "play_back_state_changed -> playing");
        sendProgressMessage();
        if (delegate != null) delegate.onPlaying();
        break;

      case TTVideoEngine.PLAYBACK_STATE_PAUSED:
        LLog.d(TAG, "play_back_state_changed -> paused");
        break;

      case TTVideoEngine.PLAYBACK_STATE_ERROR:
        LLog.d(TAG, "play_back_state_changed -> error");
        // On an error the loop is cancelled at once instead of waiting for the next tick.
        removeProgressMessages();
        break;
    }

    if (engineCallback != null) {
      engineCallback.onPlaybackStateChanged(ttVideoEngine, playbackState);
    }
  }
}
