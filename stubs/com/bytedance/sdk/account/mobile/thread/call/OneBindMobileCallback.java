// Stand-in for the passport (account) SDK: the answer to binding a mobile.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.OneBindMobileQueryObj;

public abstract class OneBindMobileCallback extends CommonCallBack<MobileApiResponse<OneBindMobileQueryObj>> {
}
