// Stand-in for the passport (account) SDK: the answer to a query of saved logins.
package com.bytedance.sdk.account.save.callback;

import com.bytedance.sdk.account.save.entity.LoginInfo;

public interface QueryCallback {
    void onSuccess(LoginInfo loginInfo);

    void onError(int code, String message);
}
