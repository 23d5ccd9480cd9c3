// Stand-in for the passport (account) SDK: the answer to a user-info request.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.UserApiResponse;

public abstract class GetAccountInfoCallback extends CommonCallBack<UserApiResponse> {
}
