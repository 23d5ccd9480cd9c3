package com.bytedance.sdk.account.impl;

import android.content.Context;

import com.bytedance.sdk.account.api.IBDAccountCommonApi;
import com.ss.android.account.TTAccountInit;

/**
 * Holds only the application context, read from the TTAccountInit config when constructed.
 */
public class BDAccountCommonApiImpl implements IBDAccountCommonApi {

    public Context context;

    public BDAccountCommonApiImpl() {
        context = TTAccountInit.getConfig().getApplicationContext();
    }

}
