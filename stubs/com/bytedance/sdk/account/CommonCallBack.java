// Stand-in for the passport (account) SDK: a callback split into success and error.
package com.bytedance.sdk.account;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;

public abstract class CommonCallBack<T extends BaseApiResponse> extends AbsApiCall<T> {
    @Override
    public void onResponse(T response) {
        if (response != null && response.c) {
            onSuccess(response);
        } else {
            onError(response, response == null ? -1 : response.error);
        }
    }

    public abstract void onSuccess(T response);

    public abstract void onError(T response, int error);
}
