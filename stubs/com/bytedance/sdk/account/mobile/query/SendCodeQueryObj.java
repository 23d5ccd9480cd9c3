// Stand-in for the passport (account) SDK: the query of a mobile / e-mail call.
package com.bytedance.sdk.account.mobile.query;

public class SendCodeQueryObj {
    public String mobile;
}
