package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.UserApiResponse;

/**
 * Forwards success to j and failure to n on the adapter reached through outerCallback.
 * outerCallback must be set before either method runs.
 */
public class PlatformChangeBindAdapter$ChangeBindCallback$1$1 extends CommonCallBack<UserApiResponse> {

    public PlatformChangeBindAdapter$ChangeBindCallback$1 outerCallback;

    @Override
    public void f(UserApiResponse data) {
        outerCallback.this$1.this$0.j(data);
    }

    @Override
    public void d(UserApiResponse data, int error) {
        outerCallback.this$1.this$0.n(data);
    }
}
