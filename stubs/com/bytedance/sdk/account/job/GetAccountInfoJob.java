// Stand-in for the passport (account) SDK: asks for the signed-in user's profile.
package com.bytedance.sdk.account.job;

import android.content.Context;

import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.callback.GetAccountInfoCallback;
import com.bytedance.sdk.account.impl.BDAccountManager;

import java.util.Map;

import org.json.JSONObject;

public final class GetAccountInfoJob {
    private GetAccountInfoJob() {}

    /** The account keeps the name that comes back. */
    public static PassportJob<UserApiResponse> create(final Context context, String fields, Map<String, String> optionalParams, GetAccountInfoCallback callback) {
        return new PassportJob<UserApiResponse>(context, "/passport/user/info/", PassportJob.params(optionalParams, "fields", fields), "passport_account_info", false,
                success -> new UserApiResponse(success, 10023), callback) {
            @Override
            public void t(JSONObject whole, JSONObject data) throws Exception {
                super.t(whole, data);
                BDAccountManager.getInstance(context).f(data.optString("screen_name"));
            }
        };
    }
}
