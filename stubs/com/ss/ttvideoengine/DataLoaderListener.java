// Stand-in for the native video engine's data loader listener (com.ss.ttvideoengine).
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.DataLoaderCDNLog;
import com.ss.ttvideoengine.utils.Error;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public interface DataLoaderListener {
    boolean loadLibrary(String libName);
    HashMap<String, String> getCustomHttpHeaders(String url);
    void onLogInfoToMonitor(int type, String key, JSONObject value);
    String apiStringForFetchVideoModel(Map<String, String> map, String videoId, Resolution resolution);
    String authStringForFetchVideoModel(String videoId, Resolution resolution);
    String getCheckSumInfo(String fileKey);
    void onNotifyCDNLog(DataLoaderCDNLog log);
    void onNotify(int what, long code, long param, String info);
    void onLogInfo(int what, String logType, JSONObject log);
    void dataLoaderError(String videoId, int errorType, Error error);
    void onNotifyCDNLog(JSONObject obj);
    void onLoadProgress(DataLoaderHelper.DataLoaderTaskLoadProgress info);
    void onTaskProgress(DataLoaderHelper.DataLoaderTaskProgressInfo info);
}
