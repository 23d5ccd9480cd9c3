// Stand-in for the passport (account) SDK: a result that carries a user.
package com.bytedance.sdk.account.api.call;

import com.bytedance.sdk.account.user.IBDAccountUserEntity;

public class UserApiResponse extends BaseApiResponse {
    /** the user */
    public IBDAccountUserEntity l;
    public String m;
    public String n;
    public String o;

    public UserApiResponse(boolean success, int api) {
        super(success, api);
    }
}
