// Stand-in for the passport (account) SDK: the login and account calls.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.callback.CancelCloseAccountCallback;
import com.bytedance.sdk.account.api.callback.LoginByTicketCallback;
import com.bytedance.sdk.account.mobile.thread.call.EmailLoginQueryCallback;
import com.bytedance.sdk.account.mobile.thread.call.OneBindMobileCallback;
import com.bytedance.sdk.account.mobile.thread.call.OneForceBindMobileCallback;

import java.util.Map;

public interface IBDAccountAPIV3 {
    void cancelCloseAccount(String emailCaptcha, CancelCloseAccountCallback callback);

    void quickAuthLogin(String type, String paramsForSpecialConfig, Map<String, String> paramsForSpecialBiz, LoginByTicketCallback callback);

    void emailLogin(String ticket, String source, String serviceId, Map<String, String> paramsForSpecial, EmailLoginQueryCallback callback);

    void quickAuthLoginWithMobile(String mobile, String smsCode, String ticket, Map<String, String> paramsForSpecialBiz, LoginByTicketCallback callback);

    void oneBindMobile(String ticket, String source, String serviceId, int action, Map<String, String> paramsForSpecial, OneBindMobileCallback callback);

    void quickValidateMobileLogin(String phoneNumber, String smsCode, String mobileToken, String mobileKey, Map<String, String> paramsForSpecial, CommonCallBack<UserApiResponse> callback);

    void oneForceBindLogin(String oneClickLoginTicket, String oneClickAppId, String bindMobileToken, int action, String type, Map<String, String> paramsForSpecialBiz, OneForceBindMobileCallback callback);
}
