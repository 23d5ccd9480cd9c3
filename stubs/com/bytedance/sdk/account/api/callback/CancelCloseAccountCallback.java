// Stand-in for the passport (account) SDK: the answer to cancelling an account deletion.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.response.CancelCloseAccountResponse;

public abstract class CancelCloseAccountCallback extends CommonCallBack<CancelCloseAccountResponse> {
}
