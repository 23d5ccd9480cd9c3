// Stand-in for the passport (account) SDK: a passport result.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.user.LoginInfoEntity;

import java.util.Map;

public class LoginInfoResponse extends BaseApiResponse {
    /** saved logins by slot */
    public Map<Integer, LoginInfoEntity> l;

    public LoginInfoResponse(boolean success, int api) {
        super(success, api);
    }
}
