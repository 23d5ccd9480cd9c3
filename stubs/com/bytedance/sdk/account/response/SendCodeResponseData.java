// Stand-in for the passport (account) SDK: the data of a common-api result.
package com.bytedance.sdk.account.response;

import com.bytedance.sdk.account.mobile.query.SendCodeQueryObj;

public class SendCodeResponseData {
    public final SendCodeQueryObj query;

    public SendCodeResponseData(SendCodeQueryObj query) {
        this.query = query;
    }
}
