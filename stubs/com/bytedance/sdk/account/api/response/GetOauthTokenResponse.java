// Stand-in for the passport (account) SDK: a passport result.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class GetOauthTokenResponse extends BaseApiResponse {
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
    public final int sourceType;

    public GetOauthTokenResponse(boolean success, String platform, int sourceType) {
        super(success, 10061);
        this.platform = platform;
        this.sourceType = sourceType;
    }
}
