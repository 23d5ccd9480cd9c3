// Stand-in for the passport (account) SDK: the answer to a forced mobile bind.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.OneForceBindMobileQueryObj;

public abstract class OneForceBindMobileCallback extends CommonCallBack<MobileApiResponse<OneForceBindMobileQueryObj>> {
}
