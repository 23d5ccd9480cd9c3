// Stand-in for the passport (account) SDK: a login record that the server holds for this device.
package com.bytedance.sdk.account.user;

public class LoginInfoEntity {
    private final int loginType;
    private String mobile;
    private String email;

    public LoginInfoEntity(int loginType, String mobile, String email) {
        this.loginType = loginType;
        this.mobile = mobile;
        this.email = email;
    }

    /** login type */
    public int c() { return loginType; }
    /** masked e-mail */
    public String d() { return email; }
    /** masked mobile */
    public String e() { return mobile; }
    /** area code */
    public void f(String value) { }
    /** e-mail */
    public void g(String value) { email = value; }
    /** mobile */
    public void h(String value) { mobile = value; }

}
