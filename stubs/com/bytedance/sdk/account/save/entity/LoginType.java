// Stand-in for the passport (account) SDK: the saved login types.
package com.bytedance.sdk.account.save.entity;

public final class LoginType {
    private LoginType() {}

    /** whether the type is a known login type (1..7) */
    public static boolean a(int type) {
        return type >= 1 && type <= 7;
    }

    /** the type that the one-login request takes for a saved type */
    public static int convert(int type) {
        return type;
    }
}
