// Stand-in for the passport (account) SDK: logs in with an e-mail ticket.
package com.bytedance.sdk.account.mobile.thread;

import android.content.Context;

import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.mobile.thread.call.EmailLoginQueryCallback;
import com.bytedance.sdk.account.job.PassportJob;

import java.util.Map;

public final class EmailLoginApiThread {
    private EmailLoginApiThread() {}

    public static PassportJob<UserApiResponse> create(Context context, String ticket, String source, String serviceId, Map<String, String> paramsForSpecial, EmailLoginQueryCallback callback) {
        return new PassportJob<>(context, "/passport/email/login/", PassportJob.params(paramsForSpecial, "ticket", ticket, "source", source, "service_id", serviceId), "passport_email_login", true,
                success -> new UserApiResponse(success, 10016), callback);
    }
}
