/*
 * Runs a one-tap login and returns a UserApiResponse with code 10057. r and t each replace
 * oneLoginResponse with a new response flagged failed or succeeded, carrying the extra data as
 * result; t also parses the user entity into l. z returns that stored response, or a new one when
 * neither hook has run, and adds error details on failure. q reports the response to the monitor.
 */
package com.bytedance.sdk.account.job;

import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.execute.ApiResponse;
import com.bytedance.sdk.account.impl.ApiHelper;
import com.bytedance.sdk.account.impl.BaseAccountApi;
import com.bytedance.sdk.account.monitor.AccountMonitorUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MaskMobileOneLoginJob extends BaseAccountApi<UserApiResponse> {
    public UserApiResponse oneLoginResponse;
    @Override
    public void r(JSONObject apiJson, JSONObject extraData) {
        oneLoginResponse = new UserApiResponse(false, 10057);
        oneLoginResponse.result = extraData;
    }

    @Override
    public UserApiResponse z(boolean isSuccess, ApiResponse bDAccountApiResult) {
        // Unlike GetOauthTokenJob, z does not update the stored response's success flag from
        // isSuccess.
        if (oneLoginResponse == null) {
            oneLoginResponse = new UserApiResponse(isSuccess, 10057);
        }
        if (!isSuccess) {
            oneLoginResponse.error = bDAccountApiResult.b;
            oneLoginResponse.errorMsg = bDAccountApiResult.c;
        }
        return oneLoginResponse;
    }

    @Override
    public void t(JSONObject extraData, JSONObject apiJson) throws CloneNotSupportedException, JSONException {
        oneLoginResponse = new UserApiResponse(true, 10057);
        oneLoginResponse.result = extraData;
        oneLoginResponse.l = ApiHelper.UserApiHelper.g(extraData, apiJson);
    }

    @Override
    public void q(UserApiResponse resp) {
        AccountMonitorUtil.e("passport_auth_mask_mobile_one_login", null, null, resp, e);
    }

    protected MaskMobileOneLoginJob() {
        super(null, null, null);
    }
}
