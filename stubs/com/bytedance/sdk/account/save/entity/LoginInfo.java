// Stand-in for the passport (account) SDK: a login record saved on the device.
package com.bytedance.sdk.account.save.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfo {
    private final long userId;
    private final long time;
    private final int loginType;
    private final String mobile;
    private final String email;
    private final String oneClickAppId;
    private final String extraInfo;

    public LoginInfo(long userId, long time, int loginType, String mobile, String email, String oneClickAppId, String extraInfo) {
        this.userId = userId;
        this.time = time;
        this.loginType = loginType;
        this.mobile = mobile;
        this.email = email;
        this.oneClickAppId = oneClickAppId;
        this.extraInfo = extraInfo;
    }

    public long getUserId() { return userId; }
    public long getTime() { return time; }
    public int getLoginType() { return loginType; }
    public String getMobile() { return mobile; }
    public String getEmail() { return email; }
    public String getOneClickAppId() { return oneClickAppId; }
    public String getExtraInfo() { return extraInfo; }

    /** the account name that the login used: the e-mail for e-mail logins, else the mobile */
    public String c() {
        return loginType == 4 ? email : mobile;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("uid", userId).put("time", time).put("type", loginType)
                .put("mobile", mobile).put("email", email).put("one_click_app_id", oneClickAppId)
                .put("extra", extraInfo);
    }

    public static LoginInfo fromJson(JSONObject json) {
        return new LoginInfo(json.optLong("uid"), json.optLong("time"), json.optInt("type"),
                json.optString("mobile", null), json.optString("email", null),
                json.optString("one_click_app_id", null), json.optString("extra", null));
    }
}
