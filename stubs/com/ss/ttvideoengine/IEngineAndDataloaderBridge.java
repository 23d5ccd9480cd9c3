// Stand-in for the video engine's link to its media data loader (com.ss.ttvideoengine): loader work is a no-op,
// and what the loader would compute reads as null, false, 0 or -1 (no handle).
package com.ss.ttvideoengine;

import org.json.JSONObject;

public interface IEngineAndDataloaderBridge {
    default void addEngine(CacheEndListener engine, String rawKey) {}
    default void removeEngine(CacheEndListener engine, String rawKey) {}
    default void _removePlayTask(String key) {}
    default boolean isRunning() { return false; }
    default void updateCurrentNetStatus() {}
    default void notifyPlayStart(String traceId) {}
    default String notifyPlayStop(String traceId, int isPlayStart) { return null; }
    default int getMdlInitializeState() { return 0; }
    default String getMdlInitializeErrorString() { return null; }
    default int getMdlInvalidCode() { return 0; }
    default void setPlayInfo(int key, String traceId, String videoId, long value) {}
    default void setPlayInfoOnlyForPreload(int key, String traceId, String videoId, long value) {}
    default boolean isNeedPlayInfo() { return false; }
    default String getPlayLog(String traceId) { return null; }
    default void setTestSpeedListener(TTTestSpeedListener listener) {}
    default int getIntValue(int key) { return 0; }
    default void setIntValue(int key, int value) {}
    default long getLongValue(int key) { return -1; }
    default String getStringValue(int key) { return null; }
    default boolean isNotifyNetworkErrorCodes(int code) { return false; }
    default boolean isProtocolRegister() { return false; }
    default void setProtocolRegister(boolean register) {}
    default String _proxyUrl(String key, String rawKey, long limitSize, String[] urls, Resolution resolution,
            String decryptionKey, com.ss.ttvideoengine.model.VideoInfo videoInfo, String filePath, String extraInfo,
            boolean forceLocalServer, boolean isM3u, String drmToken, long urlExpireTime, int taskScene) { return null; }
    default String _getProxyUrl(String url) { return null; }
    default String getPreloadTraceId(String key) { return null; }
    default void resetPreloadTraceId(String key) {}
    default void setCacheInfoLists(String[] keys, long[] sizes) {}
    default void updateDnsInfo(JSONObject dnsInfo, long expireTime) {}
    default void checkLoaderType(int type) {}
    default void clearNetinfoCache() {}
}
