// Stand-in for the passport (account) SDK: logs the user out.
package com.bytedance.sdk.account;

import android.content.Context;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.LogoutApiResponse;
import com.bytedance.sdk.account.impl.BDAccountManager;
import org.json.JSONObject;
import com.bytedance.sdk.account.job.PassportJob;

import java.util.Map;

public final class ApiLogoutThread {
    private ApiLogoutThread() {}

    /** Logs out on the server; the local account is dropped when the server agrees. */
    public static PassportJob<LogoutApiResponse> create(final Context context, String platform, Map params, AbsApiCall<LogoutApiResponse> callback) {
        return new PassportJob<LogoutApiResponse>(context, "/passport/user/logout/",
                PassportJob.params(params, "logout_from", platform), "passport_logout", false,
                success -> new LogoutApiResponse(success, 10005), callback) {
            @Override
            public void t(JSONObject whole, JSONObject data) throws Exception {
                super.t(whole, data);
                BDAccountManager.getInstance(context).onLogout();
            }
        };
    }
}
