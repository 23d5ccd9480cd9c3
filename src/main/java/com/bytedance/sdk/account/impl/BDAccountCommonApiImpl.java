package com.bytedance.sdk.account.impl;

import android.content.Context;

import com.bytedance.sdk.account.AccountSdkCallback;
import com.bytedance.sdk.account.api.IBDAccountCommonApi;
import com.bytedance.sdk.account.mobile.thread.EmailSendCodeApiThread;
import com.bytedance.sdk.account.response.SendCodeResponseData;
import com.ss.android.account.TTAccountInit;

/**
 * Holds only the application context, read from the TTAccountInit config when constructed.
 */
public class BDAccountCommonApiImpl implements IBDAccountCommonApi {

    public Context context;

    public BDAccountCommonApiImpl() {
        context = TTAccountInit.getConfig().getApplicationContext();
    }

    /** Mails a login code to the e-mail address; the send-code adapter hands the answer on. */
    public void sendEmailCode(String email, AccountSdkCallback<SendCodeResponseData> callback) {
        BDAccountCommonApiImpl$1 adapter = new BDAccountCommonApiImpl$1();
        adapter.callback = callback;
        EmailSendCodeApiThread.create(context, email, adapter).start();
    }

}
