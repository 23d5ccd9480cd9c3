/*
 * Returns the BDAccountManager for the application context held by TTAccountInit's config.
 */
package com.bytedance.sdk.account.impl;

import com.bytedance.sdk.account.api.IBDAccount;
import com.ss.android.account.TTAccountInit;

public class BDAccountDelegateInner {

    public static IBDAccount getAccount() {
        return BDAccountManager.getInstance(TTAccountInit.getConfig().getApplicationContext());
    }

}
