// Stand-in for the passport (account) SDK: a service that tells other SDK parts about the account.
package com.bytedance.sdk.account.bus;

public interface IAccountSdkInfoService {
    boolean isLogin();

    long getUserId();
}
