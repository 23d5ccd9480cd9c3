// Stand-in for the passport (account) SDK: the account facts for other SDK parts.
package com.bytedance.sdk.account.bus;

import com.bytedance.sdk.account.impl.BDAccountManager;
import com.ss.android.account.TTAccountInit;

public enum AccountSdkInfoService implements IAccountSdkInfoService {
    INSTANCE;

    @Override
    public boolean isLogin() {
        return account().isLogin();
    }

    @Override
    public long getUserId() {
        return account().getUserId();
    }

    private static BDAccountManager account() {
        return BDAccountManager.getInstance(TTAccountInit.getConfig().getApplicationContext());
    }
}
