// Stand-in for the passport (account) SDK: logs in again as the latest user of this device.
package com.bytedance.sdk.account.mobile.thread;

import android.content.Context;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.mobile.thread.call.RecentOneLoginCallback;
import com.bytedance.sdk.account.job.PassportJob;

import java.util.Map;

public final class RecentOneLoginThread {
    private RecentOneLoginThread() {}

    public static PassportJob<BaseApiResponse> create(Context context, String account, boolean isMobile, String ticket, int type, String extraInfo, String oneClickAppId, Map<String, String> reqParams, RecentOneLoginCallback callback) {
        return new PassportJob<>(context, "/passport/device/one_login/", PassportJob.params(reqParams, isMobile ? "mobile" : "user_id", account, "ticket", ticket, "type", String.valueOf(type), "extra", extraInfo, "one_click_app_id", oneClickAppId), "passport_recent_one_login", true,
                success -> new UserApiResponse(success, 10037), callback);
    }
}
