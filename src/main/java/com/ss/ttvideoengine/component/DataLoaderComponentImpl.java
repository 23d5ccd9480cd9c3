/*
 * Links one playback engine to the media data loader through a bridge picked in onEngineInit: a
 * broken bridge when only local URLs are played, otherwise a linked one. Engine events such as
 * render start, seek, buffering, stop and errors become setPlayInfo calls tagged with the current
 * trace id and video id. mdlUrl hands out proxy URLs and records the task keys and file paths in
 * use, which stop and release later remove. Cache hits are measured off the calling thread:
 * sendMdlCacheMsg posts an MDLCacheSizeRunnable to EngineThreadPool, and it sends what==10
 * messages to a Handler on TTHelper's looper that updates the logger and listener. onEngineInit
 * must run before anything that uses dataLoaderBridge, and onPlay must create the handler before
 * cache results can be delivered.
 */
package com.ss.ttvideoengine.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ss.mediakit.fetcher.AVMDLURLFetcherBridge;
import com.ss.ttm.player.MediaPlayer;
import com.ss.ttvideoengine.CacheEndListener;
import com.ss.ttvideoengine.EngineAndDataloaderBrokenBridge;
import com.ss.ttvideoengine.EngineAndDataloaderLinkedBridge;
import com.ss.ttvideoengine.EngineGlobalConfig;
import com.ss.ttvideoengine.IEngineAndDataloaderBridge;
import com.ss.ttvideoengine.TTTestSpeedListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.TTVideoEngineHelper;
import com.ss.ttvideoengine.fetcher.FetcherMaker;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.mediasource.MediaSource;
import com.ss.ttvideoengine.mediasource.MediaSourceUtils;
import com.ss.ttvideoengine.mediasource.VideoModelMediaSource;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.subtitle.BaseSubInfoAdapter;
import com.ss.ttvideoengine.utils.EngineThreadPool;
import com.ss.ttvideoengine.utils.TTHelper;
import com.ss.ttvideoengine.utils.TTVideoEngineUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataLoaderComponentImpl extends BaseEngineComponent implements DataLoaderComponent, CacheEndListener {
    /**
     * Shared by all instances; initMDLFetcher creates it once with the first context it receives
     * and reuses it after that.
     */
    public static FetcherMaker sFetcherMaker;
    /**
     * Static, so it is shared across engines. tryRegisterMdlHandle reassigns it to whether the
     * player just registered is type 5, so registering a type 1 player afterwards sets it back to
     * false.
     */
    public static boolean mHasRegisterMdlProtoForExo = false;
    public static boolean mIsFirstOpenEngine = true;
    public final Context mContext;
    /**
     * mdlUrl appends one entry per successful proxy URL with a non-empty key, without removing
     * duplicates; dataLoaderRemoveEngineRef removes each of these as a play task before the list
     * is cleared.
     */
    public ArrayList<String> mUsingDataLoaderPlayTaskKeys = new ArrayList<>();
    /**
     * Filled by mdlUrl from non-empty file paths. sendMdlCacheMsg copies it, and the handler
     * treats a key found here as a file-path cache hit.
     */
    public ArrayList<String> mUsingDataLoaderPlayFilePaths = new ArrayList<>();
    public IEngineAndDataloaderBridge dataLoaderBridge;
    public boolean mReportedMdlInfo;
    /**
     * Written only through setIntValue key 160. Any value above 0 enables setPlayInfo, net-status
     * updates, cache-size messages and MDL error info.
     */
    public int mDataLoaderEnable;
    /**
     * Starts at 1. onPlayInternalStart can only lower it to 0, and nothing in this class raises it
     * again. While it is 0, setPlayInfo takes the preload-only route, and isPcdnNeedPlayInfo
     * returns false in auto mode.
     */
    public int mEnableSetPlayInfoToP2P = 1;
    public String mMDLGroupId;
    public DataLoaderComponentListener mComponentListener;
    public long mSubTitleCacheSize;
    public String mUsingDataLoaderPlayRawKey;
    /**
     * Null until onPlay calls initUsingHandle. Until then the runnable drops every cache result it
     * computes.
     */
    public Handler mHandler;
    /**
     * Set through setIntValue key 301 and read back through getIntValue(301). It is only used by
     * isPcdnNeedPlayInfo when global pcdn auto is not 1.
     */
    public int mP2PCDNType = 0;
    /**
     * sendMdlCacheMsg resets it to 0 unless the call is subtitle-only. Each matching handler
     * message then adds its size, so two hits of 300 and 500 bytes give 800.
     */
    public long mVideoPreloadSize = 0;

    public DataLoaderComponentImpl(Context context, EngineInfoProvider provider) {
        super(provider);
        mContext = context;
    }

    @Override
    public String getGroupId() {
        return mMDLGroupId;
    }

    @Override
    public long getPreloadSize() {
        return mVideoPreloadSize;
    }

    @Override
    public long getSubtitleCacheSize() {
        return mSubTitleCacheSize;
    }

    /**
     * Releasing does the same bridge cleanup as stop but leaves the subtitle cache size as it is.
     */
    @Override
    public void onRelease() {
        dataLoaderRemoveEngineRef();
    }

    @Override
    public void onShutdownOldSource() {
        mMDLGroupId = null;
    }

    @Override
    public void onUpdateLogger() {
        reportToMdlInfo();
    }

    /**
     * Called by mdlUrl after each successful proxy URL, under the raw key that mdlUrl has just
     * stored.
     */
    private void dataLoaderAddEngineRef() {
        dataLoaderBridge.addEngine(this, mUsingDataLoaderPlayRawKey);
    }

    @Override
    public boolean isRunning() {
        return dataLoaderBridge.isRunning();
    }

    /**
     * Pushes the current position first and then refreshes the loader's network status, but only
     * while the loader is enabled.
     */
    @Override
    public void doHeartBeatThings() {
        syncPlayInfoToMdl();
        if (mDataLoaderEnable > 0) {
            dataLoaderBridge.updateCurrentNetStatus();
        }
    }

    @Override
    public void notifyPlayStart() {
        // The bridge only exists after onEngineInit, so a call made before that does nothing.
        if (dataLoaderBridge != null) {
            dataLoaderBridge.notifyPlayStart(mPlaybackInfo.mTraceId);
        }
    }

    @Override
    public void onCacheEnd() {
        // Forwards the cache-end event with a null key and size 0 because no single entry applies.
        if (DataLoaderComponentImpl.this.mComponentListener != null) {
            DataLoaderComponentImpl.this.mComponentListener.onCacheSize("mdlcacheend", null, 0);
        }
    }

    /**
     * Type 0 becomes MDL type 22 in setPlayInfo and carries the duration. reportToMdlInfo then
     * sends its one-shot timing values.
     */
    @Override
    public void onRenderStart() {
        setPlayInfo(0, mPlaybackInfo.mDuration);
        reportToMdlInfo();
    }

    /**
     * Creating the handler is idempotent. Cache-size results computed on pool threads are handled
     * on TTHelper's looper thread, not on the thread that computed them.
     */
    private void initUsingHandle() {
        if (mHandler != null) {
            return;
        }
        mHandler = new Handler(TTHelper.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 10 is the only code handled. arg1 is the cache size as an int, arg2 the
                // miss reason, and obj the key.
                if (msg.what == 10) {
                    String key = (String) msg.obj;
                    int cacheSize = msg.arg1;
                    int missReason = msg.arg2;

                    MediaSource mediaSource = mProvider.getMediaSource();
                    Map<String, String> bashDashDefaultMDLKeys;
                    // Only video-model sources have dash default keys. Other sources get an empty
                    // map, so both lookups below return null.
                    if (mediaSource.isVideoModel()) {
                        bashDashDefaultMDLKeys = ((VideoModelMediaSource) mediaSource).getBashDashDefaultMDLKeys();
                    } else {
                        bashDashDefaultMDLKeys = new HashMap<>();
                    }

                    String tValue = bashDashDefaultMDLKeys.get("video");
                    String aValue = bashDashDefaultMDLKeys.get("audio");
                    // Results that arrive while the playback state is 5 are discarded, the same
                    // condition under which the runnable skips its queries.
                    if (mPlaybackInfo.mState == 5) {
                        return;
                    }

                    // The audio key is checked before the video key, so a key equal to both is
                    // logged only as audio.
                    if (!TextUtils.isEmpty(aValue) && aValue.equals(key)) {
                        mLogger.setDashAudioCacheSize(cacheSize);
                        mLogger.setIntOption(183, missReason);
                    } else if (!TextUtils.isEmpty(tValue) && tValue.equals(key)) {
                        mLogger.setDashVideoCacheSize(cacheSize);
                        mLogger.setIntOption(182, missReason);
                    }

                    // A key equal to the decimal text of option 764 counts as the subtitle entry;
                    // for example, option value 12 matches key "12". A value of 0 disables this,
                    // and this check runs independently of the file-path and task-key checks
                    // below.
                    int subId = mEngineConfig.getIntOption(764);
                    if (subId != 0 && String.valueOf(subId).equals(key)) {
                        mSubTitleCacheSize = cacheSize;
                        BaseSubInfoAdapter adapter = mProvider.getSubInfoAdapter();
                        if (adapter != null) {
                            adapter.setCacheSize(mSubTitleCacheSize);
                        }
                        mLogger.setSubtitleCacheSize(cacheSize);
                        mLogger.setSubtitleIsRealtimeTranslated(mEngineConfig.getIntOption(767) == 1);
                        Log.i("TTVideoEngine", "subtitl using mdl cache, key :"
                                + key + " size = "
                                + cacheSize + " subtitle id = "
                                + subId + " group id = "
                                + getGroupId() +
                                " realtime = " +
                                mEngineConfig.getIntOption(767));
                    }

                    // File-path matches are checked before task-key matches, so a key present in
                    // both lists is added to mVideoPreloadSize only once.
                    if (mUsingDataLoaderPlayFilePaths != null && mUsingDataLoaderPlayFilePaths.contains(key)) {
                        mVideoPreloadSize += cacheSize;
                        mLogger.setVideoCacheSize(mVideoPreloadSize);
                        mLogger.setIntOption(181, missReason);
                        // report only for single-format sources or for the known dash keys
                        if (bashDashDefaultMDLKeys.size() < 2 || bashDashDefaultMDLKeys.containsValue(key)) {
                            if (DataLoaderComponentImpl.this.mComponentListener != null) {
                                DataLoaderComponentImpl.this.mComponentListener.onCacheSize("mdlfilepathhitcachesize", key, cacheSize);
                            }
                        }
                        Log.i("TTVideoEngine", "using mdl cache, key :"
                                + key + " size = "
                                + cacheSize + " groupid = " +
                                (!TextUtils.isEmpty(mMDLGroupId) ? mMDLGroupId : "") +
                                " miss reason = "
                                + missReason);
                    } else if (mUsingDataLoaderPlayTaskKeys != null && mUsingDataLoaderPlayTaskKeys.contains(key)) {
                        // Unlike the file-path branch, this branch does not record the miss reason
                        // under option 181.
                        mVideoPreloadSize += cacheSize;
                        mLogger.setVideoCacheSize(mVideoPreloadSize);
                        if (bashDashDefaultMDLKeys.size() < 2 || bashDashDefaultMDLKeys.containsValue(key)) {
                            if (DataLoaderComponentImpl.this.mComponentListener != null) {
                                DataLoaderComponentImpl.this.mComponentListener.onCacheSize("mdlhitcachesize", key, cacheSize);
                            }
                        }
                        Log.i("TTVideoEngine", "using mdl cache, key :"
                                + key + " size = "
                                + cacheSize + " groupid = " +
                                (!TextUtils.isEmpty(mMDLGroupId) ? mMDLGroupId : "") +
                                " miss reason = "
                                + missReason);
                    }
                }
            }
        };
    }

    /**
     * In pcdn auto mode (global value 1) the answer depends only on mEnableSetPlayInfoToP2P. In
     * any other mode it depends on mP2PCDNType being positive; for example, mode 0 with type 2
     * gives true.
     */
    private boolean isPcdnNeedPlayInfo() {
        int pcdnAuto = EngineGlobalConfig.getInstance().getPcdnAuto();
        boolean isPcdn;
        if (pcdnAuto == 1) {
            isPcdn = false;
            if (mEnableSetPlayInfoToP2P == 1) {
                isPcdn = true;
            }
        } else {
            isPcdn = mP2PCDNType > 0;
        }
        return isPcdn;
    }

    @Override
    public void onPrepareToPlayEnd() {
        if (mProvider.getMediaPlayer() != null && isPcdnNeedPlayInfo()) {
            // Time 0 is passed, not -1, so setPlayInfo does not read the player position and sends
            // 0 as MDL type 27.
            setPlayInfo(5, 0);
        }
    }

    @Override
    public void onStop() {
        dataLoaderRemoveEngineRef();
        // Resets the subtitle cache size in the component and in the adapter so that the next
        // source starts from 0.
        mSubTitleCacheSize = 0;
        BaseSubInfoAdapter subInfoAdapter = mProvider.getSubInfoAdapter();
        if (subInfoAdapter != null) {
            subInfoAdapter.setCacheSize(0L);
        }
    }

    /**
     * Also clears mMediaInfoMap in the shared playback info, not only this component's fields.
     */
    @Override
    public void resetUsingDataLoaderField() {
        mUsingDataLoaderPlayTaskKeys.clear();
        mUsingDataLoaderPlayFilePaths.clear();
        mUsingDataLoaderPlayRawKey = null;
        mPlaybackInfo.mMediaInfoMap.clear();
    }

    /**
     * Forces removal of each cached file listed in mFileHashs and always returns 0.
     */
    private int clearMdlCache() {
        for (String key : mPlaybackInfo.mFileHashs) {
            Log.i("TTVideoEngine", "clear mdl cache by filekey: " + key);
            TTVideoEngine.forceRemoveCacheFile(key);
        }
        return 0;
    }

    private void dataLoaderRemoveEngineRef() {
        // Runs before resetUsingDataLoaderField, because removeEngine needs the raw key that the
        // reset sets to null.
        dataLoaderBridge.removeEngine(this, mUsingDataLoaderPlayRawKey);

        if (mUsingDataLoaderPlayTaskKeys != null) {
            // Play tasks are removed while the key list is still filled; after the reset below
            // there would be nothing to iterate.
            for (int i = 0; i < mUsingDataLoaderPlayTaskKeys.size(); ++i) {
                dataLoaderBridge._removePlayTask(mUsingDataLoaderPlayTaskKeys.get(i));
            }
        }
        resetUsingDataLoaderField();
        MediaSource source = mProvider.getMediaSource();
        // Clears the dash key map so that later handler messages find no audio or video key to
        // match.
        if (source.isVideoModel()) {
            ((VideoModelMediaSource) source).getBashDashDefaultMDLKeys().clear();
        }
    }

    @Override
    public void loggerSetMdlInitializeState() {
        // Always records the initialize state under option 175. The error string goes under option
        // 176 only when the state equals the InitializeError ordinal.
        int mdlInitializeState = dataLoaderBridge.getMdlInitializeState();
        if (mdlInitializeState == IVideoEventLogger.MdlInitializeState.InitializeError.ordinal()) {
            String mdlInitializeErrorString = dataLoaderBridge.getMdlInitializeErrorString();
            mLogger.setStringOption(176, mdlInitializeErrorString);
        }
        mLogger.setIntOption(175, mdlInitializeState);
    }

    @Override
    public void onReadyForDisplay() {
        MediaSource source = mProvider.getMediaSource();
        String vid = source.getVideoId();
        // Gated by option 4302 being positive. Sends the wall-clock time in milliseconds as MDL
        // type 29.
        if (mEngineConfig.getIntOption(4302) > 0) {
            long time = System.currentTimeMillis();
            dataLoaderBridge.setPlayInfo(29, mPlaybackInfo.mTraceId, vid, time);
        }
    }

    /**
     * Sends the position only when a player exists, pcdn or the bridge needs play info, and
     * playback has neither completed nor ended in error.
     */
    private void syncPlayInfoToMdl() {
        MediaPlayer player = mProvider.getMediaPlayer();
        if (player == null) {
            return;
        }

        if (!isPcdnNeedPlayInfo() && !dataLoaderBridge.isNeedPlayInfo()) {
            return;
        }
        if (mPlaybackInfo.mIsPlayComplete || mPlaybackInfo.mErrorEnd) {
            Log.d("TTVideoEngine", "syncPlayInfoToMdl complete");
            return;
        }
        long audioTime = player.getLongOption(73, -1);
        long videoTime = player.getLongOption(72, -1);
        int hasVideo = player.getIntOption(62, 0);
        int hasAudio = player.getIntOption(61, 0);
        long currentTime;
        // With both tracks present the earlier position wins, clamped at 0. Audio 5200 and video
        // 5000 give 5000, but audio -1 and video 3000 give min -1, which clamps to 0. With neither
        // track present nothing is sent.
        if ((hasVideo == 1) && (hasAudio == 1)) {
            currentTime = Math.max(0, Math.min(audioTime, videoTime));
        } else if (hasAudio == 1) {
            currentTime = Math.max(0, audioTime);
        } else if (hasVideo == 1) {
            currentTime = Math.max(0, videoTime);
        } else {
            return;
        }

        setPlayInfo(5, currentTime);
    }

    /**
     * Returns null when the loader is disabled and otherwise a map that may be empty. For example,
     * the log {"err_code":-5} yields mdl_err_code = -5.
     */
    private HashMap<String, Integer> _getMdlErrorInfo() {
        if (mDataLoaderEnable == 0) {
            return null;
        }

        HashMap<String, Integer> extraInfo = new HashMap<>();
        JSONObject json = null;
        String datalog;
        synchronized (this) {
            datalog = dataLoaderBridge.getPlayLog(mPlaybackInfo.mTraceId);
        }
        Log.d("TTVideoEngine", "get mdl info: " + datalog);

        // A null, empty or unparsable log leaves json null, so the method returns an empty map.
        if (datalog != null && !TextUtils.isEmpty(datalog)) {
            try {
                json = new JSONObject(datalog);
            } catch (JSONException e) {
                Log.e("TTVideoEngine", e.toString());
            }
        }

        if (json != null) {
            try {
                // Each value is cast to Number. If a field is not numeric, the cast throws and is
                // caught below, keeping any entry already added.
                if (!json.isNull("err_code")) {
                    extraInfo.put("mdl_err_code", ((Number) json.get("err_code")).intValue());
                }

                if (!json.isNull("sub_err_code")) {
                    extraInfo.put("mdl_sub_err_code", ((Number) json.get("sub_err_code")).intValue());
                }
            } catch (Exception e) {
                Log.d("TTVideoEngine", e.getMessage());
            }
        }

        return extraInfo;
    }

    @Override
    public void reportToMdlInfo() {
        // The flag is set only after a player is found, so an early call without a player can try
        // again later. Nothing in this class clears the flag, so the values are sent at most once
        // per instance.
        if (mReportedMdlInfo || mEngineConfig.getIntOption(4302) <= 0) {
            return;
        }
        MediaSource source = mProvider.getMediaSource();
        MediaPlayer player = mProvider.getMediaPlayer();
        if (player == null) {
            return;
        }
        mReportedMdlInfo = true;
        // The first-pack times are sent only when positive. The vv time, play start time and
        // duration are always sent once this point is reached.
        long audioFirstPackTime = player.getLongOption(752, -1);
        if (audioFirstPackTime > 0) {
            dataLoaderBridge.setPlayInfo(33, mPlaybackInfo.mTraceId, source.getVideoId(), audioFirstPackTime);
        }
        long videoFirstPackTime = player.getLongOption(753, -1);
        if (videoFirstPackTime > 0) {
            dataLoaderBridge.setPlayInfo(32, mPlaybackInfo.mTraceId, source.getVideoId(), videoFirstPackTime);
        }
        dataLoaderBridge.setPlayInfo(31, mPlaybackInfo.mTraceId, source.getVideoId(), mPlaybackInfo.mVVTime);
        dataLoaderBridge.setPlayInfo(30, mPlaybackInfo.mTraceId, source.getVideoId(), mPlaybackInfo.mPlayStartTimeForMDL);
        dataLoaderBridge.setPlayInfo(22, mPlaybackInfo.mTraceId, source.getVideoId(), mPlaybackInfo.mDuration);
    }

    @Override
    public void onPlay(boolean isVideoSeek) {
        // Makes sure the handler exists before any cache-size result can be posted back.
        initUsingHandle();
    }

    @Override
    public void setGroupId(String groupId) {
        mMDLGroupId = groupId;
    }

    @Override
    public void setListener(DataLoaderComponentListener listener) {
        mComponentListener = listener;
    }

    @Override
    public String getPlayLog(String playerState) {
        return dataLoaderBridge.getPlayLog(playerState);
    }

    @Override
    public String getStringValue(int key) {
        return dataLoaderBridge.getStringValue(key);
    }

    @Override
    public void onAfterSeek(int milliseconds) {
        // Type 1 becomes MDL type 23 and carries the seek target in milliseconds.
        setPlayInfo(1, milliseconds);
    }

    @Override
    public void onBeforeSeek(int milliseconds) {
        // Type 6 becomes MDL type 28 with the fixed value 1 rather than the seek target.
        setPlayInfo(6, 1);
    }

    @Override
    public void setTestSpeedListener(TTTestSpeedListener tcpSpeedListener) {
        dataLoaderBridge.setTestSpeedListener(tcpSpeedListener);
    }

    private void initMDLFetcher(Context context) {
        // The maker is created only once, but it is installed into the fetcher bridge on every
        // engine init.
        if (sFetcherMaker == null) {
            sFetcherMaker = new FetcherMaker(context);
        }
        AVMDLURLFetcherBridge.setFetcherMaker(sFetcherMaker);
    }

    @Override
    public void updateCurrentInfoToMDL(int milliseconds) {
        setPlayInfo(1, milliseconds);
        // When option 656 equals 1, only the position is sent; the sync and net-status refresh are
        // skipped.
        if (mEngineConfig.getIntOption(656) != 1) {
            syncPlayInfoToMdl();
            if (mDataLoaderEnable > 0) {
                dataLoaderBridge.updateCurrentNetStatus();
            }
        }
    }

    /**
     * If the loader is disabled or bridge value 9018 is 0, the answer is false. A non-zero 9020
     * gives true, and 9020 equal to 0 leaves the choice to the bridge's network-error code check.
     */
    private boolean _isNeedNotifyMdlErrorCode(com.ss.ttvideoengine.utils.Error error) {
        if (mDataLoaderEnable == 0) {
            return false;
        }

        if (dataLoaderBridge.getIntValue(9018) == 0) {
            return false;
        }

        int notifyResult = dataLoaderBridge.getIntValue(9020);

        if (notifyResult == 0) {
            if (dataLoaderBridge.isNotifyNetworkErrorCodes(error.code)) {
                return true;
            }
            return false;
        }

        return true;
    }

    @Override
    public int getIntValue(int key) {
        // Only these keys are forwarded to the bridge, and key 301 is answered locally. Any other
        // key, such as 500, returns -1.
        switch (key) {
            case 12:
            case 1150:
            case 9009:
            case 13001:
            case 13003:
                return dataLoaderBridge.getIntValue(key);
            case 301:
                return mP2PCDNType;
        }
        return -1;
    }

    @Override
    public void onBufferEnd(int start) {
        // Only start value 0 is handled, and only when a buffering start time was recorded that is
        // not later than the current elapsedRealtime.
        if (start == 0) {
            if (mPlaybackInfo.mBufferingStartT > 0 && SystemClock.elapsedRealtime() >= mPlaybackInfo.mBufferingStartT) {
                // Type 4 becomes MDL type 26 with value 1. With option 4302 positive, type 26 is
                // also sent directly below.
                setPlayInfo(4, 1);
                if (mEngineConfig.getIntOption(4302) > 0) {
                    dataLoaderBridge.setPlayInfo(26, mPlaybackInfo.mTraceId, mProvider.getMediaSource().getVideoId(), 1);
                }
            }
        }
    }

    @Override
    public void onEngineInit(Map<String, Object> opts) {
        // A true only_local_url_player option selects the broken bridge. Every other method relies
        // on dataLoaderBridge being set here first.
        if (opts != null && opts.containsKey("only_local_url_player") && (Boolean) opts.get("only_local_url_player")) {
            Log.e("TTVideoEngine", "dataLoaderBridge is broken");
            dataLoaderBridge = new EngineAndDataloaderBrokenBridge();
        } else {
            Log.i("TTVideoEngine", "dataLoaderBridge is linked");
            dataLoaderBridge = new EngineAndDataloaderLinkedBridge();
        }
        initMDLFetcher(mContext);
    }

    @Override
    public void onNotifyError(com.ss.ttvideoengine.utils.Error error) {
        // Only negative error codes are sent, as MDL type 34, and only when option 4302 is
        // positive.
        if (mEngineConfig.getIntOption(4302) > 0 && error.code < 0) {
            dataLoaderBridge.setPlayInfo(34, mPlaybackInfo.mTraceId, mProvider.getMediaSource().getVideoId(), error.code);
        }

        // _isNeedNotifyMdlErrorCode returns false whenever the loader is disabled, so the null
        // that _getMdlErrorInfo returns in that case never reaches putAll.
        if (_isNeedNotifyMdlErrorCode(error)) {
            HashMap<String, Integer> mdlError = _getMdlErrorInfo();
            error.parameters.putAll(mdlError);
        }
    }

    @Override
    public String proxyUrl(ProxyUrlData data) {
        // Passes every ProxyUrlData field to the bridge in a fixed order, so the argument order
        // must match _proxyUrl's parameters.
        return dataLoaderBridge._proxyUrl(data.key, data.rawKey, data.limitSize,
                data.originalUrls, data.resolution, data.decryptionKey, data.videoInfo, data.filePath, data.extraInfo,
                data.forceLocalServer, data.isM3u, data.drmToken, data.urlExpireTime, data.taskScene);
    }

    @Override
    public void dealMdlNoStart(boolean isVideo) {
        if (dataLoaderBridge != null) {
            // Counts playback as started once mVVTime is positive, and passes the result as 1 or
            // 0.
            int isPlayStart = mPlaybackInfo.mVVTime > 0 ? 1 : 0;
            String state = dataLoaderBridge.notifyPlayStop(mPlaybackInfo.mTraceId, isPlayStart);
            if (state != null) {
                try {
                    // The stop state is JSON. v_state and a_state are each logged only when
                    // present, and a parse error leaves any remaining entries unlogged.
                    JSONObject playState = new JSONObject(state);
                    if (playState.has("v_state")) {
                        int v_state = playState.getInt("v_state");
                        mLogger.setLongOption(191, v_state);
                        Log.d("TTVideoEngine", "notifyPlayStop vstate " + v_state);
                    }
                    if (isVideo && playState.has("a_state")) {
                        int a_state = playState.getInt("a_state");
                        mLogger.setLongOption(191, a_state);
                        Log.d("TTVideoEngine", "notifyPlayStop astate" + a_state);
                    }
                } catch (JSONException ignored) {
                }
            }
        }
    }

    @Override
    public String getPreloadTraceId(String videoId) {
        // The lookup key is the group id when one is set, otherwise the video id; for example,
        // group "g1" and video "v1" use "g1".
        String prepareTraceId = dataLoaderBridge.getPreloadTraceId(TextUtils.isEmpty(mMDLGroupId) ? videoId : mMDLGroupId);
        Log.i("TTVideoEngine", "get preloadTraceId = " + prepareTraceId + ", groupId = " + mMDLGroupId + ", videoID = " + videoId);
        if (!TextUtils.isEmpty(prepareTraceId)) {
            // The stored trace id is reset after it is read, so it is handed out once; a second
            // call returns whatever the bridge returns after the reset.
            dataLoaderBridge.resetPreloadTraceId(TextUtils.isEmpty(mMDLGroupId) ? videoId : mMDLGroupId);
            Log.i("TTVideoEngine", "reset preloadTraceId = " + prepareTraceId);
        }

        return prepareTraceId;
    }

    @Override
    public void onSeekComplete(boolean success) {
        MediaPlayer player = mProvider.getMediaPlayer();
        if (player == null) {
            return;
        }

        // Unlike syncPlayInfoToMdl, this checks only the pcdn need, not the bridge's need or
        // completion, before computing the position.
        if (!isPcdnNeedPlayInfo()) {
            return;
        }

        long audioTime = player.getLongOption(73, -1);
        long videoTime = player.getLongOption(72, -1);
        int haVideo = player.getIntOption(62, 0);
        int haAudio = player.getIntOption(61, 0);
        long servicekTime;
        if ((haVideo == 1) && (haAudio == 1)) {
            servicekTime = Math.max(0, Math.min(audioTime, videoTime));
        } else if (haAudio == 1) {
            servicekTime = Math.max(0, audioTime);
        } else if (haVideo == 1) {
            servicekTime = Math.max(0, videoTime);
        } else {
            return;
        }
        setPlayInfo(5, servicekTime);
    }

    @Override
    public String mdlUrl(ProxyUrlData data) {
        String proxyUrl = null;
        Log.d("TTVideoEngine", "cdn type is: " + mP2PCDNType);

        proxyUrl = proxyUrl(data);

        // The invalid code is checked whether or not a proxy URL came back. A StateError code also
        // records the loader's initialize state.
        int invalidCode = dataLoaderBridge.getMdlInvalidCode();
        if (invalidCode > 0) {
            mLogger.setIntOption(174, invalidCode);
            if (invalidCode == IVideoEventLogger.MdlInvalidCode.StateError.ordinal()) {
                loggerSetMdlInitializeState();
            }
        }

        if (!TextUtils.isEmpty(proxyUrl)) {
            Log.i("TTVideoEngine", "_mdlUrl get proxyUrl: key = " + data.key + ", videoId = " + data.rawKey);
            if (proxyUrl.startsWith("mdl://")) {
                mLogger.setEnableMDL(2);
                if (mPlaybackInfo.mFirstURL) {
                    mLogger.setIntOption(173, 2);
                }
            } else {
                mLogger.setEnableMDL(1);
                if (mPlaybackInfo.mFirstURL) {
                    mLogger.setIntOption(173, 1);
                }
            }

            mLogger.setProxyUrl(proxyUrl);
            // Falls back to the task key when the raw key is empty; for example, raw "" and key
            // "k1" store "k1".
            mUsingDataLoaderPlayRawKey = TextUtils.isEmpty(data.rawKey) ? data.key : data.rawKey;
            if (!TextUtils.isEmpty(data.filePath)) {
                mUsingDataLoaderPlayFilePaths.add(data.filePath);
            }
            if (!TextUtils.isEmpty(data.key)) {
                mUsingDataLoaderPlayTaskKeys.add(data.key);
            }
            // Registration happens only after a non-empty proxy URL, so a failed lookup leaves the
            // key lists and engine refs unchanged.
            dataLoaderAddEngineRef();
        }
        return proxyUrl;
    }

    @Override
    public void onReceivedError(com.ss.ttvideoengine.utils.Error error) {
        String urlInfo = mPlaybackInfo.mURLInfo.getCurrentURL();
        // Acts only for OS or Exo player errors, or code -499975, and only while the current URL
        // starts with "mdl".
        if ((error.domain.equals("kTTVideoErrorDomainVideoOSPlayer") || (error.domain.equals("kTTVideoErrorDomainVideoExoPlayer")) || (error.code == -499975))
                && !TextUtils.isEmpty(urlInfo) && urlInfo.startsWith("mdl")) {
            MediaSource source = mProvider.getMediaSource();
            // Writing -1 to key 1004 overwrites the registration result stored there by
            // tryRegisterMdlHandle. The mdl URL is then swapped for the bridge's proxy URL on the
            // source, or on the URL info otherwise.
            if (source.isDirectUrl() && source.getUrl().startsWith("mdl")) {
                dataLoaderBridge.setIntValue(1004, -1);
                source.setUrl(dataLoaderBridge._getProxyUrl(source.getUrl()));
            } else if (!TextUtils.isEmpty(urlInfo) && urlInfo.startsWith("mdl")) {
                dataLoaderBridge.setIntValue(1004, -1);
                String proxyUrl = dataLoaderBridge._getProxyUrl(urlInfo);
                mPlaybackInfo.mURLInfo.setHostURL(proxyUrl);
                Log.i("TTVideoEngine", "mdl failed: urlInfo: " + urlInfo);
            } else if (error.domain.equals("kTTVideoErrorDomainVideoOSPlayer") || (error.domain.equals("kTTVideoErrorDomainVideoExoPlayer"))) {
                dataLoaderBridge.setIntValue(1004, -1);
            }
        }
    }

    @Override
    public void sendMdlCacheMsg(boolean onlySubtitle) {
        // Nothing is queried while the loader is disabled.
        if (mDataLoaderEnable <= 0) {
            return;
        }
        
        // The worker gets a snapshot of the file paths, so later mdlUrl calls or resets do not
        // change the list it iterates.
        ArrayList<String> temFilePaths = new ArrayList<>(mUsingDataLoaderPlayFilePaths);
        ArrayList<String> temKeys = null;

        if (!onlySubtitle) {
            mVideoPreloadSize = 0;
            MediaSource source = mProvider.getMediaSource();
            VideoInfo videoInfo = null;
            if (source.isVideoModel()) {
                VideoModelMediaSource videoModelMediaSource = (VideoModelMediaSource) source;
                Map<String, String> bashDashDefaultMDLKeys = videoModelMediaSource.getBashDashDefaultMDLKeys();
                videoInfo = videoModelMediaSource.getCurrentVideoInfo();
                // Key choice: a dash map with exactly two entries gives its values. Otherwise a
                // non-local, non-direct source with a non-empty videoInfo value 15 gives that one
                // key. Failing both, a copy of the task keys is used.
                if (bashDashDefaultMDLKeys != null && bashDashDefaultMDLKeys.size() == 2) {
                    temKeys = new ArrayList<>(bashDashDefaultMDLKeys.values());
                }
            }

            if (temKeys == null) {
                if (!source.isLocalUrl() && !source.isDirectUrl() &&
                        videoInfo != null && !TextUtils.isEmpty(videoInfo.getValueStr(15))) {
                    temKeys = new ArrayList<>();
                    temKeys.add(videoInfo.getValueStr(15));
                } else {
                    temKeys = new ArrayList<>(mUsingDataLoaderPlayTaskKeys);
                }
            }
        }

        int subtitleId = mEngineConfig.getIntOption(764);
        if (subtitleId != 0) {
            // Subtitle-only calls query just the subtitle key, leave mVideoPreloadSize untouched
            // and pass no file paths. With option 764 equal to 0 the key list stays null and the
            // runnable does nothing.
            if (onlySubtitle) {
                temKeys = new ArrayList<>();
                temKeys.add(String.valueOf(subtitleId));
            } else {
                if (temKeys != null) {
                    temKeys.add(String.valueOf(subtitleId));
                }
            }
            Log.e("TTVideoEngine", "subtitle id" + subtitleId);
        }

        // The runnable queries file paths whenever that list is non-empty, so the keys, including
        // the subtitle key, are only queried when no file paths were recorded.
        EngineThreadPool.addExecuteTask(new MDLCacheSizeRunnable(temKeys, onlySubtitle ? null : temFilePaths));
    }

    @Override
    public void tryRegisterMdlHandle(MediaPlayer mediaPlayer) {
        Log.i("TTVideoEngine", "_tryRegisterMdlHandle, player type:" + mediaPlayer.getPlayerType());

        // hand the MDL handle to the OS player once, or to the Exo player once when enabled
        if ((!dataLoaderBridge.isProtocolRegister() && mediaPlayer.getPlayerType() == 1)
                || (mEngineConfig.getIntOption(5010) != 0 && !mHasRegisterMdlProtoForExo && mediaPlayer.getPlayerType() == 5)) {
            long handle = dataLoaderBridge.getLongValue(1003);
            // A handle of -1 skips registration, and both flags stay as they were. Otherwise the
            // result of setting player option 500 is stored under bridge key 1004.
            if (handle != -1) {
                long rst = mediaPlayer.setLongOption(500, handle);
                dataLoaderBridge.setIntValue(1004, (int) rst);
                dataLoaderBridge.setProtocolRegister(mediaPlayer.getPlayerType() == 1);
                mHasRegisterMdlProtoForExo = mediaPlayer.getPlayerType() == 5;
            }
            Log.i("TTVideoEngine", "get handle: " + handle);

        }
    }

    @Override
    public void setCacheInfoLists(String[] keys, long[] sizes) {
        dataLoaderBridge.setCacheInfoLists(keys, sizes);
    }

    @Override
    public void updateDnsInfo(JSONObject dnsInfo, long expireTime) {
        dataLoaderBridge.updateDnsInfo(dnsInfo, expireTime);
    }

    @Override
    public int clearByErrorCode(com.ss.ttvideoengine.utils.Error error, boolean isRechecking) {
        // The first four codes return 11, after optionally clearing MDL cache files when option
        // 603 is positive. The two hijack codes delegate to clearHijackIpCacheByErrorCode, and any
        // other code returns 11.
        switch (error.code) {
            case -1094995529:
            case -499978:
            case -499977:
            case -499985: {
                if (mEngineConfig.getIntOption(603) > 0) {
                    clearMdlCache();
                }
                return 11;
            }
            case -499970:
            case -499972: {
                return clearHijackIpCacheByErrorCode(error, isRechecking);
            }
            default:
                return 11;
        }
    }

    @Override
    public Pair<Integer, Integer> getBufferThresholdControl(int firstStartBufferMS, int preStartBufferMS) {
        // When bridge value 1150 is 1, both thresholds become 0; for example, (1000, 500) becomes
        // (0, 0). Otherwise the inputs pass through unchanged.
        if(dataLoaderBridge.getIntValue(1150) == 1) {
            return new Pair<>(0, 0);
        }
        return new Pair<>(firstStartBufferMS, preStartBufferMS);
    }

    @Override
    public void onPlayInternalStart(String playUrl, Map<String, String> enginePlayInfo) {
        // Only ever lowers the flag: once a play URL cannot use P2P, later play info takes the
        // preload-only route.
        if (mEnableSetPlayInfoToP2P == 1 && !TTVideoEngineHelper.isMayUseP2P(playUrl)) {
            mEnableSetPlayInfoToP2P = 0;
            Log.d("TTVideoEngine", "not may use p2p, change enablesetplayinfo to 0, url" + playUrl);
        }
    }

    @Override
    public void setIntValue(int key, int value) {
        // Keys 160 and 301 are stored locally, and every other key goes to the bridge. Key 301
        // also reaches the bridge through checkLoaderType when pcdn auto is 0.
        switch (key) {
            case 160:
                mDataLoaderEnable = value;
                break;
            case 301:
                mP2PCDNType = value;
                if(EngineGlobalConfig.getInstance().getPcdnAuto() == 0) {
                    dataLoaderBridge.checkLoaderType(mP2PCDNType);
                }
                break;
            default:
                dataLoaderBridge.setIntValue(key, value);
                break;
        }
    }

    private int clearHijackIpCacheByErrorCode(com.ss.ttvideoengine.utils.Error error, boolean isRechecking) {
        MediaSource mediaSource = mProvider.getMediaSource();
        IVideoModel videoModel = MediaSourceUtils.getVideoModel(mediaSource);

        int ipHijackByErrorCodeO = mEngineConfig.getIntOption(427);
        // Returns 10 with no side effects unless option 427 equals 1.
        if (ipHijackByErrorCodeO != 1) {
            return 10;
        }
        mLogger.setHijackCode(error.code);

        int v4Result = mEngineConfig.getIntOption(424);
        int v6Result = mEngineConfig.getIntOption(425);

        // DNS types from options 424 and 425 are applied engine-wide and on bridge keys 90 and 91,
        // after the video model's cached file and the loader's net-info cache are cleared.
        TTVideoEngine.setDNSType(v4Result, v6Result);
        TTVideoEngine.removeCacheFile(videoModel);
        dataLoaderBridge.clearNetinfoCache();

        dataLoaderBridge.setIntValue(90, v4Result);
        dataLoaderBridge.setIntValue(91, v6Result);

        int retryResion;
        // The first hijack with no recheck and ref bool 106 set returns 2 and enables an HTTPS
        // retry. The next one resets the count and returns 10, so calls alternate 2, 10, 2.
        if (mPlaybackInfo.mHijackRetryCount == 0 && !isRechecking && videoModel != null && videoModel.getVideoRefBool(106)) {
            retryResion = 2;
            mPlaybackInfo.mHijackRetryCount++;
            mPlaybackInfo.mRetryEnableHttps = true;
        } else {
            mPlaybackInfo.mHijackRetryCount = 0;
            retryResion = 10;
        }
        return retryResion;
    }

    @Override
    public void onBufferStart(int bufferStart, int bufferReason) {
        int oldLoadState = mPlaybackInfo.mLoadState;
        // Ignores repeats of the current load state and state 3. This method does not update
        // mLoadState itself.
        if (oldLoadState == bufferStart || oldLoadState == 3) {
            return;
        }
        // Only stalls with bufferStart 2 and reason 0, after the first frame and outside a seek,
        // are reported, using the logger's stall type as the value.
        if (bufferStart == 2 && bufferReason == 0 && mPlaybackInfo.mHasFirstFrameShown && !mPlaybackInfo.mSeeking) {
            long stalledType = mLogger.getMovieStalledType();
            setPlayInfo(3, stalledType);
            if (mEngineConfig.getIntOption(4302) > 0) {
                dataLoaderBridge.setPlayInfo(25, mPlaybackInfo.mTraceId, mProvider.getMediaSource().getVideoId(), stalledType);
            }
        }
    }

    @Override
    public void setPlayInfo(int type, long time) {
        if (mDataLoaderEnable > 0) {
            // Nothing is sent without a trace id, because every bridge call is tagged with it.
            if (TextUtils.isEmpty(mPlaybackInfo.mTraceId)) {
                Log.e("TTVideoEngine", "trace id null, not allow setplayinfo");
                return;
            }

            int typeMdl = -1;
            // Engine types 0 to 6 map to MDL types 22 to 28 in order, and any other type passes -1
            // to the bridge.
            switch (type) {
                case 0:
                    typeMdl = 22;
                    break;
                case 1:
                    typeMdl = 23;
                    break;
                case 2:
                    typeMdl = 24;
                    break;
                case 3:
                    typeMdl = 25;
                    break;
                case 4:
                    typeMdl = 26;
                    break;
                case 5:
                    MediaPlayer player = mProvider.getMediaPlayer();
                    if (player == null) {
                        Log.e("MDL-SETPLAYINFO", "mediaplayer is null not allow set PLAY_INFO_CURRENT_BUFFER");
                        return;
                    }
                    typeMdl = 27;
                    long currentTime = time;
                    // A time of -1 means read the position now: the smaller of two non-negative
                    // positions, else video, else audio. Audio 4000 and video 4100 give 4000, and
                    // audio -1 and video 900 give 900.
                    if (time == -1) {
                        long audioTime = player.getLongOption(73, -1);
                        long videoTime = player.getLongOption(72, -1);
                        if (audioTime >= 0 && videoTime >= 0) {
                            currentTime = Math.min(audioTime, videoTime);
                        } else if (videoTime >= 0) {
                            currentTime = videoTime;
                        } else {
                            currentTime = audioTime;
                        }
                    }
                    time = currentTime;
                    break;
                case 6:
                    typeMdl = 28;
                    break;
                default:
                    break;
            }

            // The preload-only route is used when P2P play info has been turned off or option 302
            // equals 1.
            if(mEnableSetPlayInfoToP2P == 0 || mEngineConfig.getIntOption(302) == 1) {
                dataLoaderBridge.setPlayInfoOnlyForPreload(typeMdl, mPlaybackInfo.mTraceId, mProvider.getMediaSource().getVideoId(), time);
            } else {
                dataLoaderBridge.setPlayInfo(typeMdl, mPlaybackInfo.mTraceId, mProvider.getMediaSource().getVideoId(), time);
            }

            // The log line is skipped when bit 8 of the global engine optimize flag is set.
            if (!TTVideoEngineUtils.isFlagOn(EngineGlobalConfig.getInstance().getEngineOptimizeFlag(), 8L)) {
                Log.e("MDL-SETPLAYINFO", "set play info into mdl key:" + typeMdl + "value:" + time + "traceid:" + mPlaybackInfo.mTraceId);
            }
        }
    }

    /**
     * Runs on an EngineThreadPool thread and reads outer fields at run time, so its results reach
     * mHandler only if onPlay has already created it.
     */
    public class MDLCacheSizeRunnable implements Runnable {
        public final ArrayList<String> temKeys;
        public final ArrayList<String> temFilePaths;

        public MDLCacheSizeRunnable(ArrayList<String> temKeys, ArrayList<String> temFilePaths) {
            this.temKeys = temKeys;
            this.temFilePaths = temFilePaths;
        }

        @Override
        public void run() {
            if (mPlaybackInfo.mState == 5) {
                return;
            }
            String videoId = mProvider.getMediaSource().getVideoId();
            // Reads the group id once so that every miss-reason query in this run uses the same
            // value.
            String groupId = mMDLGroupId;
            long cacheSize;
            if (temFilePaths != null && temFilePaths.size() > 0) {
                for (int i = 0; i < temFilePaths.size(); i++) {
                    String key = temFilePaths.get(i);
                    cacheSize = TTVideoEngine.getCacheFileSizeByFilePath(key);
                    int missReason = 0;
                    // The miss reason is only asked for on a zero size. The first argument is 0
                    // for file-path lookups and 1 for key lookups.
                    if (cacheSize == 0) {
                        missReason = (int) TTVideoEngine.getMissReason(0, key, videoId, groupId);
                    }
                    if (mHandler != null) {
                        // arg1 carries the long size narrowed to int. Results are dropped without
                        // notice when the handler does not exist.
                        mHandler.sendMessage(Message.obtain(mHandler, 10, (int) cacheSize, missReason, key));
                    }
                }
            } else if (temKeys != null && temKeys.size() > 0) {
                for (int i = 0; i < temKeys.size(); i++) {
                    String key = temKeys.get(i);
                    cacheSize = TTVideoEngine.getCacheFileSize(key);
                    int missReason = 0;
                    if (cacheSize == 0) {
                        missReason = (int) TTVideoEngine.getMissReason(1, key, videoId, groupId);
                    }
                    if (mHandler != null) {
                        mHandler.sendMessage(Message.obtain(mHandler, 10, (int) cacheSize, missReason, key));
                    }
                }
            }
        }
    }
}
