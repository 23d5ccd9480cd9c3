/*
 * Handles an email verification request. The overrides r and t each store a JSON object in
 * extraData, and t also reads a ticket from its second argument. z then packs these fields into a
 * new VerifyEmailResponse with type code 10046.
 */
package com.bytedance.sdk.account.job;

import com.bytedance.sdk.account.api.response.VerifyEmailResponse;
import com.bytedance.sdk.account.execute.ApiResponse;
import com.bytedance.sdk.account.impl.BaseAccountApi;
import com.bytedance.sdk.account.monitor.AccountMonitorUtil;

import org.json.JSONObject;

public class VerifyEmailJob extends BaseAccountApi<VerifyEmailResponse> {

    protected VerifyEmailJob() {
        super(null, null, null);
    }

    public String ticket;
    public JSONObject extraData;

    /**
     * Stores only its second argument and ignores data, while t keeps data and reads the ticket
     * from jsonObject.
     */
    @Override
    public void r(JSONObject data, JSONObject jsonObject) {
        this.extraData = jsonObject;
    }

    @Override
    public void t(JSONObject data, JSONObject jsonObject) {
        this.extraData = data;
        this.ticket = jsonObject.optString("ticket");
    }


    @Override
    public void q(VerifyEmailResponse accountBaseApiResponse) {
        AccountMonitorUtil.e("passport_email_verify", null, null, accountBaseApiResponse, e);
    }

    @Override
    public VerifyEmailResponse z(boolean success, ApiResponse apiResponse) {
        // A new response is built on every call. The ticket is copied only on success, while
        // extraData becomes result in both cases and is null if neither r nor t has run.
        VerifyEmailResponse response = new VerifyEmailResponse(success, 10046);
        if (success) {
            response.l = ticket;
        } else {
            response.error = apiResponse.b;
            response.errorMsg = apiResponse.c;
        }
        response.result = extraData;
        return response;
    }

}
