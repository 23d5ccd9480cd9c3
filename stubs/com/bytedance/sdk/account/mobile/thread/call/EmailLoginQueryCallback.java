// Stand-in for the passport (account) SDK: the answer to an e-mail login.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.UserApiResponse;

public abstract class EmailLoginQueryCallback extends CommonCallBack<UserApiResponse> {
}
