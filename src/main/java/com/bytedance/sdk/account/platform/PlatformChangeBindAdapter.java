/*
 * Drives a change-bind flow after platform authorization. i checks the bundle for an auth code or
 * an access token and reports a parse failure through n when both are missing. Otherwise it passes
 * them, with isSilent and isForce, to a.o together with a new ChangeBindCallback. That callback
 * sends success to j. On error 1030 with a non-empty o it calls d with an empty anonymous
 * BindController, and every other error goes to n.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.monitor.AccountMonitorUtil;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;

public abstract class PlatformChangeBindAdapter extends BaseAccountAdapter implements IPlatformChangeBindAdapter {

    public boolean isSilent;
    public boolean isForce;
    public ChangeBindCallback callback;

    @Override
    public void i(Bundle bundle) {
        AccountMonitorUtil.j(c, "bind", 1, null, null, false, null);
        if (bundle == null) {
            n(buildParseFailResponse());
            return;
        }

        String authCode = bundle.getString("auth_code");
        String accessToken = bundle.getString("access_token");
        // Either value is enough, so an auth_code with no access_token still proceeds; only when
        // both are null or empty is the failure reported.
        if (TextUtils.isEmpty(authCode) && TextUtils.isEmpty(accessToken)) {
            n(buildParseFailResponse());
            return;
        }

        // Stored in a field before the call, replacing any earlier callback.
        callback = new ChangeBindCallback();
        a.o(c, b, authCode, accessToken, isSilent, isForce, e, callback);
    }

    /**
     * Builds a new failed UserApiResponse on each call, with type 70004 and error -1007; the
     * message goes in i, not errorMsg.
     */
    public final UserApiResponse buildParseFailResponse() {
        final UserApiResponse userApiResponse = new UserApiResponse(false, 70004);
        userApiResponse.error = -1007;
        userApiResponse.i = "fail to parse data auth_code or access_token";
        return userApiResponse;
    }

    @Override
    public void m(AuthorizeErrorResponse authorizeErrorResponse) {
        AccountMonitorUtil.j(c, "change_bind", 0, authorizeErrorResponse.c, authorizeErrorResponse.d, authorizeErrorResponse.b, null);
        n(r(authorizeErrorResponse));
    }

    public class ChangeBindCallback extends CommonCallBack<UserApiResponse> {

        @Override
        public void onSuccess(UserApiResponse data) {
            PlatformChangeBindAdapter.this.j(data);
        }

        @Override
        public void onError(UserApiResponse data, int error) {
            // Error 1030 without a non-empty o, and any other error, go to n instead.
            if (data.error == 1030 && !TextUtils.isEmpty(data.o)) {
                PlatformChangeBindAdapter.this.d(data, data.m, data.n, data.o, new IPlatformBindAdapter.BindController() {});
            } else {
                PlatformChangeBindAdapter.this.n(data);
            }
        }
    }

    /**
     * Forwards success to j and failure to n on the adapter it holds.
     * adapter must be set before either method runs.
     */
    public static class ForwardingCallback extends CommonCallBack<UserApiResponse> {

        public PlatformChangeBindAdapter adapter;

        @Override
        public void onSuccess(UserApiResponse data) {
            adapter.j(data);
        }

        @Override
        public void onError(UserApiResponse data, int error) {
            adapter.n(data);
        }
    }
}
