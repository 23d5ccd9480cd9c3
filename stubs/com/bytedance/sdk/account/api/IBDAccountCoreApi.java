// Stand-in for the passport (account) SDK: the core account calls.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.LogoutApiResponse;
import com.bytedance.sdk.account.api.callback.GetAccountInfoCallback;

import java.util.Map;

public interface IBDAccountCoreApi {
    void logout(String platform, Map params, AbsApiCall<LogoutApiResponse> callback);

    void getAccountInfo(String fields, Map<String, String> optionalParams, GetAccountInfoCallback callback);
}
