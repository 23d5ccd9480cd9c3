// Stand-in for the passport (account) SDK: the raw outcome of one passport request.
package com.bytedance.sdk.account.execute;

public class ApiResponse {
    /** error code */
    public int b;
    /** error message */
    public String c;
    /** error description for the user */
    public String e;
}
