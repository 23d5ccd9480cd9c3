// Stand-in for the passport (account) SDK: the answer to a recent one-login.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.BaseApiResponse;

public abstract class RecentOneLoginCallback extends CommonCallBack<BaseApiResponse> {
}
