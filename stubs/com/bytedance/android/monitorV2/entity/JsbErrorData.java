// Stand-in for the page monitor SDK: one failed bridge call of a Lynx page.
package com.bytedance.android.monitorV2.entity;

public class JsbErrorData {
    public String name;
    public int status;
    public String message;

    public void d(String name) {
        this.name = name;
    }

    public void f(int status) {
        this.status = status;
    }

    public void g(String message) {
        this.message = message;
    }
}
