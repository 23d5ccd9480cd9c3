// Stand-in for the page monitor SDK: one bridge call of a web page.
package com.bytedance.android.monitorV2.entity;

public class JSBInfo {
    /** Method name. */
    public String a;
    /** Status code. */
    public int b;
    /** Message. */
    public String c;
    /** Time the call took. */
    public long e;
    /** Time the call was made. */
    public long f;
    /** Time it was answered. */
    public long g;
}
