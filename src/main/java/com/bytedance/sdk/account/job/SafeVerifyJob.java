/*
 * Runs a safety verification and returns a SafeVerifyResponse with code 10039. t reads ticket and
 * safe from the API JSON, and both hooks keep the extra data in extraJson. On success z puts
 * ticket in l and safe in m; otherwise it copies the error code and message. extraJson is the
 * result in both cases, and q reports the response to the monitor.
 */
package com.bytedance.sdk.account.job;

import com.bytedance.sdk.account.api.response.SafeVerifyResponse;
import com.bytedance.sdk.account.execute.ApiResponse;
import com.bytedance.sdk.account.impl.BaseAccountApi;
import com.bytedance.sdk.account.monitor.AccountMonitorUtil;

import org.json.JSONObject;

/**
 * 安全验证
 */
public class SafeVerifyJob extends BaseAccountApi<SafeVerifyResponse> {
    public JSONObject extraJson;
    public String ticket;
    public boolean safe;

    @Override
    public void r(JSONObject apiJson, JSONObject extraData) {
        extraJson = extraData;
    }

    @Override
    public SafeVerifyResponse z(boolean isSuccess, ApiResponse bDAccountApiResult) {
        SafeVerifyResponse response = new SafeVerifyResponse(isSuccess, 10039);
        if (isSuccess) {
            response.l = ticket;
            response.m = safe;
        } else {
            response.error = bDAccountApiResult.b;
            response.errorMsg = bDAccountApiResult.c;
        }
        response.result = extraJson;
        return response;
    }

    @Override
    public void q(SafeVerifyResponse resp) {
        AccountMonitorUtil.e("passport_shark_safe_verify", null, null, resp, e);
    }

    @Override
    public void t(JSONObject extraData, JSONObject apiJson) {
        extraJson = extraData;
        // When a key is missing, optString gives an empty string and optBoolean gives false.
        ticket = apiJson.optString("ticket");
        safe = apiJson.optBoolean("safe");
    }

    protected SafeVerifyJob() {
        super(null, null, null);
    }
}
