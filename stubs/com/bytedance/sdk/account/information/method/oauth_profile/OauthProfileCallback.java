// Stand-in for the passport (account) SDK: the answer to a platform profile request.
package com.bytedance.sdk.account.information.method.oauth_profile;

import com.bytedance.sdk.account.CommonCallBack;

public abstract class OauthProfileCallback extends CommonCallBack<OauthProfileResponse> {
}
