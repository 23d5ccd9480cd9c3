// Stand-in for the passport (account) SDK: the platform-account calls.
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.response.UpdateAuthorizeInfoResponse;

import java.util.Map;

public interface IBDAccountPlatformAPI {
    /** moves the platform account to this user */
    void o(String platform, int platformAppId, String authCode, String accessToken, boolean isSilent, boolean isForce,
           Map<String, String> extra, CommonCallBack<UserApiResponse> callback);

    /** signs in with the platform's authorization: the passport finds or makes the account's user */
    void authLogin(String platform, String authCode, String accessToken, String idToken, String openId,
                   Map<String, String> extra, CommonCallBack<UserApiResponse> callback);

    /** refreshes the platform's authorization */
    void l(String authCode, int platformAppId, String platform, Map<String, String> extra,
           CommonCallBack<UpdateAuthorizeInfoResponse> callback);
}
