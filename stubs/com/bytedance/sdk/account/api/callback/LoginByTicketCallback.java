// Stand-in for the passport (account) SDK: the answer to a ticket login.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.response.LoginByTicketResponse;

public abstract class LoginByTicketCallback extends CommonCallBack<LoginByTicketResponse> {
}
