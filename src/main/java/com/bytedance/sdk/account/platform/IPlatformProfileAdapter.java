/*
 * Adds two callbacks to AuthorizeCallback that report the outcome of a profile fetch, one for
 * success and one for error, each receiving an OauthProfileResponse.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.information.method.oauth_profile.OauthProfileResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;

public interface IPlatformProfileAdapter extends AuthorizeCallback {
    void onProfileSuccess(OauthProfileResponse response);

    void onProfileError(OauthProfileResponse response);
}
