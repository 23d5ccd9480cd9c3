package com.bytedance.sdk.account.impl;

import com.bytedance.sdk.account.AccountSdkCallback;
import com.bytedance.sdk.account.AccountSdkResponse;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.UserPasswordLoginQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.UserPasswordLoginQueryCallback;
import com.bytedance.sdk.account.response.UserLoginResponseData;

/**
 * Same adapter for username/password login, building UserLoginResponseData from queryObj. callback
 * must be assigned before either method runs, and the int error code is dropped.
 */
public class BDAccountCommonApiImpl$2 extends UserPasswordLoginQueryCallback {
   public AccountSdkCallback callback;

   @Override
   public void onSuccess(MobileApiResponse<UserPasswordLoginQueryObj> response) {
      this.callback.onSuccess(new AccountSdkResponse<>(response, new UserLoginResponseData(response.queryObj)));
   }

   @Override
   public void onError(MobileApiResponse<UserPasswordLoginQueryObj> response, int code) {
      this.callback.onError(new AccountSdkResponse<>(response, new UserLoginResponseData(response.queryObj)));
   }
}
