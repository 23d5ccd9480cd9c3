// Stand-in for the passport (account) SDK: a result of the mobile / e-mail calls with their query.
package com.bytedance.sdk.account.api.call;

public class MobileApiResponse<T> extends BaseApiResponse {
    public T queryObj;

    public MobileApiResponse(boolean success, int api, T queryObj) {
        super(success, api);
        this.queryObj = queryObj;
    }
}
