// Stand-in for the passport (account) SDK: a passport result.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class MobileHasSetPasswordResponse extends BaseApiResponse {
    /** whether a password is set */
    public boolean l;

    public MobileHasSetPasswordResponse(boolean success, int api) {
        super(success, api);
    }
}
