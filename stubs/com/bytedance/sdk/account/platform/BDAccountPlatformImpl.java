// Stand-in for the passport (account) SDK: the platform-account calls, sent to the passport server.
package com.bytedance.sdk.account.platform;

import android.content.Context;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.response.UpdateAuthorizeInfoResponse;
import com.bytedance.sdk.account.job.PassportJob;
import com.bytedance.sdk.account.job.UpdateAuthorizeInfoJob;

import java.util.Map;

public class BDAccountPlatformImpl implements IBDAccountPlatformAPI {
    private final Context context;

    public BDAccountPlatformImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void o(String platform, int platformAppId, String authCode, String accessToken, boolean isSilent, boolean isForce,
                  Map<String, String> extra, CommonCallBack<UserApiResponse> callback) {
        new PassportJob<>(context, "/passport/auth/change_bind/",
                PassportJob.params(extra, "platform", platform, "platform_app_id", String.valueOf(platformAppId),
                        "code", authCode, "access_token", accessToken, "silent", isSilent ? "1" : "0", "force", isForce ? "1" : "0"),
                "passport_change_bind", false, success -> new UserApiResponse(success, 70004), callback).start();
    }

    @Override
    public void authLogin(String platform, String authCode, String accessToken, String idToken, String openId,
                          Map<String, String> extra, CommonCallBack<UserApiResponse> callback) {
        new PassportJob<>(context, "/passport/auth/login/",
                PassportJob.params(extra, "platform", platform, "code", authCode, "access_token", accessToken,
                        "id_token", idToken, "open_id", openId),
                "passport_auth_login", true, success -> new UserApiResponse(success, 70001), callback).start();
    }

    @Override
    public void l(String authCode, int platformAppId, String platform, Map<String, String> extra,
                  CommonCallBack<UpdateAuthorizeInfoResponse> callback) {
        UpdateAuthorizeInfoJob.createJob(context, authCode, String.valueOf(platformAppId), platform, extra, callback).start();
    }
}
