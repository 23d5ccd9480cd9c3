/*
 * Asks whether the account behind a mobile number has a password set. t reads the has_set flag,
 * and both hooks keep the extra data in extraJson. z builds a response with code 10044 that
 * carries the flag on success, or the error code and message otherwise, with extraJson as result
 * in both cases. q reports the response to the monitor.
 */
package com.bytedance.sdk.account.job;

import com.bytedance.sdk.account.api.response.MobileHasSetPasswordResponse;
import com.bytedance.sdk.account.execute.ApiResponse;
import com.bytedance.sdk.account.impl.BaseAccountApi;
import com.bytedance.sdk.account.monitor.AccountMonitorUtil;

import org.json.JSONObject;

public class MobileHasSetPasswordJob extends BaseAccountApi<MobileHasSetPasswordResponse> {
    public JSONObject extraJson;
    public boolean hasSetPassword;

    @Override
    public void r(JSONObject apiJson, JSONObject extraData) {
        extraJson = extraData;
    }

    @Override
    public void t(JSONObject extraData, JSONObject apiJson) {
        // optBoolean yields false when has_set is missing or cannot be read as a boolean.
        hasSetPassword = apiJson.optBoolean("has_set");
        extraJson = extraData;
    }

    @Override
    public MobileHasSetPasswordResponse z(boolean isSuccess, ApiResponse bDAccountApiResult) {
        MobileHasSetPasswordResponse response = new MobileHasSetPasswordResponse(isSuccess, 10044);

        if (isSuccess) {
            response.l = hasSetPassword;
        } else {
            response.error = bDAccountApiResult.b;
            response.errorMsg = bDAccountApiResult.c;
        }

        response.result = extraJson;
        return response;
    }

    @Override
    public void q(MobileHasSetPasswordResponse resp) {
        AccountMonitorUtil.e("passport_password_has_set_by_mobile", null, null, resp, e);
    }

    protected MobileHasSetPasswordJob() {
        super(null, null, null);
    }
}
