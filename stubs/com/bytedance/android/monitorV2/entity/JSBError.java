// Stand-in for the page monitor SDK: one failed bridge call of a web page.
package com.bytedance.android.monitorV2.entity;

public class JSBError {
    /** Status code. */
    public int a;
    /** Details. */
    public String b;
    /** Method name. */
    public String c;
    /** Calling page url. */
    public String f;
}
