// Stand-in for the video engine's data loader component type (com.ss.ttvideoengine.component): the calls the engine makes on it.
package com.ss.ttvideoengine.component;

import android.util.Pair;
import com.ss.ttm.player.MediaPlayer;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTTestSpeedListener;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.utils.Error;
import java.util.Map;
import org.json.JSONObject;

public interface DataLoaderComponent {
    String getGroupId();
    void setGroupId(String groupId);
    long getPreloadSize();
    long getSubtitleCacheSize();
    boolean isRunning();
    void doHeartBeatThings();
    void notifyPlayStart();
    void resetUsingDataLoaderField();
    void loggerSetMdlInitializeState();
    void reportToMdlInfo();
    void setListener(DataLoaderComponentListener listener);
    String getPlayLog(String playerState);
    String getStringValue(int key);
    int getIntValue(int key);
    void setIntValue(int key, int value);
    void setTestSpeedListener(TTTestSpeedListener listener);
    void updateCurrentInfoToMDL(int milliseconds);
    String proxyUrl(ProxyUrlData data);
    String mdlUrl(ProxyUrlData data);
    void dealMdlNoStart(boolean isVideo);
    String getPreloadTraceId(String videoId);
    void sendMdlCacheMsg(boolean onlySubtitle);
    void tryRegisterMdlHandle(MediaPlayer mediaPlayer);
    void setCacheInfoLists(String[] keys, long[] sizes);
    void updateDnsInfo(JSONObject dnsInfo, long expireTime);
    int clearByErrorCode(Error error, boolean isRechecking);
    Pair<Integer, Integer> getBufferThresholdControl(int firstStartBufferMS, int preStartBufferMS);
    void setPlayInfo(int type, long time);

    interface DataLoaderComponentListener {
        void onCacheSize(String type, String key, long size);
    }

    /** What the engine hands the data loader for one URL. */
    class ProxyUrlData {
        public String key;
        public String rawKey;
        public long limitSize;
        public String[] originalUrls;
        public Resolution resolution;
        public String decryptionKey;
        public VideoInfo videoInfo;
        public String filePath;
        public String extraInfo;
        public boolean forceLocalServer;
        public boolean isM3u;
        public String drmToken;
        public long urlExpireTime;
        public int taskScene;
    }
}
