// Stand-in for the passport (account) SDK: a passport result.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class CommonRequestResponse extends BaseApiResponse {

    public CommonRequestResponse(boolean success, int api) {
        super(success, api);
    }
}
