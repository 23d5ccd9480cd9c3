/*
 * Sends an e-mail login code and turns the raw callback results into AccountSdkCallback responses.
 * Each adapter extends an SDK callback type and forwards to a public AccountSdkCallback field; it
 * wraps the raw MobileApiResponse together with typed data built from its queryObj.
 */
package com.bytedance.sdk.account.impl;

import android.content.Context;

import com.bytedance.sdk.account.AccountSdkCallback;
import com.bytedance.sdk.account.AccountSdkResponse;
import com.bytedance.sdk.account.api.IBDAccountCommonApi;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.SendCodeQueryObj;
import com.bytedance.sdk.account.mobile.query.UserPasswordLoginQueryObj;
import com.bytedance.sdk.account.mobile.thread.EmailSendCodeApiThread;
import com.bytedance.sdk.account.mobile.thread.call.SendCodeCallback;
import com.bytedance.sdk.account.mobile.thread.call.UserPasswordLoginQueryCallback;
import com.bytedance.sdk.account.response.SendCodeResponseData;
import com.bytedance.sdk.account.response.UserLoginResponseData;
import com.ss.android.account.TTAccountInit;

/**
 * Builds a fresh adapter for every request; it keeps no shared state other than the context.
 */
public class BDAccountCommonApiImpl implements IBDAccountCommonApi {

    public Context context;

    public BDAccountCommonApiImpl() {
        // Needs TTAccountInit's config to be in place when the object is constructed.
        context = TTAccountInit.getConfig().getApplicationContext();
    }

    /** Mails a login code to the e-mail address; the send-code adapter hands the answer on. */
    public void sendEmailCode(String email, AccountSdkCallback<SendCodeResponseData> callback) {
        SendCodeAdapter adapter = new SendCodeAdapter();
        // The adapter forwards to this field, so it has to be set before the thread starts.
        adapter.callback = callback;
        EmailSendCodeApiThread.create(context, email, adapter).start();
    }

    /**
     * Holds a raw AccountSdkCallback; it must be non-null before any result arrives, or forwarding
     * fails.
     */
    public static class SendCodeAdapter extends SendCodeCallback {
        public AccountSdkCallback callback;

        @Override
        public void onSuccess(MobileApiResponse<SendCodeQueryObj> response) {
            // Success and failure are wrapped the same way, from response.queryObj.
            this.callback.onSuccess(new AccountSdkResponse<>(response, new SendCodeResponseData(response.queryObj)));
        }

        @Override
        public void onError(MobileApiResponse<SendCodeQueryObj> response, int code) {
            // Only the response object is passed on; the separate int code argument is not
            // forwarded.
            this.callback.onError(new AccountSdkResponse<>(response, new SendCodeResponseData(response.queryObj)));
        }
    }

    /**
     * Same forwarding pattern as SendCodeAdapter, wrapping the password-login queryObj in
     * UserLoginResponseData.
     */
    public static class UserPasswordLoginAdapter extends UserPasswordLoginQueryCallback {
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
}
