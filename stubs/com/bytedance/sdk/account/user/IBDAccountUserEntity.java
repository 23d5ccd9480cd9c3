// Stand-in for the passport (account) SDK: the signed-in user.
package com.bytedance.sdk.account.user;

public interface IBDAccountUserEntity {
    long getUserId();

    String getSecUserId();

    String getScreenName();

    String getAvatarUrl();

    String getSessionKey();
}
