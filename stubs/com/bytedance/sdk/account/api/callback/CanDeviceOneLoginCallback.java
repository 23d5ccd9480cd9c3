// Stand-in for the passport (account) SDK: the answer to the one-login check.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.response.CanDeviceOneLoginResponse;

public abstract class CanDeviceOneLoginCallback extends CommonCallBack<CanDeviceOneLoginResponse> {
}
