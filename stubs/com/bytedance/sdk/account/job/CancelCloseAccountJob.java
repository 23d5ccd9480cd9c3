// Stand-in for the passport (account) SDK: withdraws a requested account deletion.
package com.bytedance.sdk.account.job;

import android.content.Context;

import com.bytedance.sdk.account.api.response.CancelCloseAccountResponse;
import com.bytedance.sdk.account.api.callback.CancelCloseAccountCallback;

import java.util.Map;

public final class CancelCloseAccountJob {
    private CancelCloseAccountJob() {}

    public static PassportJob<CancelCloseAccountResponse> create(Context context, String emailCaptcha, CancelCloseAccountCallback callback) {
        return new PassportJob<>(context, "/passport/cancel/close_account/", PassportJob.params(null, "captcha", emailCaptcha), "passport_cancel_close_account", false,
                success -> new CancelCloseAccountResponse(success, 10050), callback);
    }
}
