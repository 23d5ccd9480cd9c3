package com.bytedance.sdk.account.impl;

import com.bytedance.sdk.account.AccountSdkCallback;
import com.bytedance.sdk.account.AccountSdkResponse;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.SendCodeQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.SendCodeCallback;
import com.bytedance.sdk.account.response.SendCodeResponseData;

/**
 * Adapts send-code results to an AccountSdkCallback. Both outcomes wrap the raw response with a
 * SendCodeResponseData built from its queryObj. callback must be set first, and the int code is
 * not forwarded.
 */
public class BDAccountCommonApiImpl$1 extends SendCodeCallback {
   public AccountSdkCallback callback;

   @Override
   public void onSuccess(MobileApiResponse<SendCodeQueryObj> response) {
      this.callback.onSuccess(new AccountSdkResponse<>(response, new SendCodeResponseData(response.queryObj)));
   }

   @Override
   public void onError(MobileApiResponse<SendCodeQueryObj> response, int code) {
      this.callback.onError(new AccountSdkResponse<>(response, new SendCodeResponseData(response.queryObj)));
   }
}
