// Stand-in for the passport (account) SDK: the data of a common-api result.
package com.bytedance.sdk.account.response;

import com.bytedance.sdk.account.mobile.query.UserPasswordLoginQueryObj;

public class UserLoginResponseData {
    public final UserPasswordLoginQueryObj query;

    public UserLoginResponseData(UserPasswordLoginQueryObj query) {
        this.query = query;
    }
}
