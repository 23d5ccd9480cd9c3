// Stand-in for the passport (account) SDK: keeps the signed-in user in SharedPreferences.
package com.bytedance.sdk.account.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.account.api.IBDAccount;
import com.bytedance.sdk.account.save.SaveService;
import com.bytedance.sdk.account.user.IBDAccountUserEntity;

public class BDAccountManager implements IBDAccount {
    private static volatile BDAccountManager instance;
    private final SharedPreferences sp;

    private BDAccountManager(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("passport_account", Context.MODE_PRIVATE);
    }

    public static BDAccountManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BDAccountManager.class) {
                if (instance == null) {
                    instance = new BDAccountManager(context);
                }
            }
        }
        return instance;
    }

    @Override public boolean isLogin() { return sp.getLong("user_id", 0) != 0; }
    @Override public long getUserId() { return sp.getLong("user_id", 0); }
    @Override public String getSecUserId() { return sp.getString("sec_user_id", ""); }
    @Override public String getSessionKey() { return sp.getString("session_key", ""); }
    @Override public String getScreenName() { return sp.getString("screen_name", ""); }
    @Override public String getAvatarUrl() { return sp.getString("avatar_url", ""); }

    @Override
    public void f(String name) {
        sp.edit().putString("screen_name", name).apply();
    }

    /** Keeps the user and saves the login record begun by SaveService.beginSave. */
    @Override
    public void onLogin(IBDAccountUserEntity user) {
        sp.edit().putLong("user_id", user.getUserId())
                .putString("sec_user_id", user.getSecUserId())
                .putString("session_key", user.getSessionKey())
                .putString("screen_name", user.getScreenName())
                .putString("avatar_url", user.getAvatarUrl())
                .apply();
        SaveService.endSave(user.getUserId());
    }

    /** The passport server tells this device no region domain for a session: the app's own host serves it. */
    @Override
    public SessionUser getUserInfoBySessionKey(String sessionKey) {
        return new SessionUser(null);
    }

    @Override
    public void onLogout() {
        sp.edit().clear().apply();
    }
}
