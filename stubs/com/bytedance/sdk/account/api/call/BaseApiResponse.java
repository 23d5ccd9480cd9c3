// Stand-in for the passport (account) SDK: the result handed to passport callbacks.
package com.bytedance.sdk.account.api.call;

import org.json.JSONObject;

public class BaseApiResponse {
    /** success */
    public boolean c;
    public final int api;
    public int error;
    public String errorMsg;
    public int g;
    public String i;
    public String errorName;
    public JSONObject result;

    public BaseApiResponse(boolean success, int api) {
        this.c = success;
        this.api = api;
    }
}
