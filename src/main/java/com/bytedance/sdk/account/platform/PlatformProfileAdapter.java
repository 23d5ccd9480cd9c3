/*
 * Connects platform authorization to a profile fetch. i looks up a factory in f by c and, when one
 * is found, calls b(this) and then c(bundle) on the result. Without a factory the bundle is
 * dropped and no callback fires. m turns an authorization error into a failed
 * OauthProfileResponse, and ProfileCallback relays both outcomes to onProfileSuccess and
 * onProfileError.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.bytedance.sdk.account.information.method.oauth_profile.OauthProfileCallback;
import com.bytedance.sdk.account.information.method.oauth_profile.OauthProfileResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;

public abstract class PlatformProfileAdapter extends BaseAccountAdapter implements IPlatformProfileAdapter {

    @Override
    public void i(Bundle bundle) {
        PlatformDelegate.IFactory factory = f.get(c);
        if (factory != null) {
            factory.b(this).c(bundle);
        }
    }

    @Override
    public void m(AuthorizeErrorResponse authorizeErrorResponse) {
        OauthProfileResponse response = new OauthProfileResponse(false, 10025);
        // c must hold a decimal integer, or parseInt throws NumberFormatException, e.g. for null
        // or "abc".
        response.error = Integer.parseInt(authorizeErrorResponse.c);
        // The same message is stored in both errorMsg and i.
        response.errorMsg = response.i = authorizeErrorResponse.d;
        onProfileError(response);
    }

    public class ProfileCallback extends OauthProfileCallback {

        @Override
        public void onSuccess(OauthProfileResponse data) {
            onProfileSuccess(data);
        }

        @Override
        public void onError(OauthProfileResponse data, int error) {
            onProfileError(data);
        }

    }

}
