// Stand-in for the passport (account) SDK: the profile that a platform's token gives.
package com.bytedance.sdk.account.information.method.oauth_profile;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class OauthProfileResponse extends BaseApiResponse {
    public OauthProfileResponse(boolean success, int api) {
        super(success, api);
    }
}
