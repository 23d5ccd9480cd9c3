/*
 * Logs in with a verify ticket. t turns the reply into a user entity through
 * ApiHelper.UserApiHelper.g, and r or t keep a JSON object in extraData. z assembles a
 * UserApiResponse with type code 10058 from these fields, and on failure also copies the
 * ApiResponse fields b, c and e.
 */
package com.bytedance.sdk.account.job;

import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.execute.ApiResponse;
import com.bytedance.sdk.account.impl.ApiHelper;
import com.bytedance.sdk.account.impl.BaseAccountApi;
import com.bytedance.sdk.account.monitor.AccountMonitorUtil;
import com.bytedance.sdk.account.user.IBDAccountUserEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据 verify_ticket 登录
 */
public class VerifyTickerLoginJob extends BaseAccountApi<UserApiResponse> {

    protected VerifyTickerLoginJob() {
        super(null, null, null);
    }

    public IBDAccountUserEntity user;
    public JSONObject extraData;


    @Override
    public void q(UserApiResponse accountBaseApiResponse) {
        AccountMonitorUtil.e("passport_login_by_verify_ticket", null, null, accountBaseApiResponse, e);
    }

    @Override
    public void r(JSONObject data, JSONObject jsonObject) {
        this.extraData = jsonObject;
    }

    /**
     * extraData is assigned before the user is built, so it already holds data if g throws; the
     * checked exceptions propagate to the caller.
     */
    @Override
    public void t(JSONObject data, JSONObject jsonObject) throws CloneNotSupportedException, JSONException {
        this.extraData = data;
        this.user = ApiHelper.UserApiHelper.g(data, jsonObject);
    }

    @Override
    public UserApiResponse z(boolean success, ApiResponse apiResponse) {
        UserApiResponse response = new UserApiResponse(success, 10058);
        if (success) {
            // user is whatever t last assigned, and null if t has not completed.
            response.l = user;
        } else {
            response.error = apiResponse.b;
            response.errorMsg = apiResponse.c;
            response.i = apiResponse.e;
        }
        response.result = extraData;
        return response;
    }
}
