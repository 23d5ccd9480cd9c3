// Stand-in for the passport (account) SDK: asks the passport to mail a login code to an e-mail address.
package com.bytedance.sdk.account.mobile.thread;

import android.content.Context;

import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.job.PassportJob;
import com.bytedance.sdk.account.mobile.query.SendCodeQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.SendCodeCallback;

public final class EmailSendCodeApiThread {
    private EmailSendCodeApiThread() {}

    public static PassportJob<MobileApiResponse<SendCodeQueryObj>> create(Context context, String email, SendCodeCallback callback) {
        SendCodeQueryObj query = new SendCodeQueryObj();
        return new PassportJob<MobileApiResponse<SendCodeQueryObj>>(context, "/passport/email/send_code/", PassportJob.params(null, "email", email), "passport_email_send_code", false,
                success -> new MobileApiResponse<SendCodeQueryObj>(success, 10015, query), callback);
    }
}
