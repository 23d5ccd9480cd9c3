// Stand-in for the passport (account) SDK: a callback of the common api.
package com.bytedance.sdk.account;

public interface AccountSdkCallback<T> {
    void onSuccess(AccountSdkResponse<T> response);

    void onError(AccountSdkResponse<T> response);
}
