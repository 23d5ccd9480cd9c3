// Stand-in for the passport (account) SDK: a result with its parsed data.
package com.bytedance.sdk.account;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class AccountSdkResponse<T> {
    public final BaseApiResponse response;
    public final T data;

    public AccountSdkResponse(BaseApiResponse response, T data) {
        this.response = response;
        this.data = data;
    }
}
