package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.UserApiResponse;

/**
 * Forwards success to j and failure to n on the adapter reached through outerCallback.
 * outerCallback must be set before either method runs.
 */
public class PlatformChangeBindAdapter$ChangeBindCallback$1$1 extends CommonCallBack<UserApiResponse> {

    public PlatformChangeBindAdapter outerCallback;

    @Override
    public void onSuccess(UserApiResponse data) {
        outerCallback.j(data);
    }

    @Override
    public void onError(UserApiResponse data, int error) {
        outerCallback.n(data);
    }
}
