// Stand-in for the passport (account) SDK: binds a mobile to the account.
package com.bytedance.sdk.account.mobile.thread;

import android.content.Context;

import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.OneBindMobileQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.OneBindMobileCallback;
import com.bytedance.sdk.account.job.PassportJob;

import java.util.Map;

public final class OneBindMobileApiThread {
    private OneBindMobileApiThread() {}

    public static PassportJob<MobileApiResponse<OneBindMobileQueryObj>> create(Context context, String ticket, String source, String serviceId, int action, Map<String, String> paramsForSpecial, OneBindMobileCallback callback) {
        return new PassportJob<>(context, "/passport/mobile/one_bind/", PassportJob.params(paramsForSpecial, "ticket", ticket, "source", source, "service_id", serviceId, "action", String.valueOf(action)), "passport_one_bind_mobile", false,
                success -> new MobileApiResponse<>(success, 10038, new OneBindMobileQueryObj()), callback);
    }
}
