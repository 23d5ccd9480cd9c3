// Stand-in for the passport (account) SDK: the query of a mobile / e-mail call.
package com.bytedance.sdk.account.mobile.query;

import org.json.JSONObject;

public class OneForceBindMobileQueryObj {
    /** reply */
    public JSONObject f;
    public String s;
}
