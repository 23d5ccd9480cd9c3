// Stand-in for the native video engine (com.ss.ttvideoengine.TTVideoEngine), which can't be had:
// playback is handed to android.media.MediaPlayer, options are kept in maps, and the data loader
// preloads the first bytes of a URL into the cache folder over plain HTTP. A player's listeners
// are called on the main thread, as a device's engine posts them, and no more once detached.
package com.ss.ttvideoengine;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import com.ss.ttvideoengine.log.VideoEventManager;
import com.ss.ttvideoengine.net.TTVNetClient;
import com.ss.ttvideoengine.utils.Error;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public class TTVideoEngine {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;
    public static int sBuryDataOptimizeV2;

    // Global values by key; 0 is the cache folder, 1 the cache size in bytes.
    private static final Map<Integer, Object> sValues = new ConcurrentHashMap<>();
    private static final Map<String, DataLoaderHelper.DataLoaderCacheInfo> sCache = new ConcurrentHashMap<>();
    private static final ExecutorService sLoader = Executors.newSingleThreadExecutor();
    private static final Map<String, java.util.concurrent.Future<?>> sPending = new ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicInteger sGeneration = new java.util.concurrent.atomic.AtomicInteger();
    private static volatile Context sContext;
    private static volatile DataLoaderListener sDataLoaderListener;
    private static volatile TTVNetClient sNetClient;
    private static volatile Map<String, String> sAppInfo = Collections.emptyMap();
    private static volatile boolean sDataLoaderStarted;

    private final Context context;
    private final Map<Integer, Object> options = new HashMap<>();
    private final Map<String, String> headers = new HashMap<>();
    private MediaPlayer player;
    private Surface surface;
    private String url;
    private boolean looping;
    private boolean mute;
    private boolean prepared;
    private boolean preparing;
    private boolean shouldPlay;
    private boolean started;
    private int playbackState = PLAYBACK_STATE_STOPPED;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile VideoEngineCallback callback;
    private volatile VideoEngineInfoListener infoListener;
    private String tag = "TTVideoEngine";
    private String subTag;
    private int startTime;
    private float speed = 1f;
    private float volume = -1f;

    /**
     * The type and params are ignored, so every engine here plays through
     * android.media.MediaPlayer, whereas the engine's type picks which player backs it.
     */
    public TTVideoEngine(Context context, int type, Map<String, Object> params) {
        this.context = context;
    }

    public TTVideoEngine(Context context, int type) {
        this(context, type, null);
    }

    public static void setIntValue(int key, int value) {
        sValues.put(key, value);
    }

    public static void setLongValue(int key, long value) {
        sValues.put(key, value);
    }

    public static void setStringValue(int key, String value) {
        if (value == null) sValues.remove(key);
        else sValues.put(key, value);
    }

    public static void setApplicationContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setAppInfo(Context context, Map<String, String> info) {
        sAppInfo = new HashMap<>(info);
    }

    public static void setGlobalNetworkClient(TTVNetClient client) {
        sNetClient = client;
    }

    public static void setReportLogByEngine(boolean report, Context context) {
        sValues.put(-1, report);
    }

    public static void setDataLoaderListener(DataLoaderListener listener) {
        sDataLoaderListener = listener;
    }

    public static void startDataLoader(Context context) throws Exception {
        if (!(sValues.get(0) instanceof String)) throw new IllegalStateException("no cache folder set");
        sDataLoaderStarted = true;
    }

    public static void addTask(String key, String videoId, String url, long preloadSize) {
        addTask(new PreloaderURLItem(key, videoId, preloadSize, new String[]{url}));
    }

    public static void addTask(PreloaderURLItem item) {
        int generation = sGeneration.get();
        sPending.put(item.key, sLoader.submit(() -> {
            if (generation == sGeneration.get()) preload(item);
        }));
    }

    /** Drops the preload task of a key if it has not started yet. */
    public static void cancelPreloadTask(String key) {
        java.util.concurrent.Future<?> task = sPending.remove(key);
        if (task != null) task.cancel(false);
    }

    /** Drops the preload tasks not started yet. */
    public static void cancelAllPreloadTasks() {
        sGeneration.incrementAndGet();
    }

    /** Forgets every cached entry, deleting its file when [removeFiles]. */
    public static void clearAllCaches(boolean removeFiles) {
        // Only entries preloaded in this process are known here, so files that an earlier run left
        // in the cache folder are neither forgotten nor deleted, whereas the engine's loader keeps
        // its cache on disk across runs.
        for (DataLoaderHelper.DataLoaderCacheInfo info : sCache.values()) {
            if (removeFiles && info.mLocalFilePath != null) new File(info.mLocalFilePath).delete();
        }
        sCache.clear();
    }

    // Entry for a key; sizes stay 0 when nothing was loaded for it.
    public static DataLoaderHelper.DataLoaderCacheInfo getCacheInfo(String key) {
        DataLoaderHelper.DataLoaderCacheInfo info = sCache.get(key);
        return info != null ? info : new DataLoaderHelper.DataLoaderCacheInfo();
    }

    public static long getCacheFileSize(String key) {
        return getCacheInfo(key).mCacheSizeFromZero;
    }

    public static long getCacheFileSizeByFilePath(String path) {
        return new File(path).length();
    }

    /** Forgets the cached entry of a key and deletes its file. */
    public static void forceRemoveCacheFile(String key) {
        DataLoaderHelper.DataLoaderCacheInfo info = sCache.remove(key);
        if (info != null && info.mLocalFilePath != null) new File(info.mLocalFilePath).delete();
    }

    // Models are never fetched, so nothing is cached for one.
    public static void removeCacheFile(com.ss.ttvideoengine.model.IVideoModel model) {
    }

    // Names are resolved by the system, so the DNS types change nothing.
    public static void setDNSType(int mainType, int backupType) {
    }

    // The loader keeps no miss reasons: 0.
    public static long getMissReason(int source, String key, String videoId, String groupId) {
        return 0;
    }

    private static void preload(PreloaderURLItem item) {
        boolean ok = false;
        try {
            if (!sDataLoaderStarted) throw new IllegalStateException("data loader not started");
            String url = item.urls[0];
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            DataLoaderListener listener = sDataLoaderListener;
            Map<String, String> extra = listener != null ? listener.getCustomHttpHeaders(url) : null;
            if (extra != null) {
                for (Map.Entry<String, String> e : extra.entrySet()) {
                    if (e.getValue() != null) conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            conn.setRequestProperty("Range", "bytes=0-" + (item.preloadSize - 1));
            File file = new File((String) sValues.get(0), item.key);
            long total = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while (total < item.preloadSize && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    total += n;
                }
            }
            DataLoaderHelper.DataLoaderCacheInfo info = new DataLoaderHelper.DataLoaderCacheInfo();
            String range = conn.getHeaderField("Content-Range");
            info.mMediaSize = range != null && range.contains("/")
                    ? Long.parseLong(range.substring(range.indexOf('/') + 1).trim())
                    : Math.max(conn.getContentLengthLong(), total);
            info.mCacheSizeFromZero = total;
            info.mLocalFilePath = file.getAbsolutePath();
            info.mKey = item.key;
            info.mFinished = true;
            sCache.put(item.key, info);
            if (listener != null) {
                DataLoaderHelper.DataLoaderTaskLoadProgress progress = new DataLoaderHelper.DataLoaderTaskLoadProgress();
                progress.mVideoId = item.videoId != null ? item.videoId : item.key;
                progress.mCacheInfos = Collections.singletonList(info);
                progress.totalCacheSize = total;
                listener.onLoadProgress(progress);
                listener.onTaskProgress(taskInfo(item.key));
            }
            ok = true;
        } catch (Exception e) {
            DataLoaderListener listener = sDataLoaderListener;
            if (listener != null) listener.dataLoaderError(item.videoId, 0, new Error("kTTVideoErrorDomainDataLoader", -1, e.toString()));
        }
        if (item.listener != null) {
            PreLoaderItemCallBackInfo info = new PreLoaderItemCallBackInfo(ok ? PreLoaderItemCallBackInfo.KEY_SUCCEED : PreLoaderItemCallBackInfo.KEY_FAILED);
            info.preloadDataInfo = taskInfo(item.key);
            item.listener.preloadItemInfo(info);
        }
    }

    private static DataLoaderHelper.DataLoaderTaskProgressInfo taskInfo(String key) {
        DataLoaderHelper.DataLoaderTaskProgressInfo info = new DataLoaderHelper.DataLoaderTaskProgressInfo();
        info.mKey = key;
        info.mTaskType = 2;
        return info;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSubTag(String subTag) {
        this.subTag = subTag;
    }

    public void setVideoEngineCallback(VideoEngineCallback callback) {
        this.callback = callback;
    }

    public void setListener(VideoEngineListener listener) {
        this.callback = listener;
    }

    public void setVideoEngineInfoListener(VideoEngineInfoListener listener) {
        this.infoListener = listener;
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        // Direct URLs carry no video model, so this listener is never called.
    }

    public void setIntOption(int key, int value) {
        options.put(key, value);
    }

    public int getIntOption(int key) {
        Object v = options.get(key);
        return v instanceof Integer ? (Integer) v : 0;
    }

    // -1 when the option was never set.
    public long getLongOption(int key) {
        Object v = options.get(key);
        return v instanceof Number ? ((Number) v).longValue() : -1L;
    }

    public void setLongOption(int key, long value) {
        options.put(key, value);
    }

    public void setFloatOption(int key, float value) {
        options.put(key, value);
    }

    public void setStringOption(int key, String value) {
        options.put(key, value);
    }

    // Sources the stand-in can't fetch (a video id, a model, a play API): prepare then reports an error.
    public void setVideoID(String videoId) {
        options.put(-4, videoId);
    }

    public void setVideoModel(com.ss.ttvideoengine.model.IVideoModel model) {
        options.put(-5, model);
    }

    public void setPlayAPIVersion(int version, String token) {
        options.put(-6, token);
    }

    public void setDataSource(DataSource source) {
        options.put(-7, source);
    }

    public void configResolution(Resolution resolution) {
        options.put(-8, resolution);
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setPlaybackParams(com.ss.ttm.player.PlaybackParams params) {
        if (params.getSpeed() <= 0) return;
        speed = params.getSpeed();
        if (prepared) player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
    }

    public void setVolume(float left, float right) {
        volume = left;
        if (player != null && !mute) player.setVolume(left, right);
    }

    public boolean getLooping(boolean defaultValue) {
        return looping;
    }

    public void setAutoRangeRead(int mode, int size) {
        options.put(-2, size);
    }

    public void setCustomHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setDecryptionKey(String key) {
        options.put(-3, key);
    }

    public void setLocalURL(String url) {
        this.url = url;
    }

    // A fully loaded cache entry is played from its file, anything else from the URL.
    public void setDirectUrlUseDataLoader(String url, String key) {
        setDirectUrlUseDataLoader(url, key, key);
    }

    /**
     * Only a fully preloaded entry is read from disk. A partial one is ignored, the whole stream
     * comes from the URL, and nothing played is added to the cache. The engine instead serves such
     * a URL through its data loader, which reuses cached bytes and caches what it fetches.
     */
    public void setDirectUrlUseDataLoader(String url, String key, String videoId) {
        DataLoaderHelper.DataLoaderCacheInfo info = sCache.get(key);
        boolean complete = info != null && info.mMediaSize > 0 && info.mCacheSizeFromZero >= info.mMediaSize;
        this.url = complete ? info.mLocalFilePath : url;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) player.setSurface(surface);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) player.setLooping(looping);
    }

    public void setIsMute(boolean mute) {
        this.mute = mute;
        float v = mute ? 0f : volume >= 0 ? volume : 1f;
        if (player != null) player.setVolume(v, v);
    }

    public boolean isMute() {
        return mute;
    }

    public void prepare() {
        if (prepared || preparing) return;
        post(c -> c.onPrepare(this));
        if (url == null) {
            setState(PLAYBACK_STATE_ERROR);
            post(c -> c.onError(new Error("kTTVideoErrorDomainFetchingInfo", -1, "no URL to play")));
            return;
        }
        preparing = true;
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            preparing = false;
            prepared = true;
            if (startTime > 0) player.seekTo(startTime);
            post(c -> c.onPrepared(this));
            post(c -> c.onLoadStateChanged(this, 1));
            if (shouldPlay) startPlayer();
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            post(c -> c.onVideoSizeChanged(this, width, height));
        });
        player.setOnCompletionListener(mp -> {
            if (looping) return;
            setState(PLAYBACK_STATE_STOPPED);
            post(c -> c.onCompletion(this));
        });
        player.setOnErrorListener((mp, what, extra) -> {
            setState(PLAYBACK_STATE_ERROR);
            post(c -> c.onError(new Error("kTTVideoErrorDomainVideoOwnPlayer", what, "extra=" + extra)));
            return true;
        });
        try {
            if (headers.isEmpty()) player.setDataSource(url);
            else player.setDataSource(context, Uri.parse(url), headers);
            player.setLooping(looping);
            if (surface != null) player.setSurface(surface);
            setIsMute(mute);
            player.prepareAsync();
        } catch (Exception e) {
            preparing = false;
            setState(PLAYBACK_STATE_ERROR);
            post(c -> c.onError(new Error("kTTVideoErrorDomainVideoOwnPlayer", -1, e.toString())));
        }
    }

    public void play() {
        shouldPlay = true;
        if (prepared) startPlayer();
        else prepare();
    }

    private void startPlayer() {
        player.start();
        if (speed != 1f) player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        boolean first = !started;
        started = true;
        setState(PLAYBACK_STATE_PLAYING);
        if (first) {
            post(c -> c.onRenderStart(this));
            post(c -> c.onReadyForDisplay(this));
        }
    }

    public void pause() {
        shouldPlay = false;
        if (prepared && player.isPlaying()) player.pause();
        if (playbackState == PLAYBACK_STATE_PLAYING) setState(PLAYBACK_STATE_PAUSED);
    }

    public void stop() {
        shouldPlay = false;
        if (prepared) {
            player.stop();
            player.reset();
            prepared = false;
            preparing = false;
            player = null;
        }
        setState(PLAYBACK_STATE_STOPPED);
    }

    public void release() {
        shouldPlay = false;
        if (player != null) {
            if (started) {
                try {
                    VideoEventManager.instance.addEvent(new JSONObject()
                            .put("url", url)
                            .put("duration", prepared ? player.getDuration() : 0)
                            .put("watch_duration", prepared ? player.getCurrentPosition() : 0));
                } catch (Exception ignored) {
                }
            }
            player.release();
            player = null;
        }
        prepared = false;
        preparing = false;
        playbackState = PLAYBACK_STATE_STOPPED;
    }

    /**
     * Releases on the calling thread before returning, whereas the engine's releaseAsync hands the
     * release to another thread.
     */
    public void releaseAsync() {
        release();
    }

    public void seekTo(int msec, SeekCompletionListener listener) {
        if (!prepared) {
            if (listener != null) main.post(() -> listener.onCompletion(false));
            return;
        }
        player.setOnSeekCompleteListener(mp -> {
            if (listener != null) main.post(() -> listener.onCompletion(true));
            main.post(() -> {
                VideoEngineInfoListener info = infoListener;
                if (info != null) info.onVideoEngineInfos(new VideoEngineInfos("renderSeekComplete"));
            });
        });
        player.seekTo(msec);
    }

    private void post(java.util.function.Consumer<VideoEngineCallback> event) {
        main.post(() -> {
            VideoEngineCallback c = callback;
            if (c != null) event.accept(c);
        });
    }

    private void setState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        post(c -> c.onPlaybackStateChanged(this, state));
    }

    // Whether play() was asked for and not yet paused, stopped or released.
    public boolean isShouldPlay() {
        return shouldPlay;
    }

    public boolean isStarted() {
        return started;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getCurrentPlaybackTime() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public int getVideoWidth() {
        return prepared ? player.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return prepared ? player.getVideoHeight() : 0;
    }
}
