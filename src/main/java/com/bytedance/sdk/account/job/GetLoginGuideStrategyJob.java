/*
 * Wraps a request whose whole payload is kept as one JSON object. r stores its second argument and
 * t stores its first, both in extraData. z builds a BaseApiResponse with code 30001 whose result
 * is that object, and q reports the response under a fixed monitor event name. z reads extraData,
 * so if neither r nor t runs first, result stays null.
 */
package com.bytedance.sdk.account.job;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.execute.ApiResponse;
import com.bytedance.sdk.account.impl.BaseAccountApi;
import com.bytedance.sdk.account.monitor.AccountMonitorUtil;

import org.json.JSONObject;

public class GetLoginGuideStrategyJob extends BaseAccountApi<BaseApiResponse> {
    public JSONObject extraData;

    @Override
    public void q(BaseApiResponse resp) {
        AccountMonitorUtil.e("passport_general_login_guiding_strategy", null, null, resp, e);
    }

    @Override
    public void r(JSONObject json, JSONObject extraData) {
        this.extraData = extraData;
    }

    @Override
    public BaseApiResponse z(boolean isSuccess, ApiResponse bDAccountApiResult) {
        BaseApiResponse resp = new BaseApiResponse(isSuccess, 30001);
        resp.result = extraData;
        // Error code and message are copied only on failure; result is set in both cases.
        if (!isSuccess) {
            resp.error = bDAccountApiResult.b;
            resp.errorMsg = bDAccountApiResult.c;
        }
        return resp;
    }

    @Override
    public void t(JSONObject extraData, JSONObject apiJson) {
        this.extraData = extraData;
    }

    protected GetLoginGuideStrategyJob() {
        super(null, null, null);
    }
}
