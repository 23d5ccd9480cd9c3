// Stand-in for the passport (account) SDK: the result of a logout.
package com.bytedance.sdk.account.api.call;

public class LogoutApiResponse extends BaseApiResponse {
    public LogoutApiResponse(boolean success, int api) {
        super(success, api);
    }
}
