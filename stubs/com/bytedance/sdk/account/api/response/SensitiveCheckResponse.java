// Stand-in for the passport (account) SDK: a passport result.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class SensitiveCheckResponse extends BaseApiResponse {
    public JSONObject l;
    public HashMap<String, JSONObject> m;

    public SensitiveCheckResponse(boolean success) {
        super(success, 10060);
    }
}
