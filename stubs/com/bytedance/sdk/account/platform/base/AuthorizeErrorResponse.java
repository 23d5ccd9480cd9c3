// Stand-in for the passport (account) SDK: the failure of a third-party sign-in.
package com.bytedance.sdk.account.platform.base;

public class AuthorizeErrorResponse {
    /** platform error detail */
    public String a;
    /** cancelled by the user */
    public boolean b;
    /** error code */
    public String c;
    /** error message */
    public String d;
    /** error domain */
    public String e;

    public AuthorizeErrorResponse() {}

    public AuthorizeErrorResponse(boolean cancel, String code, String message) {
        this.b = cancel;
        this.c = code;
        this.d = message;
    }

    @Override
    public String toString() {
        return "AuthorizeErrorResponse(cancel=" + b + ", code=" + c + ", message=" + d + ")";
    }
}
