/*
 * Sets up the account framework: init registers the core info service on the service bus under
 * "account-sdk-core" and adds a captcha error handler to the error handler center. The manager is
 * a lazily created singleton with no fields of its own.
 */
package com.bytedance.sdk.account.impl;

import com.bytedance.sdk.account.bus.AccountSdkInfoService;
import com.bytedance.sdk.account.bus.AccountSdkServiceBus;
import com.bytedance.sdk.account.bus.IAccountSdkInfoService;
import com.bytedance.sdk.account.error.handler.ErrorHandlerCenter;
import com.bytedance.sdk.account.error.handler.impl.CaptchaErrorHandler;

public class BDAccountFrameworkManager {

    /**
     * Volatile for the double-checked creation below.
     */
    public static volatile BDAccountFrameworkManager instance = null;

    public static BDAccountFrameworkManager getInstance() {
        if (instance == null) {
            synchronized (BDAccountFrameworkManager.class) {
                if (instance == null) {
                    instance = new BDAccountFrameworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call registers the service again and adds another CaptchaErrorHandler instance.
     */
    public void init() {
        registerService("account-sdk-core", AccountSdkInfoService.INSTANCE);
        ErrorHandlerCenter.addHandler(new CaptchaErrorHandler());
    }

    /**
     * Forwards the name and service unchanged to the shared service bus.
     */
    public void registerService(String service, IAccountSdkInfoService iAccountSdkInfoService) {
        AccountSdkServiceBus.INSTANCE.register(service, iAccountSdkInfoService);
    }
}
