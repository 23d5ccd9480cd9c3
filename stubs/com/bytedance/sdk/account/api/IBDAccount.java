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

    /** the user signed in with [sessionKey] on this device */
    SessionUser getUserInfoBySessionKey(String sessionKey);

    class SessionUser {
        /** the passport domain of the user's region, or null when it is the app's own */
        public final String domain;

        public SessionUser(String domain) {
            this.domain = domain;
        }
    }
}
