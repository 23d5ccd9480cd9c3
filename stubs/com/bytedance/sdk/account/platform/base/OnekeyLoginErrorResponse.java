// Stand-in for the passport (account) SDK: the failure of a one-key mobile login.
package com.bytedance.sdk.account.platform.base;

import org.json.JSONObject;

public class OnekeyLoginErrorResponse extends AuthorizeErrorResponse {
    public int g;
    public int h;
    public String i;
    public String j;
    public JSONObject k;
    /** ticket */
    public String l;
    /** step */
    public int n;
    public String o;
    public String p;
    public String q;
    public String r;
    public String s;
    public String t;
    public String u;
    public String v;
    public String w;
}
