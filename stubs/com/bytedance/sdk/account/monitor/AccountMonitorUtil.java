// Stand-in for the passport (account) SDK: the monitor, logging each event.
package com.bytedance.sdk.account.monitor;

import android.util.Log;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.execute.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountMonitorUtil {
    private static final String TAG = "AccountMonitor";

    private AccountMonitorUtil() {}

    public static void onEvent(String event, JSONObject params) {
        Log.i(TAG, event + " " + params);
    }

    /** reports one api result */
    public static void e(String event, String platform, String method, BaseApiResponse response, ApiResponse raw) {
        JSONObject params = new JSONObject();
        try {
            params.put("platform", platform);
            params.put("method", method);
            params.put("status", response != null && response.c ? 1 : 0);
            params.put("error_code", response == null ? -1 : response.error);
            params.put("fail_info", response == null ? null : response.errorMsg);
        } catch (JSONException ignored) {
        }
        onEvent(event, params);
    }

    /** reports one api result with extra parameters */
    public static void g(String event, BaseApiResponse response, JSONObject extra) {
        e(event, null, null, response, null);
    }

    /** reports one step of a platform sign-in */
    public static void j(String platform, String action, int status, String code, String message, boolean cancel, JSONObject extra) {
        JSONObject params = new JSONObject();
        try {
            params.put("platform", platform);
            params.put("status", status);
            params.put("error_code", code);
            params.put("fail_info", message);
            params.put("is_cancel", cancel);
            params.put("extra", extra);
        } catch (JSONException ignored) {
        }
        onEvent("passport_oauth_" + action, params);
    }
}
