// Stand-in for the passport (account) SDK: asks whether this device may log in again in one step.
package com.bytedance.sdk.account.job;

import android.content.Context;

import com.bytedance.sdk.account.api.response.CanDeviceOneLoginResponse;
import com.bytedance.sdk.account.api.callback.CanDeviceOneLoginCallback;

import java.util.Map;

public final class CanDeviceOneLoginJob {
    private CanDeviceOneLoginJob() {}

    public static PassportJob<CanDeviceOneLoginResponse> create(Context context, String account, boolean isMobile, String ticket, int type, String extraInfo, String oneClickAppId, CanDeviceOneLoginCallback callback) {
        return new PassportJob<>(context, "/passport/device/can_one_login/", PassportJob.params(null, isMobile ? "mobile" : "user_id", account, "ticket", ticket, "type", String.valueOf(type), "extra", extraInfo, "one_click_app_id", oneClickAppId), "passport_can_one_login", false,
                success -> new CanDeviceOneLoginResponse(success, 10035), callback);
    }
}
