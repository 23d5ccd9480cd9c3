// Stand-in for the passport (account) SDK: the answer to a token update.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.response.UpdateTokenResponse;

public abstract class UpdateTokenCallback extends CommonCallBack<UpdateTokenResponse> {
}
