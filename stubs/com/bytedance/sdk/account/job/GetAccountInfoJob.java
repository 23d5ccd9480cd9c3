// Stand-in for the passport (account) SDK: asks for the signed-in user's profile.
package com.bytedance.sdk.account.job;

import android.content.Context;

import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.callback.GetAccountInfoCallback;
import com.bytedance.sdk.account.job.PassportJob;

import java.util.Map;

public final class GetAccountInfoJob {
    private GetAccountInfoJob() {}

    public static PassportJob<UserApiResponse> create(Context context, String fields, Map<String, String> optionalParams, GetAccountInfoCallback callback) {
        return new PassportJob<>(context, "/passport/user/info/", PassportJob.params(optionalParams, "fields", fields), "passport_account_info", false,
                success -> new UserApiResponse(success, 10023), callback);
    }
}
