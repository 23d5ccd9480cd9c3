/*
 * Performs a mobile card login and returns the logged-in user in a UserApiResponse with code
 * 40002. t keeps its first argument in requestJson and parses the user entity from both arguments;
 * r keeps only its second argument. z attaches the user on success, or the error code, message and
 * e value on failure, and sets result to requestJson in both cases. q reports the response to the
 * monitor.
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

public class HistoryMobileCardLoginJob extends BaseAccountApi<UserApiResponse> {
    public JSONObject requestJson;
    public IBDAccountUserEntity userEntity;

    @Override
    public void q(UserApiResponse resp) {
        AccountMonitorUtil.e("passport_mobile_mobile_card_login", null, null, resp, e);
    }

    @Override
    public void r(JSONObject extraData, JSONObject apiJson) {
        requestJson = apiJson;
    }

    @Override
    public void t(JSONObject extraData, JSONObject apiJson) throws CloneNotSupportedException, JSONException {
        requestJson = extraData;
        userEntity = ApiHelper.UserApiHelper.g(extraData, apiJson);
    }

    @Override
    public UserApiResponse z(boolean isSuccess, ApiResponse bDAccountApiResult) {
        UserApiResponse resp = new UserApiResponse(isSuccess, 40002);
        if (isSuccess) {
            resp.l = userEntity;
        } else {
            resp.error = bDAccountApiResult.b;
            resp.errorMsg = bDAccountApiResult.c;
            // Besides code and message, failure also copies e from the ApiResponse into i.
            resp.i = bDAccountApiResult.e;
        }
        resp.result = requestJson;
        return resp;
    }

    protected HistoryMobileCardLoginJob() {
        super(null, null, null);
    }
}
