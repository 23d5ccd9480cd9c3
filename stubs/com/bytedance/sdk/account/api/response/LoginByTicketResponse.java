// Stand-in for the passport (account) SDK: a passport result.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.UserApiResponse;

public class LoginByTicketResponse extends UserApiResponse {
    public String p;
    public String q;
    public String r;
    public String s;

    public LoginByTicketResponse(boolean success, int api) {
        super(success, api);
    }
}
