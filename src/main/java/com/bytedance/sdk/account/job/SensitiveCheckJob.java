/*
 * Sends a sensitive-content check and returns a SensitiveCheckResponse built from the reply JSON.
 * r and t both store the extra data in extraJson and the API JSON in sensitiveData, so the same
 * data is kept whether or not the call succeeds. On success z exposes the raw JSON as l and an
 * index of its object-valued entries as m; on failure it copies the error code and message. q
 * reports the response to the monitor.
 */
package com.bytedance.sdk.account.job;

import android.text.TextUtils;

import com.bytedance.sdk.account.api.response.SensitiveCheckResponse;
import com.bytedance.sdk.account.execute.ApiResponse;
import com.bytedance.sdk.account.impl.BaseAccountApi;
import com.bytedance.sdk.account.monitor.AccountMonitorUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class SensitiveCheckJob extends BaseAccountApi<SensitiveCheckResponse> {
    public JSONObject extraJson;
    public JSONObject sensitiveData;

    @Override
    public void q(SensitiveCheckResponse resp) {
        AccountMonitorUtil.e("sensitive_check", null, null, resp, e);
    }

    @Override
    public void r(JSONObject apiJson, JSONObject extraData) {
        extraJson = extraData;
        sensitiveData = apiJson;
    }

    @Override
    public void t(JSONObject extraData, JSONObject apiJson) {
        extraJson = extraData;
        sensitiveData = apiJson;
    }

    @Override
    public SensitiveCheckResponse z(boolean isSuccess, ApiResponse bDAccountApiResult) {
        SensitiveCheckResponse resp = new SensitiveCheckResponse(isSuccess);
        if (isSuccess) {
            // Example: {"a":{...},"b":5,"":{...}} maps only "a", since empty keys and non-object
            // values are skipped. A null sensitiveData yields an empty map.
            HashMap<String, JSONObject> map = new HashMap<>();
            if (sensitiveData != null) {
                Iterator<String> iterator = sensitiveData.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (TextUtils.isEmpty(key))
                        continue;
                    JSONObject value = sensitiveData.optJSONObject(key);
                    if (value == null)
                        continue;
                    map.put(key, value);
                }
            }
            resp.m = map;
            resp.l = sensitiveData;
        } else {
            resp.error = bDAccountApiResult.b;
            resp.errorMsg = bDAccountApiResult.c;
        }
        resp.result = extraJson;
        return resp;
    }

    protected SensitiveCheckJob() {
        super(null, null, null);
    }
}
