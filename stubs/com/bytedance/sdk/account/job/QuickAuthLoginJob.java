// Stand-in for the passport (account) SDK: logs in with a ticket.
package com.bytedance.sdk.account.job;

import android.content.Context;

import com.bytedance.sdk.account.api.response.LoginByTicketResponse;
import com.bytedance.sdk.account.api.callback.LoginByTicketCallback;

import java.util.Map;

public final class QuickAuthLoginJob {
    private QuickAuthLoginJob() {}

    public static PassportJob<LoginByTicketResponse> createQuickAuth(Context context, String type, String paramsForSpecialConfig, Map<String, String> paramsForSpecialBiz, LoginByTicketCallback callback) {
        return new PassportJob<>(context, "/passport/auth/quick_login/",
                PassportJob.params(paramsForSpecialBiz, "type", type, "config", paramsForSpecialConfig),
                "passport_quick_auth_login", true, success -> new LoginByTicketResponse(success, 10054), callback);
    }

    public static PassportJob<LoginByTicketResponse> createWithMobile(Context context, String mobile, String smsCode, String type, String ticket, Map<String, String> paramsForSpecialBiz, LoginByTicketCallback callback) {
        return new PassportJob<>(context, "/passport/auth/quick_login/",
                PassportJob.params(paramsForSpecialBiz, "mobile", mobile, "code", smsCode, "type", type, "ticket", ticket),
                "passport_quick_auth_login", true, success -> new LoginByTicketResponse(success, 10054), callback);
    }
}
