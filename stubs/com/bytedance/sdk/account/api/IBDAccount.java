// Stand-in for the passport (account) SDK: the signed-in account.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.user.IBDAccountUserEntity;

public interface IBDAccount {
    boolean isLogin();

    long getUserId();

    String getSecUserId();

    String getSessionKey();

    String getScreenName();

    String getAvatarUrl();

    /** sets the user name */
    void f(String name);

    void onLogin(IBDAccountUserEntity user);

    void onLogout();
}
