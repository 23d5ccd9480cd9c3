/*
 * Runs one account API request that sends an authorization code and platform app id, and turns the
 * server reply into an UpdateAuthorizeInfoResponse. createJob builds the request and wraps it in a
 * job. The overrides r and t each replace cachedResponse with a new object: r marks it failed and
 * adds captcha and description URL, while t marks it successful and adds token fields. z reuses
 * whichever object r or t last stored, or creates one when none is stored.
 */
package com.bytedance.sdk.account.job;

import android.content.Context;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.ThirdPartyNetConstants;
import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.response.UpdateAuthorizeInfoResponse;
import com.bytedance.sdk.account.execute.ApiRequest;
import com.bytedance.sdk.account.execute.ApiResponse;
import com.bytedance.sdk.account.impl.BaseAccountApi;
import com.bytedance.sdk.account.monitor.AccountMonitorUtil;

import java.util.Map;

import org.json.JSONObject;

public class UpdateAuthorizeInfoJob extends BaseAccountApi<UpdateAuthorizeInfoResponse> {

    public final String platform;
    /**
     * Stays -1 when the constructor cannot parse platformAppId as an integer, e.g. "abc" or null.
     */
    public int appId = -1;
    /**
     * Written only by r and t, each of which replaces it with a new object, and read by z.
     */
    public UpdateAuthorizeInfoResponse cachedResponse;


    @Override
    public void q(UpdateAuthorizeInfoResponse accountBaseApiResponse) {
        AccountMonitorUtil.e("update_authorize_info", this.platform, null, accountBaseApiResponse, e);
    }

    @Override
    public UpdateAuthorizeInfoResponse z(boolean success, ApiResponse apiResponse) {
        // the parsed response is reused if present, a fresh one is not cached
        UpdateAuthorizeInfoResponse response = cachedResponse;
        if (response == null) {
            response = new UpdateAuthorizeInfoResponse(success, platform, appId);
        } else {
            // Only the success flag is overwritten here; every other field set by r or t is kept.
            response.c = success;
        }
        // On failure the error code and message come from the ApiResponse fields b and c, whatever
        // the cached object held before.
        if (!success) {
            response.error = apiResponse.b;
            response.errorMsg = apiResponse.c;
        }
        return response;
    }

    @Override
    public void r(JSONObject data, JSONObject jsonObject) {
        cachedResponse = new UpdateAuthorizeInfoResponse(false, platform, appId);
        cachedResponse.t = data.optString("captcha");
        cachedResponse.u = data.optString("desc_url");
        cachedResponse.result = jsonObject;
    }

    @Override
    public void t(JSONObject data, JSONObject jsonObject) {
        // Argument roles are swapped against r: here data becomes result and the token fields are
        // read from jsonObject.
        cachedResponse = new UpdateAuthorizeInfoResponse(true, platform, appId);
        cachedResponse.result = data;
        cachedResponse.n = jsonObject.optString("access_token");
        // optLong yields 0 and optString yields an empty string when the key is absent.
        cachedResponse.o = jsonObject.optLong("expires_in");
        cachedResponse.p = jsonObject.optString("open_id");
        cachedResponse.q = jsonObject.optString("refresh_token");
        cachedResponse.r = jsonObject.optLong("refresh_expires_in");
        cachedResponse.s = jsonObject.optString("scopes");
        cachedResponse.v = jsonObject.optString("extra");
    }

    public UpdateAuthorizeInfoJob(Context context, ApiRequest request, String platform, String platformAppId, AbsApiCall absApiCall) {
        super(context, request, absApiCall);
        this.platform = platform;
        // Any parse failure is swallowed, so the job is still built with appId at -1.
        try {
            appId = Integer.parseInt(platformAppId);
        } catch (Throwable e) {
            // ignore
        }

    }

    /**
     * Sends code and platform_app_id as parameters plus every entry of extra, and hands callback
     * to the constructor as its AbsApiCall.
     */
    public static UpdateAuthorizeInfoJob createJob(Context context, String code, String platformAppId, String platform, Map<String, String> extra, CommonCallBack<UpdateAuthorizeInfoResponse> callback) {
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.i(ThirdPartyNetConstants.p());
        builder.e("code", code);
        builder.e("platform_app_id", platformAppId);
        builder.f(extra);
        ApiRequest apiRequest = builder.h();

        // platformAppId is used twice: sent as a string parameter and parsed to an int for appId.
        return new UpdateAuthorizeInfoJob(context, apiRequest, platform, platformAppId, callback);
    }

}
