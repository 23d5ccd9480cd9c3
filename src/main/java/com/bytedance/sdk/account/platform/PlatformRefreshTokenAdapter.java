/*
 * Exchanges a platform auth code for refreshed authorization data. i rejects a missing bundle or
 * an empty auth_code with a local failure response. Otherwise it passes the code with b, c and e
 * to a.l and stores a new RefreshTokenCallback. Authorization errors reach m, which builds a
 * failed UpdateAuthorizeInfoResponse and reports it through onRefreshError. RefreshTokenCallback
 * passes both success and error data to onRefreshResult.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.response.UpdateAuthorizeInfoResponse;
import com.bytedance.sdk.account.monitor.AccountMonitorUtil;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;

public abstract class PlatformRefreshTokenAdapter extends BaseAccountAdapter implements IPlatformRefreshTokenAdapter {

    public RefreshTokenCallback refreshTokenCallback;

    @Override
    public void i(Bundle bundle) {
        AccountMonitorUtil.j(c, "refresh_token", 1, null, null, false, null);
        if (bundle == null) {
            onRefreshError(buildParseFailResponse());
            return;
        }

        String authCode = bundle.getString("auth_code");
        // Only auth_code is accepted here: unlike the change-bind flow, an access_token alone is
        // not enough.
        if (TextUtils.isEmpty(authCode)) {
            onRefreshError(buildParseFailResponse());
            return;
        }

        refreshTokenCallback = new RefreshTokenCallback();
        a.l(authCode, b, c, e, refreshTokenCallback);
    }

    public final UpdateAuthorizeInfoResponse buildParseFailResponse() {
        // c goes where UpdateAuthorizeInfoJob passes its platform and b where it passes its int
        // appId.
        final UpdateAuthorizeInfoResponse response = new UpdateAuthorizeInfoResponse(false, c, b);
        // Uses the same -1007 code as the change-bind parse failure, with the message in i only.
        response.error = -1007;
        response.i = "fail to parse data auth_code";
        return response;
    }

    @Override
    public void m(AuthorizeErrorResponse authorizeErrorResponse) {
        AccountMonitorUtil.j(c, "refresh_token", 0, authorizeErrorResponse.c, authorizeErrorResponse.d, authorizeErrorResponse.b, null);
        UpdateAuthorizeInfoResponse response = new UpdateAuthorizeInfoResponse(false, c, b);
        // c must be a decimal integer string, or parseInt throws before onRefreshError is reached.
        response.error = Integer.parseInt(authorizeErrorResponse.c);
        response.errorMsg = response.i = authorizeErrorResponse.d;
        onRefreshError(response);
    }

    public class RefreshTokenCallback extends CommonCallBack<UpdateAuthorizeInfoResponse> {

        @Override
        public void onSuccess(UpdateAuthorizeInfoResponse data) {
            onRefreshResult(data);
        }

        @Override
        public void onError(UpdateAuthorizeInfoResponse data, int error) {
            onRefreshResult(data);
        }
    }

}
