// Stand-in for the passport (account) SDK: a callback of one passport call.
package com.bytedance.sdk.account.api.call;

public abstract class AbsApiCall<T> {
    public abstract void onResponse(T response);
}
