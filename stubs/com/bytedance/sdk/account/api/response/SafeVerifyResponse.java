// Stand-in for the passport (account) SDK: a passport result.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class SafeVerifyResponse extends BaseApiResponse {
    /** ticket */
    public String l;
    /** safe */
    public boolean m;

    public SafeVerifyResponse(boolean success, int api) {
        super(success, api);
    }
}
