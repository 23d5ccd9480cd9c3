// Stand-in for the passport (account) SDK: binds a mobile by force and logs in.
package com.bytedance.sdk.account.mobile.thread;

import android.content.Context;

import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.OneForceBindMobileQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.OneForceBindMobileCallback;
import com.bytedance.sdk.account.job.PassportJob;

import java.util.Map;

public final class OneForceBindLoginApiThread {
    private OneForceBindLoginApiThread() {}

    public static PassportJob<MobileApiResponse<OneForceBindMobileQueryObj>> create(Context context, String oneClickLoginTicket, String oneClickAppId, String bindMobileToken, int action, String type, Map<String, String> paramsForSpecialBiz, OneForceBindMobileCallback callback) {
        return new PassportJob<>(context, "/passport/mobile/force_bind_login/", PassportJob.params(paramsForSpecialBiz, "ticket", oneClickLoginTicket, "one_click_app_id", oneClickAppId, "bind_mobile_token", bindMobileToken, "action", String.valueOf(action), "type", type), "passport_one_force_bind_login", true,
                success -> new MobileApiResponse<>(success, 10039, new OneForceBindMobileQueryObj()), callback);
    }
}
