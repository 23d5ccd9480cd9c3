/*
 * Builds a JSON record of one update failure and hands it to the global config's statistic monitor
 * as the event geckosdk_update_failure. It does nothing when there is no global config or monitor.
 */
package com.bytedance.geckox.statistic;

import com.bytedance.geckox.GeckoGlobalConfig;
import com.bytedance.geckox.GeckoGlobalManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands failures to the global config's statistic monitor.
 */
public final class UploadStatistic {
    private UploadStatistic() {
    }

    public static void uploadFailure(int code, String accessKey, String channels, String errorMsg, String extra, long duration) {
        GeckoGlobalConfig config = GeckoGlobalManager.getInstance().getGlobalConfig();
        if (config == null || config.getStatisticMonitor() == null) return;
        JSONObject param = new JSONObject();
        try {
            // JSONObject.put with a null value removes that key, so a null argument is left out of
            // the record.
            param.put("code", code).put("access_key", accessKey).put("channels", channels)
                    .put("err_msg", errorMsg).put("extra", extra).put("duration", duration);
        } catch (JSONException e) {
            // These fixed keys are never null, so put is not expected to throw here; the checked
            // exception is rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
        config.getStatisticMonitor().upload("geckosdk_update_failure", param);
    }
}
