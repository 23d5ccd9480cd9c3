// Stand-in for the passport (account) SDK: logs in with a checked mobile.
package com.bytedance.sdk.account.job;

import android.content.Context;

import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.CommonCallBack;

import java.util.Map;

public final class QuickValidateMobileLoginJob {
    private QuickValidateMobileLoginJob() {}

    public static PassportJob<UserApiResponse> create(Context context, String phoneNumber, String smsCode, String mobileToken, String mobileKey, Map<String, String> paramsForSpecial, CommonCallBack<UserApiResponse> callback) {
        return new PassportJob<>(context, "/passport/mobile/validate_login/", PassportJob.params(paramsForSpecial, "mobile", phoneNumber, "code", smsCode, "mobile_token", mobileToken, "mobile_key", mobileKey), "passport_mobile_validate_login", true,
                success -> new UserApiResponse(success, 10055), callback);
    }
}
