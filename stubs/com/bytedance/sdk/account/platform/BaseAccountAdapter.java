// Stand-in for the passport (account) SDK: the base of the platform sign-in adapters.
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.ss.android.account.TTAccountInit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseAccountAdapter implements AuthorizeCallback {
    /** the platform factories by platform name */
    protected static final Map<String, PlatformDelegate.IFactory> f = new ConcurrentHashMap<>();

    /** platform api */
    protected final IBDAccountPlatformAPI a =
            new BDAccountPlatformImpl(TTAccountInit.getConfig().getApplicationContext());
    /** platform app id, set by the platform's adapter */
    protected int b;
    /** platform name, set by the platform's adapter */
    protected String c;
    /** extra parameters */
    protected Map<String, String> e;

    /** the failure of the platform sign-in as a user response */
    protected UserApiResponse r(AuthorizeErrorResponse response) {
        UserApiResponse userApiResponse = new UserApiResponse(false, 70004);
        try {
            userApiResponse.error = Integer.parseInt(response.c);
        } catch (NumberFormatException ignored) {
            userApiResponse.error = -1;
        }
        userApiResponse.errorMsg = response.d;
        userApiResponse.i = response.d;
        return userApiResponse;
    }
}
