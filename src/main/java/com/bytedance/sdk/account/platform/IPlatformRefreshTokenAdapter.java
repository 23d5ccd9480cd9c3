/*
 * Declares the two callbacks through which a token refresh reports an UpdateAuthorizeInfoResponse,
 * one for results and one for errors.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.response.UpdateAuthorizeInfoResponse;

public interface IPlatformRefreshTokenAdapter {
    void onRefreshResult(UpdateAuthorizeInfoResponse response);

    void onRefreshError(UpdateAuthorizeInfoResponse response);
}
