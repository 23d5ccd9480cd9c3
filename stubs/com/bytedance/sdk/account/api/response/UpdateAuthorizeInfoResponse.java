// Stand-in for the passport (account) SDK: a passport result.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class UpdateAuthorizeInfoResponse extends BaseApiResponse {
    public final String platform;
    /** access token */
    public String n;
    /** expires in */
    public long o;
    /** open id */
    public String p;
    /** refresh token */
    public String q;
    /** refresh expires in */
    public long r;
    /** scopes */
    public String s;
    /** captcha */
    public String t;
    /** description url */
    public String u;
    /** extra */
    public String v;
    public final int appId;

    public UpdateAuthorizeInfoResponse(boolean success, String platform, int appId) {
        super(success, 10062);
        this.platform = platform;
        this.appId = appId;
    }
}
