/*
 * Starts logout and account-info requests through one shared instance. Each call starts a thread
 * or job with the stored application context and returns at once. The context comes from
 * TTAccountInit's config when it exists, otherwise from the context passed in on first creation.
 */
package com.bytedance.sdk.account.impl;

import android.content.Context;

import com.bytedance.sdk.account.ApiLogoutThread;
import com.bytedance.sdk.account.api.IBDAccountCoreApi;
import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.LogoutApiResponse;
import com.bytedance.sdk.account.api.callback.GetAccountInfoCallback;
import com.bytedance.sdk.account.job.GetAccountInfoJob;
import com.ss.android.TTAccountConfig;
import com.ss.android.account.TTAccountInit;

import java.util.Map;

public class BDAccountCoreApiImpl implements IBDAccountCoreApi {

    public Context context;
    /**
     * Volatile for the double-checked creation in getInstanceWithContext.
     */
    public static volatile BDAccountCoreApiImpl instance = null;

    public static IBDAccountCoreApi getInstance() {
        // Needs the config to be present, because it reads the context from it before delegating.
        return getInstanceWithContext(TTAccountInit.getConfig().getApplicationContext());
    }

    /**
     * Prefers the config's application context; the argument is used only when getConfigMayNull
     * returns null, and then it must be non-null.
     */
    public BDAccountCoreApiImpl(Context context) {
        TTAccountConfig config = TTAccountInit.getConfigMayNull();
        if (config == null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = config.getApplicationContext();
        }
    }

    /**
     * The context argument matters only for the call that creates the instance; later calls get
     * the existing instance whatever context they pass.
     */
    public static IBDAccountCoreApi getInstanceWithContext(Context context) {
        if (instance == null) {
            synchronized (BDAccountCoreApiImpl.class) {
                if (instance == null) {
                    instance = new BDAccountCoreApiImpl(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void logout(String platform, Map params, AbsApiCall<LogoutApiResponse> callback) {
        // Forwards platform, params and callback unchanged to the logout thread.
        ApiLogoutThread.create(context, platform, params, callback).start();
    }

    @Override
    public void getAccountInfo(String fields, Map<String, String> optionalParams, GetAccountInfoCallback callback) {
        // The fields string and optional params go unchanged to the job, which reports through the
        // callback.
        GetAccountInfoJob.create(context, fields, optionalParams, callback).start();
    }
}
