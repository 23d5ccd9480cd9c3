// Stand-in for the passport (account) SDK: the user read from a passport reply.
package com.bytedance.sdk.account.user;

import org.json.JSONObject;

public class BDAccountUserEntity implements IBDAccountUserEntity {
    public long userId;
    public String secUserId = "";
    public String screenName = "";
    public String avatarUrl = "";
    public String sessionKey = "";

    public static BDAccountUserEntity fromJson(JSONObject data) {
        BDAccountUserEntity user = new BDAccountUserEntity();
        user.userId = data.optLong("user_id");
        user.secUserId = data.optString("sec_user_id");
        user.screenName = data.optString("screen_name");
        user.avatarUrl = data.optString("avatar_url");
        user.sessionKey = data.optString("session_key");
        return user;
    }

    @Override public long getUserId() { return userId; }
    @Override public String getSecUserId() { return secUserId; }
    @Override public String getScreenName() { return screenName; }
    @Override public String getAvatarUrl() { return avatarUrl; }
    @Override public String getSessionKey() { return sessionKey; }
}
