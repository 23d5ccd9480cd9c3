// Stand-in for the passport (account) SDK: the handler of captcha demands (the captcha service is not rebuilt).
package com.bytedance.sdk.account.error.handler.impl;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.error.handler.IErrorHandler;

public class CaptchaErrorHandler implements IErrorHandler {
    /** The captcha service is not rebuilt: a captcha demand (error 1100..1199) stays with the caller. */
    @Override
    public boolean handle(BaseApiResponse response) {
        return false;
    }
}
