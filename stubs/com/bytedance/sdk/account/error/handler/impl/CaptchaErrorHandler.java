// Stand-in for the passport (account) SDK: the handler of captcha demands (the captcha service is not rebuilt).
package com.bytedance.sdk.account.error.handler.impl;

import com.bytedance.sdk.account.error.handler.IErrorHandler;

public class CaptchaErrorHandler implements IErrorHandler {
}
