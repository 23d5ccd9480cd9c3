// Stand-in for the passport (account) SDK: the outcome of moving a platform account to this user.
package com.bytedance.sdk.account.platform;

public interface IPlatformChangeBindAdapter extends IPlatformBindAdapter {
}
