/*
 * Requests an OAuth token for platform and sourceType and turns the reply into a
 * GetOauthTokenResponse. t builds a success response holding the token fields, and r builds a
 * failure response holding captcha and desc_url; both keep the extra data as result. z reuses
 * whichever response was stored and creates a fresh one only if neither hook ran. It then copies
 * error details on failure, and q reports the response with the platform.
 */
package com.bytedance.sdk.account.job;

import com.bytedance.sdk.account.api.response.GetOauthTokenResponse;
import com.bytedance.sdk.account.execute.ApiResponse;
import com.bytedance.sdk.account.impl.BaseAccountApi;
import com.bytedance.sdk.account.monitor.AccountMonitorUtil;

import org.json.JSONObject;

public class GetOauthTokenJob extends BaseAccountApi<GetOauthTokenResponse> {
    public String platform;
    public int sourceType;
    /**
     * Shared between r or t and z; if it is still null when z runs, z builds a bare response.
     */
    public GetOauthTokenResponse resp;

    @Override
    public void q(GetOauthTokenResponse resp) {
        AccountMonitorUtil.e("passport_auth_get_oauth_token", platform, null, resp, e);
    }

    @Override
    public void r(JSONObject apiJson, JSONObject extraData) {
        resp = new GetOauthTokenResponse(false, platform, sourceType);
        resp.t = apiJson.optString("captcha");
        resp.u = apiJson.optString("desc_url");
        resp.result = extraData;
    }

    @Override
    public void t(JSONObject extraData, JSONObject apiJson) {
        resp = new GetOauthTokenResponse(true, platform, sourceType);
        resp.n = apiJson.optString("access_token");
        resp.o = apiJson.optLong("expires_in");
        resp.p = apiJson.optString("open_id");
        resp.q = apiJson.optString("refresh_token");
        resp.r = apiJson.optLong("refresh_expires_in");
        resp.s = apiJson.optString("scopes");
        resp.result = extraData;
    }

    @Override
    public GetOauthTokenResponse z(boolean isSuccess, ApiResponse bDAccountApiResult) {
        GetOauthTokenResponse response = resp;
        if (response == null) {
            response = new GetOauthTokenResponse(isSuccess, platform, sourceType);
        } else {
            // The stored response's c is overwritten with isSuccess, so z's flag wins over the one
            // r or t set.
            response.c = isSuccess;
        }
        if (!isSuccess) {
            response.error = bDAccountApiResult.b;
            response.errorMsg = bDAccountApiResult.c;
        }
        return response;
    }

    protected GetOauthTokenJob() {
        super(null, null, null);
    }
}
